/*
 * Loads one unified native ad for a plan through NativeUnifiedAD when its Observable is
 * subscribed. A missing position id fails at once with code 20012. Otherwise loadData(1) starts
 * the request, and the result arrives in the NativeADUnifiedListener callbacks. A loaded ad has
 * its title, description and icon copied back onto the plan, is wrapped in a GdtStreamEntity with
 * the plan's button settings and is emitted; a video ad also starts a preload. Empty results and
 * errors report with the type held in adType, notify the listener and complete the stream.
 */
package ad.splash;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.network.apirequest.entity.GdtStreamEntity;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.List;

public final class GdtLoader<T> implements ObservableOnSubscribe<Object> {
    public final PreLoadEntity.PlanInfo planInfo;
    /**
     * AdSourceDispatcher fills this holder with the plan's ad type; each report in this class
     * reads its element rather than calling planInfo.getAd_type().
     */
    public final Ref.ObjectRef<String> adType;
    public final AdLoadCallback2 listener;
    public final Context context;

    public GdtLoader(PreLoadEntity.PlanInfo planInfo, Ref.ObjectRef<String> adType, AdLoadCallback2 listener, Context context) {
        this.planInfo = planInfo;
        this.adType = adType;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Object> emitter) {
        String ad_pos_id = planInfo.ad_pos_id;
        if (ad_pos_id == null || StringsKt.isBlank(ad_pos_id)) {
            // On this path completion comes first, before the report and the listener call.
            emitter.onComplete();
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", adType.element, "3",
                    "code=20012message=\u5e7f\u544a\u4f4did\u4e3a\u7a7a", planInfo);
            AdLogger.debug("sample_ad", "doGetGDT------fail---id-null");
            listener.onAdLoadFail(20012, "\u5e7f\u70b9\u901a\u4fe1\u606f\u6d41\u5e7f\u544a\u4f4did\u4e3a\u7a7a");
            return;
        }
        // Exceptions thrown while building or starting the request are printed and complete the
        // emitter.
        try {
            new NativeUnifiedAD(context, planInfo.ad_pos_id, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // The success branch does not complete the stream, so it stays open after its
                    // one emitted entity.
                    if (list != null && !list.isEmpty()) {
                        NativeUnifiedADData data = list.get(0);
                        // Only NATIVE_VIDEO ads start a video preload, and GdtVideoPreloadListener
                        // only logs the outcome.
                        if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            data.preloadVideo(new GdtVideoPreloadListener());
                        }
                        AdLogger.debug("sample_ad", "doGetGDT------ok");
                        // These setters change the shared plan object, so later readers of the
                        // same PlanInfo see the loaded ad's title, description and icon.
                        planInfo.setAd_material_title(data.getTitle());
                        planInfo.setAd_material_desc(data.getDesc());
                        planInfo.setIcon_url(data.getIconUrl());
                        GdtStreamEntity entity = new GdtStreamEntity();
                        entity.nativeUnifiedADData = data;
                        entity.botton_show_time = planInfo.getBotton_show_time();
                        entity.botton_highlight_time = planInfo.getBotton_highlight_time();
                        entity.botton_color = planInfo.getBotton_color();
                        entity.botton_title_color = planInfo.getBotton_title_color();
                        entity.planInfo = planInfo;
                        emitter.onNext(entity);
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u8bf7\u6c42\u6210\u529f", "response_success", adType.element, "1",
                                planInfo);
                    }
                    // This condition is the exact opposite of the one above, so each callback runs
                    // exactly one of the two branches.
                    if (list == null || list.isEmpty()) {
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u65e0\u8fd4\u56de\u6570\u636e", "no_response", adType.element, "0",
                                planInfo);
                        listener.onAdLoadFail(20039,
                                "\u5e7f\u70b9\u901a\u4fe1\u606f\u6d41\u65e0\u8fd4\u56de\u6570\u636e");
                        emitter.onComplete();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null error still fails the load, with the fixed code 20011 in place of an
                    // SDK code.
                    if (adError != null) {
                        AdLogger.debug("sample_ad", "doGetGDT------fail--" + adError.getErrorMsg());
                        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail",
                                adType.element, "3", "code=" + adError.getErrorCode() + "message=" + adError.getErrorMsg(),
                                planInfo);
                        listener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                    } else {
                        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", adType.element, "3",
                                "code=20011message=\u5e7f\u70b9\u901a\u4fe1\u606f\u6d41\u672a\u77e5\u9519\u8bef", planInfo);
                        listener.onAdLoadFail(20011, "\u5e7f\u70b9\u901a\u4fe1\u606f\u6d41\u672a\u77e5\u9519\u8bef");
                    }
                    // Both error branches share this completion, which runs after the listener has
                    // been told.
                    emitter.onComplete();
                }
            }).loadData(1);
        } catch (Exception e) {
            // Besides the printed trace, this path sends no report and does not call the listener.
            e.printStackTrace();
            emitter.onComplete();
        }
    }
}
