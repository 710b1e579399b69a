/*
 * Starts one Kuaishou reward-video load per subscription. It passes the emitter and two fresh
 * per-request flags to a KsLoadListener, which emits the result or completes the stream. A blank
 * position id ends the stream without any SDK call, reports request_fail and gives the callback
 * code 20042.
 */
package ad.splash;

import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

import ad.report.EventReporter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 快手激励视频预加载
 */
public final class KsRewardLoader<T> implements ObservableOnSubscribe<Object> {

    public final String posId;

    public final PreLoadEntity.PlanInfo planInfo;

    public final com.welsatro.ad.callback.AdLoadCallback listener;

    public KsRewardLoader(String posId, PreLoadEntity.PlanInfo planInfo,
            com.welsatro.ad.callback.AdLoadCallback listener) {
        this.posId = posId;
        this.planInfo = planInfo;
        this.listener = listener;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        boolean idBlank = false;
        if (posId == null || StringsKt.isBlank(posId)) {
            idBlank = true;
        }
        if (idBlank) {
            AdLogger.debug("welsatro_ad", "doGetKs---reward---fail---id-null");
            // The stream is completed before the failure is reported and before the callback runs.
            emitter.onComplete();
            EventReporter.InstanceHolder.INSTANCE
                    .reportStatusWithMessage("view_material",
                            "请求失败", "request_fail",
                            planInfo.getAd_type(), "3",
                            "code=20042message=快手激励广告位id为空", planInfo);
            if (listener != null) {
                listener.onError(20042, "快手激励广告位id为空");
                return;
            }
            return;
        }
        // New flags on each subscribe keep the play and close state of separate requests apart.
        Ref.BooleanRef completed = new Ref.BooleanRef();
        completed.element = false;
        Ref.BooleanRef closeReported = new Ref.BooleanRef();
        closeReported.element = false;
        // The position id must parse as a long, so "123" becomes 123L; a non-numeric id throws
        // NumberFormatException out of subscribe, which Observable.create delivers to the
        // subscriber as an error.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
                new KsLoadListener(this, emitter, completed, closeReported));
    }
}
