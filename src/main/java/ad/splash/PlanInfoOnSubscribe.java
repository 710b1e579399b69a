/*
 * Serves the plan itself as the ad item for the "self" source, with no SDK request. On subscribe
 * it reports a successful response and emits the PlanInfo. It never completes the stream and never
 * calls a listener.
 */
package ad.splash;

import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PlanInfoOnSubscribe<T> implements ObservableOnSubscribe<Object> {
    public final PreLoadEntity.PlanInfo planInfo;

    public PlanInfoOnSubscribe(PreLoadEntity.PlanInfo planInfo) {
        this.planInfo = planInfo;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u8bf7\u6c42\u6210\u529f", "response_success", planInfo.getAd_type(), "1", planInfo);
        emitter.onNext(planInfo);
    }
}
