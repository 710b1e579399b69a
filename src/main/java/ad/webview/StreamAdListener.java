/*
 * Relays media events from the native ad player to the ad's AdPlayCallback and reports playback
 * milestones through EventReporter. Each event reads the callback afresh from adData and skips it
 * when it is null, so a callback set or cleared later takes effect on the next event.
 * adData.hasCompleted is the shared state: onVideoCompleted sets it, and after that the start_play
 * and end_play reports stop while the callbacks still fire. Load success and load failure are
 * reported on every occurrence.
 */
package ad.webview;

import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.welsatro.ad.callback.AdPlayCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;

import ad.report.EventReporter;

public class StreamAdListener implements NativeADMediaListener {
   /**
    * Per-ad state shared with the ad view; planInfo is dereferenced without a null check in every
    * reporting event.
    */
   public final StreamAdView adData;
   public final FrameLayout container;

   public StreamAdListener(StreamAdView adData, FrameLayout container) {
      this.adData = adData;
      this.container = container;
   }

   @Override
   public void onVideoClicked() {
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdClick(this.container);
      }

      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoClicked");
   }

   @Override
   public void onVideoCompleted() {
      AdLogger.info("sample_ad", "StreamAdData gdt onVideoCompleted");
      // The native ad's video is resumed as soon as completion arrives, before the app callback
      // runs.
      this.adData.gdtNativeAd.resumeVideo();
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdComplete();
      }

      // end_play is reported only for the first completion. Once hasCompleted is set below,
      // later completions report nothing.
      if (!this.adData.hasCompleted) {
         EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频播放完成", "end_play", this.adData.planInfo.getAd_type(), this.adData.planInfo);
      }

      this.adData.hasCompleted = true;
   }

   @Override
   public void onVideoError(AdError error) {
      AdLogger.error("sample_ad", "StreamAdData gdt onVideoError");
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdPlayError();
      }

      // Code and message are joined with no separator, e.g. code 5 and message "x" become
      // "code=5message=x".
      EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "广告视频加载失败", "load_fail", this.adData.planInfo.getAd_type(), "3", "code=" + error.getErrorCode() + "message=" + error.getErrorMsg(), this.adData.planInfo);
   }

   @Override
   public void onVideoInit() {
      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoInit");
   }

   @Override
   public void onVideoLoading() {
      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoLoading");
   }

   @Override
   public void onVideoReady() {
   }

   @Override
   public void onVideoLoaded(int duration) {
      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoLoaded");
      EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频加载成功", "load_success", this.adData.planInfo.getAd_type(), this.adData.planInfo);
   }

   @Override
   public void onVideoPause() {
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdPausePlay();
      }

      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoPause");
   }

   @Override
   public void onVideoResume() {
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdResumePlay();
      }

      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoResume");
   }

   @Override
   public void onVideoStart() {
      AdLogger.debug("sample_ad", "StreamAdData gdt onVideoStart");
      AdPlayCallback callback = this.adData.adListener;
      if (callback != null) {
         callback.onAdStartPlay();
      }

      // hasCompleted is only read here, so every start before the first completion reports
      // start_play and every later start reports nothing.
      if (!this.adData.hasCompleted) {
         EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频开始播放", "start_play", this.adData.planInfo.getAd_type(), this.adData.planInfo);
      }

   }

   @Override
   public void onVideoStop() {
      AdLogger.warn("sample_ad", "StreamAdData gdt onVideoStop");
   }
}
