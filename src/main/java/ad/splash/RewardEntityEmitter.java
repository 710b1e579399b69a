package ad.splash;

import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits a self reward plan as its RewardLevelEntity; no network request is made.
 */
public final class RewardEntityEmitter<T> implements ObservableOnSubscribe<Object> {
    public final PreLoadEntity.PlanInfo planInfo;

    /**
     * planInfo.self_data and its material_content must be non-null when subscribe runs.
     */
    public RewardEntityEmitter(PreLoadEntity.PlanInfo planInfo) {
        this.planInfo = planInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // Reports the same response_success event as the CSJ path.
        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "请求成功", "response_success", planInfo.getAd_type(), "1", planInfo);
        RewardLevelEntity entity = new RewardLevelEntity();
        entity.putSource = "self";
        entity.planInfo = planInfo;
        entity.selfData = planInfo.self_data;
        // A null self_data or material_content throws here. RxJava's create then signals onError.
        entity.videoUrl = planInfo.self_data.material_content.video_url;
        // Like the other loaders, it emits one item and does not complete.
        emitter.onNext(entity);
    }
}
