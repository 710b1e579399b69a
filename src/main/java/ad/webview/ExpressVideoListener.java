/*
 * Maps express video playback callbacks onto owner.adListener and onto reports. Three flags on the
 * StreamAdView act as shared state: startReported, loadReported and hasCompleted. They are the
 * same fields FeedVideoListener sets. Pause and resume are only forwarded. Start, load and
 * complete are forwarded, and each of them is reported at most once through the flags. Errors are
 * forwarded and reported on every call.
 */
package ad.webview;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    public final StreamAdView owner;

    public ExpressVideoListener(StreamAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoAdStartPlay() {
        AdLogger.debug("promo_ad", "StreamAdData csj express onVideoAdStartPlay");

        if (owner.adListener != null) {
            owner.adListener.onAdStartPlay();
        }
        // startReported marks start_play as already reported; nothing is reported once
        // hasCompleted is set, so plays after completion stay silent.
        if (!owner.hasCompleted && !owner.startReported) {
            owner.startReported = true;
            EventReporter.InstanceHolder.INSTANCE.reportShow(
                    "view_material",
                    "广告视频开始播放",
                    "start_play",
                    owner.planInfo.getAd_type(),
                    owner.planInfo
            );
        }
    }

    @Override
    public void onVideoAdPaused() {
        if (owner.adListener != null) {
            owner.adListener.onAdPausePlay();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (owner.adListener != null) {
            owner.adListener.onAdResumePlay();
        }
    }

    /**
     * Progress ticks are ignored.
     */
    @Override
    public void onProgressUpdate(long currentTime, long duration) {

    }

    @Override
    public void onVideoAdComplete() {
        AdLogger.debug("promo_ad", "StreamAdData csj express onVideoAdComplete");

        if (owner.adListener != null) {
            owner.adListener.onAdComplete();
        }
        // Only the first completion reports end_play, while hasCompleted is still false. Later
        // completions only forward onAdComplete.
        if (!owner.hasCompleted) {
            EventReporter.InstanceHolder.INSTANCE.reportShow(
                    "view_material",
                    "广告视频播放完成",
                    "end_play",
                    owner.planInfo.getAd_type(),
                    owner.planInfo
            );
        }
        // The flag is set after the check so the first completion still reports. From here on,
        // start_play is suppressed as well.
        owner.hasCompleted = true;
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        AdLogger.error("promo_ad", "StreamAdData csj express onVideoError");

        if (owner.adListener != null) {
            owner.adListener.onAdPlayError();
        }
        // This report adds status "3" and a message made by joining two literals with no
        // separator. It has no guard, so each error is reported again.
        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                "view_material",
                "广告视频加载失败",
                "load_fail",
                owner.planInfo.getAd_type(),
                "3",
                "code=10041" + "message=播放出错",
                owner.planInfo
        );
    }

    @Override
    public void onVideoLoad() {
        AdLogger.debug("promo_ad", "StreamAdData csj express onVideoLoad");

        // loadReported makes load_success a one-time report. For example, three onVideoLoad calls
        // produce one report.
        if (!owner.loadReported) {
            owner.loadReported = true;
            EventReporter.InstanceHolder.INSTANCE.reportShow(
                    "view_material",
                    "广告视频加载成功",
                    "load_success",
                    owner.planInfo.getAd_type(),
                    owner.planInfo
            );
        }
    }

    /**
     * Retry clicks are ignored.
     */
    @Override
    public void onClickRetry() {

    }
}
