package ad.splash;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 穿山甲激励视频
 */
public final class CsjRewardLoader<T> implements ObservableOnSubscribe<Object> {
    /**
     * An empty or blank posId fails the request with code 20021.
     */
    public final String posId;
    public final PreLoadEntity.PlanInfo planInfo;
    public final AdLoadCallback listener;
    public final Activity activity;
    /** Set when the video has played to its end, so later clicks are reported as done-button clicks. */
    public final Ref.BooleanRef completed;
    /** Makes the close click report happen at most once. */
    public final Ref.BooleanRef closeReported;

    /**
     * completed and closeReported come from the caller, so the flags outlive this loader and are
     * visible to it.
     */
    public CsjRewardLoader(String posId, PreLoadEntity.PlanInfo planInfo, AdLoadCallback listener, Activity activity,
            Ref.BooleanRef completed, Ref.BooleanRef closeReported) {
        this.posId = posId;
        this.planInfo = planInfo;
        this.listener = listener;
        this.activity = activity;
        this.completed = completed;
        this.closeReported = closeReported;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        // This is null until WelsatroAdSdk.init has run, which gives code 20022.
        TTAdManager manager = TTAdManagerHolder.get();
        // A blank slot id is checked before the missing manager. Code 0 means go on.
        int code = posId == null || StringsKt.isBlank(posId) ? 20021 : manager == null ? 20022 : 0;
        if (code != 0) {
            String message = code == 20021 ? "穿山甲激励广告位id为空" : "穿山甲激励TTAdManager为空";
            AdLogger.debug("welsatro_ad", "doGetCSJ---reward---fail " + message);
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "请求失败", "request_fail",
                    planInfo.getAd_type(), "3", "code=" + code + "message=" + message, planInfo);
            if (listener != null) {
                listener.onError(code, message);
            }
            // A failure completes the stream without an item. Success emits one item and never
            // completes.
            emitter.onComplete();
            return;
        }
        // Requests deep link support and a 1080x1920 image size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
        manager.createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug("welsatro_ad", "穿山甲激励 onError : " + code + " , " + message);
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "穿山甲返回失败", "response_fail",
                        planInfo.getAd_type(), "3", "code=" + code + "message=" + message, planInfo);
                if (listener != null) {
                    listener.onError(code, message);
                }
                // SDK errors complete the stream without an item, like the checks above.
                emitter.onComplete();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLogger.debug("welsatro_ad", "穿山甲激励 onRewardVideoAdLoad : " + posId);
                EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "请求成功", "response_success", planInfo.getAd_type(), "1", planInfo);
                if (listener != null) {
                    listener.onADLoad();
                }
                // The listener is set before the item is emitted, so show and click events are
                // caught whenever the ad is shown.
                ad.setRewardAdInteractionListener(new InteractionListener());
                RewardLevelEntity entity = new RewardLevelEntity();
                entity.putSource = "csj";
                entity.planInfo = planInfo;
                entity.ttRewardVideoAd = ad;
                emitter.onNext(entity);
            }
        });
    }

    /**
     * 穿山甲激励视频播放的回调
     */
    final class InteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onADShow();
            }
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频_播放_曝光", "ad_incentive_show", planInfo.getAd_type(), planInfo);
        }

        @Override
        public void onVideoComplete() {
            // Must be set before any later bar click for that click to count as a done-button
            // click.
            completed.element = true;
            if (listener != null) {
                listener.onVideoComplete();
            }
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频_完播_曝光", "ad_incentive_done_show", planInfo.getAd_type(), planInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            if (listener != null) {
                listener.onADClick();
            }
            // The report label depends on whether the video has played to its end.
            if (completed.element) {
                EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "激励_完播_点击", "ad_incentive_done_button", planInfo.getAd_type(), planInfo);
            } else {
                EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "激励_播放中_点击", "ad_incentive_play_button", planInfo.getAd_type(), planInfo);
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onADClose();
            }
            // Every close reaches the listener, but only the first one is reported.
            if (!closeReported.element) {
                closeReported.element = true;
                EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "关闭按钮点击", "ad_click_close_button", planInfo.getAd_type(), planInfo);
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        /**
         * Playback errors are neither reported nor forwarded.
         */
        @Override
        public void onVideoError() {
        }

        /**
         * Reward verification is ignored here.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }
    }
}
