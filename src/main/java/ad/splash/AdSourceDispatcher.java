/*
 * Maps each PreLoadEntity.PlanInfo to an RxJava Observable that loads one ad from the source named
 * by its put_source. Before choosing a source it copies request-wide fields from the shared
 * preLoadEntity onto the plan, so the loaders and reports see them. The sources "self", "csj",
 * "gdt" and "ks" each get their own ObservableOnSubscribe, and csj splits further on
 * is_template_render. Any other value yields an Observable that completes at once with no item.
 * The constructor's context and listener are handed on to the loaders that take them.
 */
package ad.splash;

import android.content.Context;

import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Ref;

/**
 * Implements the raw Function type, so apply takes and returns Object and depends on the caller
 * passing a PlanInfo.
 */
public final class AdSourceDispatcher<T, R> implements Function {
    public final PreLoadEntity preLoadEntity;
    public final Context context;
    /**
     * Receives load failures from the csj, gdt and ks loaders; the self path never calls it.
     */
    public final AdLoadCallback2 listener;

    @Override
    public Object apply(Object o) {
        // An argument that is not a PlanInfo fails here with ClassCastException.
        PreLoadEntity.PlanInfo info = (PreLoadEntity.PlanInfo) o;
        String put_source = info.getPut_source();
        // Only the log line depends on this check; a null or empty source still goes through the
        // copy below and ends in the final else.
        if (put_source != null && put_source.length() != 0) {
            AdLogger.debug("sample_ad", "---------------------------" + info.getPut_source());
        }
        // Copy the shared request fields onto the plan before dispatching by ad source
        PreLoadEntity entity = preLoadEntity;
        // The plan is changed in place, so these values overwrite whatever the plan already held.
        info.ext = entity.ext;
        info.adsense = entity.adsense;
        info.app_id = entity.app_id;
        info.adunit_id = entity.adunit_id;
        info.es_one = entity.es_one;
        info.used_celue = entity.used_celue;
        info.city = entity.city;
        info.province = entity.province;
        info.is_template_render = entity.is_template_render;
        info.ad_activity_type = entity.ad_activity_type;
        info.channel = entity.channel;
        Observable observable;
        // The literal comes first in each equals call, so a null put_source reaches the else
        // branch without throwing, and the match is case-sensitive.
        if ("self".equals(info.getPut_source())) {
            observable = Observable.create(new PlanInfoOnSubscribe<>(info));
        } else if ("csj".equals(info.getPut_source())) {
            // The initial-request event is sent when apply runs, before anything subscribes, so it
            // is sent even if the returned Observable is never subscribed.
            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u53d1\u8d77\u8bf7\u6c42", "initial_request", info.getAd_type(), "2", info);
            // Only exactly 1 picks the express loader; 0 or any other value goes to CsjDrawLoader.
            if (info.is_template_render == 1) {
                AdLogger.debug("sample_ad", "doGetExpressCSJ");
                observable = Observable.create(new CsjExpressLoader<>(context, info, listener));
            } else {
                AdLogger.debug("sample_ad", "doGetCSJ");
                observable = Observable.create(new CsjDrawLoader<>(context, info, listener));
            }
        } else if ("gdt".equals(info.getPut_source())) {
            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u53d1\u8d77\u8bf7\u6c42", "initial_request", info.getAd_type(), "2", info);
            AdLogger.debug("sample_ad", "doGetGDT");
            // Ref.ObjectRef is a mutable holder; it ends up holding info.getAd_type(), and
            // GdtLoader reads it as the ad type for its reports.
            Ref.ObjectRef<String> adType = new Ref.ObjectRef<>();
            adType.element = "10";
            adType.element = info.getAd_type();
            observable = Observable.create(new GdtLoader<>(info, adType, listener, context));
        } else if ("ks".equals(info.getPut_source())) {
            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u53d1\u8d77\u8bf7\u6c42", "initial_request", info.getAd_type(), "2", info);
            AdLogger.debug("sample_ad", "doGetKS");
            observable = Observable.create(new KsLoader<>(info, listener));
        } else {
            // One stateless singleton serves every unmatched source, giving an empty Observable
            // that completes at once.
            observable = Observable.create(CompleteOnlySubscriber.INSTANCE);
        }
        return observable;
    }

    /**
     * These final fields are reused for every plan this dispatcher maps.
     */
    public AdSourceDispatcher(PreLoadEntity preLoadEntity, Context context, AdLoadCallback2 listener) {
        this.preLoadEntity = preLoadEntity;
        this.context = context;
        this.listener = listener;
    }
}
