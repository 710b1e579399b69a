/*
 * Loads one template-rendered draw feed ad through TTAdNative when its Observable is subscribed.
 * It checks, in order, the context, the ad position id, the TTAdManager from TTAdManagerHolder and
 * the created TTAdNative. Each failed check after the context reports request_fail, passes its own
 * code to the listener and completes the stream. On success the first ad is wrapped in a
 * CsjStreamEntity with the plan's button timing and colour settings, then emitted, reported and
 * rendered. SDK errors and empty results also go to the reporter and the listener.
 */
package ad.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.network.apirequest.entity.CsjStreamEntity;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.text.StringsKt;

import java.util.List;

public final class CsjExpressLoader<T> implements ObservableOnSubscribe<Object> {
    public final Context context;
    public final PreLoadEntity.PlanInfo planInfo;
    public final AdLoadCallback2 listener;

    @Override
    public final void subscribe(final ObservableEmitter<Object> emitter) {
        // A null context completes the stream silently, with no report and no listener call.
        if (context != null) {
            String ad_pos_id = planInfo.ad_pos_id;
            // isBlank also treats a whitespace-only id as missing, so "  " fails here with code
            // 20004 just as null does.
            if (ad_pos_id == null || StringsKt.isBlank(ad_pos_id)) {
                AdLogger.debug("sample_ad", "doGetExpressCSJ------fail---id-null");
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", planInfo.getAd_type(),
                        "3",
                        "code=20004message=\u7a7f\u5c71\u7532\u6a21\u7248\u6e32\u67d3\u5e7f\u544a\u4f4did\u4e3a\u7a7a",
                        planInfo);
                listener.onAdLoadFail(20004,
                        "\u7a7f\u5c71\u7532\u4fe1\u606f\u6d41\u6a21\u7248\u6e32\u67d3\u5e7f\u544a\u4f4did\u4e3a\u7a7a");
                emitter.onComplete();
                return;
            }
            // TTAdManagerHolder.get() may return null; that case fails with 20005 before any
            // native object is created.
            TTAdManager manager = TTAdManagerHolder.get();
            if (manager == null) {
                AdLogger.debug("sample_ad", "doGetExpressCSJ------fail--holder-null");
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", planInfo.getAd_type(),
                        "3", "code=20005message=TTAdManager\u4e3a\u7a7a", planInfo);
                listener.onAdLoadFail(20005,
                        "\u7a7f\u5c71\u7532\u4fe1\u606f\u6d41\u6a21\u7248\u6e32\u67d3TTAdManager\u4e3a\u7a7a");
                emitter.onComplete();
                return;
            }
            TTAdNative adNative = manager.createAdNative(context);
            if (adNative == null) {
                AdLogger.debug("sample_ad", "doGetExpressCSJ------fail--native-null");
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", planInfo.getAd_type(),
                        "3", "code=20006message=TTAdNative\u4e3a\u7a7a", planInfo);
                listener.onAdLoadFail(20006,
                        "\u7a7f\u5c71\u7532\u4fe1\u606f\u6d41\u6a21\u7248\u6e32\u67d3TTAdNative\u4e3a\u7a7a");
                emitter.onComplete();
                return;
            }
            // Index 0 of the helper's array is taken as the width and index 1 as the height; the
            // helper is called once for each.
            int width = AdUtils.getScreenWidthAndHeightDP()[0];
            int height = AdUtils.getScreenWidthAndHeightDP()[1];
            AdLogger.debug("sample_ad", "doGetExpressCSJ------width=" + width + "height=" + height);
            // Asks for a single ad, allows deep links and sizes the express view to the width and
            // height above.
            AdSlot slot = new AdSlot.Builder().setCodeId(planInfo.ad_pos_id).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height).setAdCount(1).build();
            // Unlike the checks above, a null slot ends the stream without a report or a listener
            // call.
            if (slot == null) {
                AdLogger.debug("sample_ad", "doGetExpressCSJ------adSlot-null");
                emitter.onComplete();
                return;
            }
            // The result arrives later in this callback; subscribe returns as soon as the request
            // is started.
            adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.debug("sample_ad", "doGetExpressCSJ------fail code=" + code + "message=" + message);
                    // Completes before reporting and notifying, so downstream sees completion
                    // before the listener hears of the failure.
                    emitter.onComplete();
                    EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u7a7f\u5c71\u7532\u8fd4\u56de\u5931\u8d25", "request_fail",
                            planInfo.getAd_type(), "3", "code=" + code + "message=" + message, planInfo);
                    listener.onAdLoadFail(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    AdLogger.debug("sample_ad", "doGetExpressCSJ------ok");
                    // The success path never calls onComplete, so the stream stays open after an
                    // item is emitted; an empty list completes it.
                    if (list != null) {
                        // The empty case reports with a fixed ad type of "1" rather than the
                        // plan's getAd_type().
                        if (list.isEmpty() || list.size() == 0) {
                            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u65e0\u8fd4\u56de\u6570\u636e", "no_response", "1",
                                    "0", planInfo);
                            listener.onAdLoadFail(20041,
                                    "\u7a7f\u5c71\u7532\u4fe1\u606f\u6d41\u6a21\u7248\u6e32\u67d3\u65e0\u8fd4\u56de\u6570\u636e");
                            emitter.onComplete();
                            return;
                        }
                        // Only the first ad is used; any further entries in the list are ignored.
                        TTNativeExpressAd ad = list.get(0);
                        ad.setCanInterruptVideoPlay(true);
                        CsjStreamEntity entity = new CsjStreamEntity();
                        entity.ttNativeExpressAd = ad;
                        entity.botton_show_time = planInfo.getBotton_show_time();
                        entity.botton_highlight_time = planInfo.getBotton_highlight_time();
                        entity.botton_color = planInfo.getBotton_color();
                        entity.botton_title_color = planInfo.getBotton_title_color();
                        entity.planInfo = planInfo;
                        // The entity is emitted before the success report and before render() is
                        // called, so subscribers receive the ad before rendering starts.
                        emitter.onNext(entity);
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u8bf7\u6c42\u6210\u529f", "response_success", "1", "1",
                                planInfo);
                        ad.render();
                    }
                    if (list == null) {
                        // A null list fires onError, which completes the emitter and notifies the
                        // listener once.
                        onError(3, "error");
                    }
                }
            });
        } else {
            emitter.onComplete();
        }
    }

    /**
     * All three values come from AdSourceDispatcher.apply, where planInfo has already received the
     * shared request fields.
     */
    public CsjExpressLoader(Context context, PreLoadEntity.PlanInfo planInfo, AdLoadCallback2 listener) {
        this.context = context;
        this.planInfo = planInfo;
        this.listener = listener;
    }
}
