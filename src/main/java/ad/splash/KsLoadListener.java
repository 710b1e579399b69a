/*
 * Receives the Kuaishou load result for a KsRewardLoader request and turns it into either one
 * emitted RewardLevelEntity tagged "ks" or a completed, empty stream. When the first ad is
 * enabled, it reports success, notifies the callback and attaches a KsRewardInteractionListener.
 * That listener reaches back through this object for the loader, the completed flag and the
 * close-report flag.
 */
package ad.splash;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Ref;

import java.util.List;

public final class KsLoadListener
        implements KsLoadManager.RewardVideoAdListener {

    public final KsRewardLoader loader;

    public final ObservableEmitter emitter;

    /**
     * Shared with KsRewardInteractionListener: it is set when playback ends and read when a click
     * is reported.
     */
    public final Ref.BooleanRef completed;

    /**
     * Lets KsRewardInteractionListener report the close click only once, however many times the
     * page is dismissed.
     */
    public final Ref.BooleanRef closeReported;

    public KsLoadListener(KsRewardLoader loader, ObservableEmitter emitter,
            Ref.BooleanRef completed, Ref.BooleanRef closeReported) {
        this.loader = loader;
        this.emitter = emitter;
        this.completed = completed;
        this.closeReported = closeReported;
    }

    /**
     * 激励视频数据返回
     */
    @Override
    public void onRewardVideoAdLoad(List<? extends KsRewardVideoAd> ads) {
        AdLogger.debug("welsatro_ad", "快手缓存完成");
        // Only the first ad in the list is used; a null list, an empty list or a null first
        // element falls through to the no_response report with code 20037.
        if (!(ads == null || ads.size() <= 0 || ads.get(0) == null)) {
            KsRewardVideoAd rewardVideoAd = ads.get(0);
            if (rewardVideoAd.isAdEnable()) {
                EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "请求成功", "response_success", loader.planInfo.getAd_type(), "1", loader.planInfo);
                if (loader.listener != null) {
                    loader.listener.onADLoad();
                }
                rewardVideoAd.setRewardAdInteractionListener(new KsRewardInteractionListener(this));
            }
            // The entity is emitted even when isAdEnable is false, and in that case no success
            // report, no onADLoad and no interaction listener were set up.
            RewardLevelEntity entity = new RewardLevelEntity();
            entity.putSource = "ks";
            entity.ksRewardVideoAd = rewardVideoAd;
            entity.planInfo = loader.planInfo;
            emitter.onNext(entity);
            return;
        }
        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "无返回数据", "no_response", loader.planInfo.getAd_type(), "0", "code=20037&message=快手激励无返回", loader.planInfo);
        if (loader.listener != null) {
            loader.listener.onError(20037, "快手激励无返回");
        }
        emitter.onComplete();
    }

    /**
     * 激励视频缓存出错
     */
    @Override
    public void onError(int error, String msg) {
        AdLogger.debug("welsatro_ad",
                "快手激励视频缓存出错:" + error + " , " + msg);
        if (loader.listener != null) {
            loader.listener.onError(error, msg);
        }
        EventReporter.InstanceHolder.INSTANCE
                .reportStatusWithMessage("view_material",
                        "快手返回失败", "request_fail",
                        loader.planInfo.getAd_type(), "3",
                        "code=" + error + "message=" + msg, loader.planInfo);
        emitter.onComplete();
    }
}
