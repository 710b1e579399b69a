/*
 * Handles playback events of a loaded Kuaishou reward video, forwarding them to the loader's
 * optional AdLoadCallback and to EventReporter. It holds no state of its own: the completed and
 * closeReported flags live in the KsLoadListener that created it. onVideoPlayEnd must run before
 * onAdClicked for a click to count as after completion. onPageDismiss reports the close click at
 * most once.
 */
package ad.splash;

import com.kwad.sdk.api.KsRewardVideoAd;

import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;

/**
 * 快手激励视频播放的回调
 */
public final class KsRewardInteractionListener
        implements KsRewardVideoAd.RewardAdInteractionListener {

    public final KsLoadListener loadListener;

    public KsRewardInteractionListener(KsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 激励视频开始播放
     */
    @Override
    public void onVideoPlayStart() {
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告播放开始 onVideoPlayStart : " + System.currentTimeMillis());
        // Play start is the event that maps to the callback's onADShow and the show report.
        if (this.loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onADShow();
        }
        EventReporter.InstanceHolder.INSTANCE
                .reportShow("view_material",
                        "激励视频_播放_曝光", "ad_incentive_show",
                        loadListener.loader.planInfo.getAd_type(), loadListener.loader.planInfo);
    }

    /**
     * 激励视频结束播放
     */
    @Override
    public void onVideoPlayEnd() {
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告播放完成 onVideoPlayEnd");
        // Read later by onAdClicked; setting it here switches any later click reports to the
        // finished-playing event.
        this.loadListener.completed.element = true;
        if (this.loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onVideoComplete();
        }
        EventReporter.InstanceHolder.INSTANCE
                .reportShow("view_material",
                        "激励视频_完播_曝光", "ad_incentive_done_show",
                        loadListener.loader.planInfo.getAd_type(), loadListener.loader.planInfo);
    }

    /**
     * 激励视频播放出错
     */
    @Override
    public void onVideoPlayError(int what, int extra) {
        if (loadListener.loader.listener != null) {
            // The SDK's what value becomes the error code and extra is appended to the message;
            // for example, what 1 with extra 2 gives code 1 and a message ending in "2".
            loadListener.loader.listener.onError(what, "快手激励播放出错" + extra);
        }
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告播放出错 onVideoPlayError");
    }

    /**
     * 激励视频被关闭
     */
    @Override
    public void onPageDismiss() {
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告关闭 onPageDismiss");
        // The callback hears every dismissal, while the close click below is reported only on the
        // first one.
        if (loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onADClose();
        }

        if (!loadListener.closeReported.element) {
            EventReporter.InstanceHolder.INSTANCE
                    .reportClick("click_material",
                            "关闭按钮点击",
                            "ad_click_close_button",
                            loadListener.loader.planInfo.getAd_type(),
                            loadListener.loader.planInfo);
            loadListener.closeReported.element = true;
        }
    }

    /**
     * 激励视频广告领取奖励回调
     */
    @Override
    public void onRewardVerify() {
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告获取激励 onRewardVerify");
    }

    /**
     * 激励视频被点击
     */
    @Override
    public void onAdClicked() {
        AdLogger.debug("welsatro_ad",
                "快手激励视频广告点击 onAdClicked");
        // A click after onVideoPlayEnd reports ad_incentive_done_button, and a click before it
        // reports ad_incentive_play_button; the report is sent before the callback is told.
        if (this.loadListener.completed.element) {
            EventReporter.InstanceHolder.INSTANCE
                    .reportClick("click_material",
                            "激励_完播_点击",
                            "ad_incentive_done_button",
                            loadListener.loader.planInfo.getAd_type(), loadListener.loader.planInfo);
        } else {
            EventReporter.InstanceHolder.INSTANCE
                    .reportClick("click_material",
                            "激励_播放中_点击",
                            "ad_incentive_play_button",
                            loadListener.loader.planInfo.getAd_type(), loadListener.loader.planInfo);
        }
        if (loadListener.loader.listener != null) {
            loadListener.loader.listener.onADClick();
        }
    }
}
