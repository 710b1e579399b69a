/*
 * Starts one GDT reward-video request per subscription and leaves the outcome to
 * GdtRewardListener, which emits the entity or completes the stream. Before loading, it builds a
 * RewardLevelEntity tagged "gdt" with the plan info, plus two fresh flags, and hands them with the
 * emitter to the listener. A blank position id, or any exception during setup, is reported and
 * passed to the callback with its own code, and the stream ends with no item.
 */
package ad.splash;

import android.content.Context;

import ad.report.EventReporter;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 广点通激励视频
 */
public final class GdtRewardLoader<T> implements ObservableOnSubscribe<Object> {

    public final String posId;

    public final PreLoadEntity.PlanInfo planInfo;

    public final AdLoadCallback listener;

    public final Context context;

    public GdtRewardLoader(String posId, PreLoadEntity.PlanInfo planInfo, AdLoadCallback listener,
            Context context) {
        this.posId = posId;
        this.planInfo = planInfo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        try {
            // Null, empty and whitespace-only ids all count as blank; for example, "  " fails here
            // before any SDK object is created.
            boolean idBlank = posId == null || StringsKt.isBlank(posId);
            if (idBlank) {
                AdLogger.debug("welsatro_ad", "doGetGDT------fail---id-null");
                EventReporter.InstanceHolder.INSTANCE
                        .reportStatusWithMessage("view_material",
                                "请求失败", "request_fail",
                                planInfo.getAd_type(), "3",
                                "code=20031message=广告位id为空", planInfo);
                if (listener != null) {
                    listener.onError(20031, "广点通激励广告位id为空");
                }
                emitter.onComplete();
                return;
            }
            AdLogger.debug("welsatro_ad", "广点通加载数据 : " + posId);
            // The entity sits in a Ref box so that the listener and this method share one
            // instance.
            Ref.ObjectRef<RewardLevelEntity> rewardEntity = new Ref.ObjectRef<>();
            rewardEntity.element = new RewardLevelEntity();
            RewardLevelEntity rewardLevelEntity = rewardEntity.element;
            rewardLevelEntity.putSource = "gdt";
            rewardLevelEntity.planInfo = this.planInfo;
            final Ref.BooleanRef completed = new Ref.BooleanRef();
            completed.element = false;
            final Ref.BooleanRef loaded = new Ref.BooleanRef();
            loaded.element = false;
            RewardVideoAD rewardVideoAD = new RewardVideoAD(this.context, this.posId,
                    new GdtRewardListener(this, completed, loaded, emitter, rewardEntity));
            // The ad object can only be attached after the RewardVideoAD constructor has taken the
            // listener, and loadAD starts only once the entity is complete.
            rewardEntity.element.rewardVideoAD = rewardVideoAD;
            rewardVideoAD.loadAD();
        } catch (Exception exception) {
            EventReporter.InstanceHolder.INSTANCE
                    .reportStatusWithMessage("view_material",
                            "广点通请求失败", "response_fail",
                            planInfo.getAd_type(), "3",
                            "code=20030message=gdtException" +
                        exception.getMessage(), planInfo);
            if (listener != null) {
                listener.onError(20030,
                        "gdtException" + exception.getMessage());
            }
            exception.printStackTrace();
            emitter.onComplete();
        }
    }
}
