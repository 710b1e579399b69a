/*
 * Runs one splash ad round across up to four sources that share static slots. Each loader gets a
 * position index, and its async SDK listener writes 1 (failed) or 200 (succeeded) plus the result
 * entity into that slot. It then calls notifyResult, which picks the winner and calls the shared
 * callback. The loaders write only 1 or 200, so a slot must be set to 0 before its load starts for
 * notifyResult to wait on it. ForceReturnAdTask reads the same arrays and flag to end a round
 * early. Nothing here resets statuses, results or loaded, so each new round needs them reset
 * first.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.welsatro.ad.callback.SplashAdListener;
import com.welsatro.ad.callback.SplashLevelCallback;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.SplashLevelEntity;
import com.welsatro.ad.log.AdLogger;

import ad.report.EventReporter;
import kotlin.jvm.internal.Ref;

/**
 * 发送开屏广告请求.
 */
public final class SplashAdLoader {

    /**
     * 各平台广告源的请求状态：-1：未请求 0：请求中 1：请求失败 200：请求成功
     */
    public static final Integer[] statuses = new Integer[]{-1, -1, -1, -1};

    /**
     * 广告请求成功时，平台level对应的广告实体
     */
    public static final SplashLevelEntity[] results = new SplashLevelEntity[4];
    /**
     * 是否已返回开屏结果
     */
    public static boolean loaded;
    /**
     * Receiver of the round's outcome; every use is null-checked, so with no callback set the
     * outcome is simply dropped.
     */
    public static SplashLevelCallback callback;

    /**
     * 每次平台广告请求结束后调用，在此判断 是否全部请求结束，并返回结果。
     */
    public static void notifyResult() {
        // Once onLevelLoaded has fired, later slot completions are ignored; ForceReturnAdTask
        // checks the same flag.
        if (loaded) {
            return;
        }
        //第一个平台请求成功，直接返回
        if (statuses[0] == 200) {
            // loaded is set before the callback runs, so a notifyResult re-entered from
            // onLevelLoaded returns at once.
            loaded = true;
            if (callback != null) {
                callback.onLevelLoaded(results[0]);
            }
            return;
        }
        //等待所有广告请求完成
        for (Integer status : statuses) {
            // Only 0 blocks; a slot still at -1 was never requested and is skipped. E.g. {1, 0,
            // 200, -1} returns here until slot 1 settles, even though slot 2 already succeeded.
            if (status == 0) {
                return;
            }
        }
        //如果请求有成功的，返回第一个请求成功的广告
        for (int i = 0; i < statuses.length; i++) {
            // Lowest index wins: {1, 1, 200, 200} delivers results[2].
            if (statuses[i] == 200) {
                loaded = true;
                if (callback != null) {
                    callback.onLevelLoaded(results[i]);
                }
                return;
            }
        }
        //没有请求成功的广告，开屏没有请求到有效数据
        if (callback != null) {
            // Reached when nothing is in flight and nothing succeeded, e.g. {1, -1, 1, -1}; loaded
            // is left false on this path.
            callback.onError(12002, "开屏未请求到有效数据");
        }

    }

    /**
     * Starts the csj request for one slot; a blank posId or a null TTAdManagerHolder.get() fails
     * the slot synchronously, otherwise the listener below settles it asynchronously.
     */
    public static void loadCsjSplash(Activity context, PreLoadEntity.PlanInfo planInfo, String posId, final int position, SplashAdListener splashListener) {
        AdLogger.debug("acme_ads", "doGetCSJ-splash");
        if (kotlin.text.StringsKt.isBlank(posId)) {
            AdLogger.debug("acme_ads", "doGetCSJ---splash---fail---id-null");
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "请求失败", "request_fail", planInfo.getAd_type(), "3", "code=20052" + "message=" + "广告位id为空", planInfo);
            // Failing the slot and notifying lets the round finish instead of waiting on this slot
            // forever.
            statuses[position] = 1;
            notifyResult();
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            AdLogger.debug("acme_ads", "ttAdManager获取失败");
            statuses[position] = 1;
            notifyResult();
            return;
        }

        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        // Ref.ObjectRef is a mutable holder the anonymous listener can reach; the entity is tagged
        // with source and plan now and receives its ad only on success.
        final Ref.ObjectRef<SplashLevelEntity> splashAdEntity = new Ref.ObjectRef<>();
        splashAdEntity.element = new SplashLevelEntity();
        splashAdEntity.element.putSource = "csj";
        splashAdEntity.element.planInfo = planInfo;
        // The ad unit is posId; images are requested at 1080x1920, and the request below passes
        // 2000 as its timeout argument.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，调用开屏广告异步请求接口
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug("acme_ads", "csj广告 splash onError" + message);
                // Failure is reported only when planInfo is present, but the slot is failed either
                // way.
                if (planInfo != null) {
                    EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "穿山甲返回失败", "response_fail", planInfo.getAd_type(), "3", "code=" + code + "message=" + message, planInfo);
                }
                statuses[position] = 1;
                notifyResult();
            }

            @Override
            public void onTimeout() {
                AdLogger.debug("acme_ads", "csj广告 splash onTimeout");
                if (planInfo != null) {
                    EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "穿山甲返回失败", "response_fail", planInfo.getAd_type(), "3", "code=" + 20055 + "message=" + "timeout", planInfo);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AdLogger.debug("acme_ads", "csj广告 splash onSplashAdLoad");
                if (planInfo != null) {
                    EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "穿山甲请求成功", "response_success", planInfo.getAd_type(), "1", planInfo);
                }

                splashAdEntity.element.ttSplashAd = ad;
                // Status and result are both written before notifyResult, which may deliver this
                // slot or a lower-index one that also succeeded.
                statuses[position] = 200;
                results[position] = splashAdEntity.element;
                notifyResult();
            }
        }, 2000);
    }

    /**
     * This also registers display callbacks (dismiss, click, exposure) that later forward to
     * splashListener. They are the only place that listener is used.
     */
    public static void loadGdtSplash(Context context, PreLoadEntity.PlanInfo adInfo, String posId, final int position, SplashAdListener splashListener) {
        AdLogger.debug("acme_ads", "doGetGDT-splash");
        // Any exception while building or fetching lands in the catch below, which fails the slot
        // so the round does not wait on it.
        try {
            if (kotlin.text.StringsKt.isBlank(posId)) {
                AdLogger.debug("acme_ads", "doGetGDT--splash----fail---id-null");
                // Uses code 20051 here, while the csj and ks loaders report 20052 and 20053 for
                // the same blank-id case.
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "请求失败", "request_fail", adInfo.getAd_type(), "3", "code=20051" + "message=" + "广告位id为空", adInfo);
                statuses[position] = 1;
                notifyResult();
                return;

            }
            AdLogger.debug("acme_ads", "广点通加载数据 splash: " + posId);
            final Ref.ObjectRef<SplashLevelEntity> splashAdEntity = new Ref.ObjectRef<>();
            splashAdEntity.element = new SplashLevelEntity();
            splashAdEntity.element.putSource = "gdt";
            splashAdEntity.element.planInfo = adInfo;

            // The ad unit passed here is adInfo.ad_pos_id; posId is only checked for blank and
            // logged.
            SplashAD splashAD = new SplashAD(context, adInfo.ad_pos_id, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    AdLogger.debug("acme_ads", "gdt广告-->splash onADDismissed()");
                    if (splashListener != null) {
                        splashListener.onAdComplete();
                    }
                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片结束", "ad_complete", adInfo.getAd_type(), adInfo);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The slot is failed before the null check, so a null adError still settles
                    // it.
                    statuses[position] = 1;
                    notifyResult();
                    if (null != adError) {
                        AdLogger.debug("acme_ads", "gdt广告-->splash onNoAD() : " + adError.getErrorCode() + " : " + adError.getErrorMsg());
                        EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "广点通返回失败", "response_fail", adInfo.getAd_type(), "3", "code=" + adError.getErrorCode() + "message=" + adError.getErrorMsg(), adInfo);
                    }
                }

                @Override
                public void onADPresent() {
                    AdLogger.debug("acme_ads", "gdt广告-->splash onADPresent()");
                }

                @Override
                public void onADClicked() {
                    AdLogger.debug("acme_ads", "gdt广告 splash onADClicked");
                    EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "广点通开屏图片点击", "start_screen_click_gdt", adInfo.getAd_type(), adInfo);

                    if (splashListener != null) {
                        splashListener.onADClick();
                    }
                }

                @Override
                public void onADTick(long millisLeft) {
                    AdLogger.debug("acme_ads", "gdt广告-->splash onADTick() : " + millisLeft);
                }

                @Override
                public void onADExposure() {
                    AdLogger.debug("acme_ads", "gdt广告-->splash  onADExposure()");
                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片曝光", "ad_show", adInfo.getAd_type(), adInfo);

                    if (splashListener != null) {
                        splashListener.onAdShow();
                    }
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "广点通请求成功", "response_success", adInfo.getAd_type(), "1", adInfo);
                    AdLogger.debug("acme_ads", "gdt广告-->splash onADLoaded()");
                    // The slot counts as succeeded here on load; onADPresent and onADExposure only
                    // log, report or forward and never touch the slot.
                    statuses[position] = 200;
                    results[position] = splashAdEntity.element;
                    notifyResult();
                }
            });
            // Set after construction because the SplashAD only exists once its listener is built;
            // the delivered entity carries it.
            splashAdEntity.element.splashAD = splashAD;
            // 只拉取广告，不展示广告
            splashAD.fetchAdOnly();
        } catch (Exception e) {
            // The slot is failed before reporting so the round can still finish.
            statuses[position] = 1;
            notifyResult();
            e.printStackTrace();
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "广点通请求失败", "response_fail", adInfo.getAd_type(), "3", "code=" + 20050 + "message=" + "gdtException" + e.getMessage(), adInfo);
        }
    }

    /**
     * Starts the ks request for one slot with the same protocol as the other loaders; posId must
     * also parse as a long because the scene is built from a numeric id.
     */
    public static void loadKsSplash(Activity context, PreLoadEntity.PlanInfo adInfo, String posId, final int position, SplashAdListener splashListener) {
        AdLogger.debug("acme_ads", "doGetKs-splash");
        if (kotlin.text.StringsKt.isBlank(posId)) {
            AdLogger.debug("acme_ads", "doGetks---splash---fail---id-null");
            EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "请求失败", "request_fail", adInfo.getAd_type(), "3", "code=20053" + "message=" + "广告位id为空", adInfo);
            statuses[position] = 1;
            notifyResult();
            return;
        }
        // A posId that is not a number fails this slot so the round can still finish.
        long posIdValue;
        try {
            posIdValue = Long.parseLong(posId);
        } catch (NumberFormatException e) {
            // Unlike the blank case, a parse failure is not reported, only marked failed.
            statuses[position] = 1;
            notifyResult();
            return;
        }
        // 设置代码位
        KsScene scene = new KsScene.Builder(posIdValue)
                .build();
        // Same holder pattern as the csj loader: the listener fills ksSplashScreenAd and publishes
        // the entity only on success.
        final Ref.ObjectRef<SplashLevelEntity> splashAdEntity = new Ref.ObjectRef<>();
        splashAdEntity.element = new SplashLevelEntity();
        splashAdEntity.element.putSource = "ks";
        splashAdEntity.element.planInfo = adInfo;
        // 加载广告数据，设置数据加载的监听事件
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.error("acme_ads", "快手 error ："
                        + "code=" + code + "， msg：" + msg);
                EventReporter.InstanceHolder.INSTANCE.reportStatusWithMessage("view_material", "快手返回失败", "response_fail", adInfo.getAd_type(), "3", "code=" + code + "message=" + msg, adInfo);
                // Every error code fails the slot, so the round can complete.
                statuses[position] = 1;
                notifyResult();
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                AdLogger.debug("acme_ads", "快手 onSplashScreenAdLoad");
                EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "快手请求成功", "response_success", adInfo.getAd_type(), "1", adInfo);
                // Entity, status 200 and result slot are set before notifyResult so the round can
                // select this ad.
                splashAdEntity.element.ksSplashScreenAd = ksSplashScreenAd;
                statuses[position] = 200;
                results[position] = splashAdEntity.element;
                notifyResult();

            }
        });
    }

}
