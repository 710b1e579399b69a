/*
 * Maps one plan's info to the reward-video Observable for its ad source, after copying
 * request-level fields from the shared PreLoadEntity onto it. The put_source value picks the "ks",
 * "gdt", "csj" or "self" loader, each wrapped by Observable.create so that no request starts until
 * subscription. The three network loaders also report an initial_request event here. A null or
 * unmatched source yields Observable.empty().
 */
package ad.splash;

import android.app.Activity;

import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

import ad.report.EventReporter;

import io.reactivex.Observable;

import kotlin.jvm.internal.Ref;

/**
 * 按投放来源选出对应的激励视频加载
 */
public final class RewardSourceSelector<T, R> implements io.reactivex.functions.Function {

    public final PreLoadEntity entity;

    public final Activity activity;

    public final AdLoadCallback listener;

    public RewardSourceSelector(PreLoadEntity entity, Activity activity,
            AdLoadCallback listener) {
        this.entity = entity;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The incoming item must be a PlanInfo; anything else fails this cast with ClassCastException.
     */
    @Override
    public Object apply(Object t) {
        Observable rewardVideoEntityObservable;
        PreLoadEntity.PlanInfo adInfo = (PreLoadEntity.PlanInfo) t;
        // These fields are written onto the passed-in PlanInfo itself, so that same object carries
        // the request-level values into the loaders and every report.
        adInfo.ext = this.entity.ext;
        adInfo.adsense = this.entity.adsense;
        adInfo.app_id = this.entity.app_id;
        adInfo.adunit_id = this.entity.adunit_id;
        adInfo.es_one = this.entity.es_one;
        adInfo.used_celue = this.entity.used_celue;
        adInfo.city = this.entity.city;
        adInfo.province = this.entity.province;
        adInfo.is_template_render = this.entity.is_template_render;
        adInfo.ad_activity_type = this.entity.ad_activity_type;
        adInfo.channel = this.entity.channel;
        if (adInfo.getPut_source() != null) {
            String putSource = adInfo.getPut_source();
            if (putSource != null) {
                // A string switch: the hash picks a branch and equals confirms it, so "ks" hashes
                // to 3432 and "csj" to 98810; a different string with a matching hash fails equals
                // and falls through to the empty result.
                int hashCode = putSource.hashCode();
                if (hashCode != 3432) {
                    if (hashCode != 98810) {
                        if (hashCode != 102199) {
                            // The self branch sends no initial_request report and gives its
                            // emitter only adInfo.
                            if (hashCode == 3526476 && putSource.equals("self")) {
                                RewardEntityEmitter<Object> emitter = new RewardEntityEmitter<Object>(
                                        adInfo);
                                rewardVideoEntityObservable = Observable.create(emitter);
                                return rewardVideoEntityObservable;
                            }
                        } else if (putSource.equals("gdt")) {
                            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", adInfo.getAd_type(), "2", adInfo);
                            String posId = adInfo.ad_pos_id;
                            AdLogger.debug("welsatro_ad", "doGetGDT");
                            rewardVideoEntityObservable = Observable.create(new GdtRewardLoader<Object>(
                                    posId, adInfo, listener, activity));
                            return rewardVideoEntityObservable;
                        }
                    } else if (putSource.equals("csj")) {
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", adInfo.getAd_type(), "2", adInfo);
                        String posId = adInfo.ad_pos_id;
                        AdLogger.debug("welsatro_ad", "doGetCSJ");
                        // Unlike the other loaders, the csj loader receives the activity and two
                        // new flags from this call.
                        rewardVideoEntityObservable = Observable.create(new CsjRewardLoader<Object>(posId, adInfo, listener, activity, new Ref.BooleanRef(), new Ref.BooleanRef()));
                        return rewardVideoEntityObservable;
                    }
                } else if (putSource.equals("ks")) {
                    EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", adInfo.getAd_type(), "2", adInfo);
                    String posId = adInfo.ad_pos_id;
                    AdLogger.debug("welsatro_ad", "doGetKs-reward");
                    rewardVideoEntityObservable = Observable.create(new KsRewardLoader<Object>(posId, adInfo, listener));
                    return rewardVideoEntityObservable;
                }
            }
        }
        // Reached for a null put_source or one not matched above, so this plan contributes no item
        // and completes at once.
        rewardVideoEntityObservable = Observable.empty();
        return rewardVideoEntityObservable;
    }
}
