/*
 * Feed-video counterpart of the express listener: it forwards playback events to owner.adListener
 * and reports start, load and completion at most once each. It uses the owner's startReported,
 * loadReported and hasCompleted flags. If a replay follows completion, it reaches onAdStartPlay
 * but reports nothing. Its error report differs from the express one only in the code inside the
 * message.
 */
package ad.webview;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class FeedVideoListener implements TTFeedAd.VideoAdListener {
    public final StreamAdView owner;

    public FeedVideoListener(StreamAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onVideoAdStartPlay");
        if (owner.adListener != null) {
            owner.adListener.onAdStartPlay();
        }
        // startReported guards start_play, and once hasCompleted is set no start is reported.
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

    /**
     * Pause and resume are passed on without reporting.
     */
    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdPausePlay();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdResumePlay();
        }
    }

    /**
     * Progress updates are dropped.
     */
    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onVideoAdComplete");

        if (owner.adListener != null) {
            owner.adListener.onAdComplete();
        }
        // The end_play report depends on hasCompleted still being false, so a second completion
        // only notifies the listener.
        if (!owner.hasCompleted) {
            EventReporter.InstanceHolder.INSTANCE.reportShow(
                    "view_material",
                    "广告视频播放完成",
                    "end_play",
                    owner.planInfo.getAd_type(),
                    owner.planInfo
            );
        }
        // Setting this after the report makes the first completion count. It also stops any later
        // start_play report.
        owner.hasCompleted = true;
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        AdLogger.error("promo_ad", "StreamAdData csj onVideoError");

        if (owner.adListener != null) {
            owner.adListener.onAdPlayError();
        }
        // The error report is unguarded: two errors send two load_fail reports, each with status
        // "3" and the code 10042 message.
        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage(
                "view_material",
                "广告视频加载失败",
                "load_fail",
                owner.planInfo.getAd_type(),
                "3",
                "code=10042" + "message=播放出错",
                owner.planInfo
        );
    }

    @Override
    public void onVideoLoad ( TTFeedAd ttFeedAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onVideoLoad");

        // The flag is set before the report, so even if reporting throws, load_success is not
        // retried.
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
}
