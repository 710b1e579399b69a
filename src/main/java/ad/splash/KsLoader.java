/*
 * Loads one native ad for a plan through KsAdSDK's load manager when its Observable is subscribed.
 * The position id is parsed to a long for the KsScene, and a null plan or an empty id skips the
 * request and fails with a report and a listener call. The SDK answers later: an ad list yields a
 * KsStreamEntity that is emitted downstream, while an error or an empty list reports, notifies the
 * listener and completes the stream.
 */
package ad.splash;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.network.apirequest.entity.KsStreamEntity;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class KsLoader<T> implements ObservableOnSubscribe<Object> {
    public final PreLoadEntity.PlanInfo planInfo;
    public final AdLoadCallback2 listener;

    public KsLoader(PreLoadEntity.PlanInfo planInfo, AdLoadCallback2 listener) {
        this.planInfo = planInfo;
        this.listener = listener;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Object> emitter) {
        PreLoadEntity.PlanInfo info = planInfo;
        if (info != null) {
            String ad_pos_id = info.ad_pos_id;
            // This check only tests the length, so an id of only spaces passes it and goes on to
            // parseLong.
            if (ad_pos_id != null && ad_pos_id.length() != 0) {
                String posId = planInfo.ad_pos_id;
                // parseLong accepts only an optional sign and decimal digits within long range, so
                // "abc" or "99999999999999999999" throws NumberFormatException, which
                // Observable.create passes to onError.
                long adPosition = Long.parseLong(posId);
                // adNum(1) asks the SDK for a single ad.
                KsScene scene = new KsScene.Builder(adPosition).adNum(1).build();
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        AdLogger.error("sample_ad",
                                "\u5e7f\u544a\u6570\u636e\u8bf7\u6c42\u5931\u8d25 " + code + " : " + message);
                        // Completes before reporting and notifying the listener, as the other SDK
                        // error paths do.
                        emitter.onComplete();
                        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail",
                                planInfo.getAd_type(), "3", "code=" + code + "message=" + message, planInfo);
                        listener.onAdLoadFail(code, message);
                    }

                    @Override
                    public void onNativeAdLoad(List<KsNativeAd> list) {
                        AdLogger.error("sample_ad", "\u5feb\u624b\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                        // The success branch returns without completing, so the stream stays open
                        // after its one item.
                        if (list != null && !list.isEmpty()) {
                            KsStreamEntity entity = new KsStreamEntity();
                            entity.botton_show_time = planInfo.getBotton_show_time();
                            entity.botton_highlight_time = planInfo.getBotton_highlight_time();
                            entity.botton_color = planInfo.getBotton_color();
                            entity.botton_title_color = planInfo.getBotton_title_color();
                            // Only the first ad of the list is kept.
                            entity.ksNativeAd = list.get(0);
                            entity.planInfo = planInfo;
                            emitter.onNext(entity);
                            EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u8bf7\u6c42\u6210\u529f", "response_success",
                                    planInfo.getAd_type(), "1", planInfo);
                            return;
                        }
                        AdLogger.error("sample_ad", "\u5feb\u624b\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "\u65e0\u8fd4\u56de\u6570\u636e", "no_response",
                                planInfo.getAd_type(), "0", planInfo);
                        // An empty or null list notifies the listener and completes the emitter.
                        listener.onAdLoadFail(20032, "\u5feb\u624b\u4fe1\u606f\u6d41\u65e0\u8fd4\u56de\u6570\u636e");
                        emitter.onComplete();
                    }
                });
                // This return skips the failure block below, so that block runs only for a null
                // plan or a null or empty id.
                return;
            }
        }
        // The reported code 20031 differs from the 20043 sent to the listener.
        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "\u8bf7\u6c42\u5931\u8d25", "request_fail", info == null ? null : info.getAd_type(), "3",
                "code=20031message=\u5feb\u624b\u4fe1\u606f\u6d41\u5e7f\u544a\u4f4did\u4e3a\u7a7a", planInfo);
        listener.onAdLoadFail(20043, "\u5feb\u624b\u4fe1\u606f\u6d41\u5e7f\u544a\u4f4did\u4e3a\u7a7a");
        emitter.onComplete();
    }
}
