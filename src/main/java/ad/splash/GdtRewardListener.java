/*
 * Bridges the GDT reward-video SDK's callbacks into the app. Each event is forwarded to the
 * loader's optional AdLoadCallback, logged, and reported through EventReporter with the loader's
 * planInfo. The loader passes in boxed flags and an entity box that it also holds, so state set
 * here is shared with it. onADLoad pushes the prepared RewardLevelEntity into the RxJava emitter
 * at most once, while onError ends the stream with no item.
 */
package ad.splash;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Ref;

    /**
     * 广点通激励视频广告监听器
     */
    public final class GdtRewardListener implements RewardVideoADListener {

        /**
         * Box around the entity the loader prepared; its element is what gets emitted, and the
         * loader sets its rewardVideoAD only after constructing this listener.
         */
        public final Ref.ObjectRef<RewardLevelEntity> entityRef;

        /**
         * Set true by onVideoComplete and read by onADClick to choose between the finished-playing
         * and still-playing click events.
         */
        public final Ref.BooleanRef completed;

        /**
         * Guards onADLoad so the callback and the onNext happen only on the first load event.
         */
        public final Ref.BooleanRef loaded;

        public final GdtRewardLoader loader;

        public final ObservableEmitter emitter;

        public GdtRewardListener(GdtRewardLoader loader, Ref.BooleanRef completed, Ref.BooleanRef loaded,
                ObservableEmitter emitter, Ref.ObjectRef<RewardLevelEntity> entityRef) {
            this.loader = loader;
            this.completed = completed;
            this.loaded = loaded;
            this.emitter = emitter;
            this.entityRef = entityRef;
        }

        @Override
        public void onADLoad() {
            AdLogger.debug("welsatro_ad", "广点通激励 onADLoad : " + this.loader.posId);
            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "请求成功", "response_success", this.loader.planInfo.getAd_type(), "1", this.loader.planInfo);
            // A repeated onADLoad still reports request success above, but it neither notifies the
            // callback again nor emits a duplicate entity.
            if (!this.loaded.element) {
                if (this.loader.listener != null) {
                    this.loader.listener.onADLoad();
                }
                this.loaded.element = true;
                this.emitter.onNext(this.entityRef.element);
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
            AdLogger.debug("welsatro_ad", "广点通激励 : onADShow()");
        }

        @Override
        public void onADExpose() {
            // Exposure, not onADShow, is what triggers the callback's onADShow and the show event.
            if (this.loader.listener != null) {
                this.loader.listener.onADShow();
            }
            AdLogger.debug("welsatro_ad", "广点通激励 : onADExpose()");
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频_播放_曝光", "ad_incentive_show", this.loader.planInfo.getAd_type(), this.loader.planInfo);
        }

        @Override
        public void onADClick() {
            if (this.loader.listener != null) {
                this.loader.listener.onADClick();
            }
            // A click after onVideoComplete reports ad_incentive_done_button, and a click before
            // it reports ad_incentive_play_button.
            if (this.completed.element) {
                EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "激励_完播_点击", "ad_incentive_done_button", this.loader.planInfo.getAd_type(), this.loader.planInfo);
            } else {
                EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "激励_播放中_点击", "ad_incentive_play_button", this.loader.planInfo.getAd_type(), this.loader.planInfo);
            }
        }

        @Override
        public void onVideoComplete() {
            this.completed.element = true;
            if (this.loader.listener != null) {
                this.loader.listener.onVideoComplete();
            }
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频_完播_曝光", "ad_incentive_done_show", this.loader.planInfo.getAd_type(), this.loader.planInfo);
        }

        @Override
        public void onADClose() {
            if (this.loader.listener != null) {
                this.loader.listener.onADClose();
            }
            EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "关闭按钮点击", "ad_click_close_button", this.loader.planInfo.getAd_type(), this.loader.planInfo);
        }

        @Override
        public void onError(AdError adError) {
            AdLogger.debug("welsatro_ad", "广点通激励 onError : " + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null) + " , " + (adError != null ? adError.getErrorMsg() : null));
            // With an error object, its code and message go to both the report and the callback; a
            // null error skips the report and gives the callback the fixed code 20035.
            if (adError != null) {
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "广点通返回失败", "response_fail", this.loader.planInfo.getAd_type(), "3", "code=" + adError.getErrorCode() + "message=" + adError.getErrorMsg(), this.loader.planInfo);
                if (this.loader.listener != null) {
                    this.loader.listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                new GdtErrorCallback(adError.getErrorCode(), this, adError);
            } else if (this.loader.listener != null) {
                this.loader.listener.onError(20035, "广点通返回为空");
            }
            // Every error path completes the stream instead of calling emitter.onError, so
            // subscribers see an empty, normal end rather than an exception.
            this.emitter.onComplete();
        }
    }
