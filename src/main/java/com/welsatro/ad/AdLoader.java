/*
 * Loads reward, splash and stream ads for an ad position through one preload request. It then
 * turns the returned list of plans into a shown ad or a view for the caller. Each public loader
 * checks SDK initialization and its arguments, reports a request event, and calls
 * AdRequestSender.requestPreLoad; on success it checks that plans exist and that ad_activity_type
 * matches the ad kind. Reward and stream plans are handed one after another through concatMap to
 * RewardSourceSelector or AdSourceDispatcher. Splash plans are all started at once into the shared
 * static slots of SplashAdLoader, and a timer then forces a result. Static fields hold per-kind
 * throttle timestamps and a reward in-progress flag shared across calls.
 */
package com.welsatro.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.callback.SplashAdListener;
import com.welsatro.ad.callback.SplashLevelCallback;
import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.network.apirequest.AdRequestSender;
import com.welsatro.ad.network.apirequest.ParseResultHandler;
import com.welsatro.ad.network.apirequest.entity.CsjStreamEntity;
import com.welsatro.ad.network.apirequest.entity.GdtStreamEntity;
import com.welsatro.ad.network.apirequest.entity.KsStreamEntity;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;
import com.welsatro.ad.network.apirequest.entity.SplashLevelEntity;
import com.welsatro.ad.sdk.RewardVideoActivity;
import com.welsatro.ad.sdk.StreamAdView;
import com.welsatro.ad.log.AdLogger;

import ad.splash.AdSourceDispatcher;
import ad.splash.ForceReturnAdTask;
import ad.splash.RewardSourceSelector;
import ad.splash.SplashAdLoader;
import ad.report.EventReporter;
import ad.webview.AdEventHolder;
import ad.webview.SelfSplashClickListener;
import ad.webview.SplashCountdownHolder;
import ad.webview.SplashCountdownSubscriber;
import ad.webview.SplashSkipListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 广告加载器
 */
public class AdLoader {

    /**
     * Time of the latest reward load call, set on every call that passes the init check, including
     * calls that the throttle then drops.
     */
    public static long lastRewardRequestTime;
    /**
     * Time of the last reward call that passed the 600 ms throttle; each later call is measured
     * against this value, not against the latest request time.
     */
    public static long lastRewardClickTime;
    /**
     * Time of the latest stream load call that passed the argument checks.
     */
    public static long lastStreamRequestTime;
    /**
     * Time of the last stream call that passed the 600 ms throttle.
     */
    public static long lastStreamClickTime;

    /**
     * True from the moment a reward load passes the throttle until a failure path, a handled
     * entity or the end of the waterfall lowers it through setRewardLoading. While it is true, new
     * reward loads return at once without calling their listener.
     */
    public static boolean rewardLoading;

    /**
     * 加载激励视频广告
     *
     * @param adId                 激励视频广告 广告位id
     * @param onRewardAdLoadListener 加载结果回调
     */
    public static void loadRewardAd(Activity activity, String adId, AdLoadCallback onRewardAdLoadListener) {

        // Without SDK initialization the listener, if any, gets 10001 and the call returns. The
        // throttle timestamps and the loading flag are left untouched.
        if (!WelsatroAdSdk.initialized) {
            if (onRewardAdLoadListener != null) {
                onRewardAdLoadListener.onError(10001, "Sdk init fail! Please init sdk in the app application!");
            }
            AdLogger.error("welsatro_ad", "Sdk init fail! Please init sdk in the app application!");
            return;
        }

        // A call within 600 ms of the last accepted call is dropped silently. Example: a call
        // accepted at 1000 and another at 1400 give 400 < 600, so the second returns and
        // lastRewardClickTime stays 1000. A call at 1700 gives 700, passes, and moves it to 1700.
        // The check runs before argument validation, so a call with bad arguments still counts as
        // accepted.
        long currentTimeMillis = System.currentTimeMillis();
        lastRewardRequestTime = currentTimeMillis;
        if (lastRewardRequestTime - lastRewardClickTime < 600L) {
            AdLogger.warn("welsatro_ad", "您点击太快了！");
            return;
        }
        lastRewardClickTime = currentTimeMillis;

        // Only one reward load may be in progress; a second call returns here with no callback to
        // its listener.
        if (rewardLoading) {
            AdLogger.warn("welsatro_ad", "Sdk is loading! Please wait!");
            return;
        }
        // The flag is raised before the activity, listener and adId checks below, which lower it
        // again when they fail.
        rewardLoading = true;

        if (activity == null) {
            if (onRewardAdLoadListener != null) {
                onRewardAdLoadListener.onError(10004, "Parameter activity cannot be null!");
            }
            AdLogger.error("welsatro_ad", "Parameter activity cannot be null!");
            setRewardLoading(false);
            return;
        }

        // A null listener can't be told of the failure, so only a log line is written.
        if (onRewardAdLoadListener == null) {
            AdLogger.error("welsatro_ad", "Parameter onRewardAdLoadListener cannot be null!");
            setRewardLoading(false);
            return;
        }

        // A null or empty adId reports 10003 to the listener.
        if (TextUtils.isEmpty(adId)) {
            onRewardAdLoadListener.onError(10003, "Parameter positionId cannot be null!");
            AdLogger.error("welsatro_ad", "Parameter positionId cannot be empty!");
            setRewardLoading(false);
            return;
        }

        // One request id ties together the request event, the preload call and any failure report
        // for this load.
        final String requestId = AdRequestSender.buildRequestId();
        // The request event is reported before the preload call, so any later failure report
        // shares its requestId.
        EventReporter.InstanceHolder.INSTANCE.reportRequest("view_material", "请求激励视频广告", requestId, "request_reward", "30");
        AdRequestSender.requestPreLoad(adId, requestId, new ParseResultHandler<PreLoadEntity>() {
            @Override
            public void onSuccess(PreLoadEntity result) {
                AdLogger.info("welsatro_ad", "reward-success");
                List<PreLoadEntity.PlanInfo> planInfos = result.position_info;
                // Only a non-empty plan list whose ad_activity_type equals "1002" goes on.
                // Anything else reports 11013 to the listener and to EventReporter and clears the
                // flag.
                if (planInfos == null || planInfos.size() <= 0 || !result.ad_activity_type.equals("1002")) {
                    AdLogger.warn("welsatro_ad", "code=11013message=无有效数据");
                    onRewardAdLoadListener.onError(11013, "无有效数据");
                    EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "无有效数据", requestId, "request_fail", "code=11013message=无有效数据", "-100");
                    setRewardLoading(false);
                    return;
                }
                Observable observable;
                if (planInfos.isEmpty()) {
                    observable = Observable.empty();
                } else {
                    AdLogger.debug("welsatro_ad", "---------------------------本次瀑布流广告数量 : " + planInfos.size());
                    // concatMap hands the plans to RewardSourceSelector one at a time in list
                    // order and subscribes to the next inner observable only after the previous
                    // one completes, so plans are tried as a waterfall. The plan iteration is
                    // subscribed and observed on the main thread.
                    observable = Observable.fromIterable(planInfos).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                            .concatMap(new RewardSourceSelector<>(result, activity, onRewardAdLoadListener));
                }
                if (observable == null) {
                    return;
                }
                // Observing on the main thread again makes the show calls and listener callbacks
                // below run there.
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onNext(Object object) {
                                // Each emitted entity first makes this listener the one
                                // AdEventHolder holds for later ad events.
                                AdEventHolder.getInstance().listener = onRewardAdLoadListener;
                                // The entity's putSource picks which loaded ad object is shown; a
                                // source matching none of the branches shows nothing but still
                                // clears the flag below.
                                if (object instanceof RewardLevelEntity) {
                                    RewardLevelEntity levelEntity = (RewardLevelEntity) object;
                                    if (levelEntity.putSource.equals("csj")) {
                                        TTRewardVideoAd ttRewardVideoAd = levelEntity.ttRewardVideoAd;
                                        if (ttRewardVideoAd != null) {
                                            ttRewardVideoAd.showRewardVideoAd(activity);
                                        }
                                    } else if (levelEntity.putSource.equals("gdt")) {
                                        RewardVideoAD rewardVideoAD = levelEntity.rewardVideoAD;
                                        // A missing or already shown gdt ad finishes the calling
                                        // activity instead of showing anything.
                                        if (rewardVideoAD == null || rewardVideoAD.hasShown()) {
                                            activity.finish();
                                        } else {
                                            // The ad counts as valid only with more than one
                                            // second left before its expiry on the elapsedRealtime
                                            // clock. Example: expiry at 50000 and now 49200 gives
                                            // 49200 < 49000, which is false, so the activity is
                                            // finished and an error is logged.
                                            long delta = 1000L;
                                            final boolean isValid = SystemClock.elapsedRealtime() < levelEntity.rewardVideoAD.getExpireTimestamp() - delta;
                                            if (isValid) {
                                                levelEntity.rewardVideoAD.showAD(activity);
                                            } else {
                                                activity.finish();
                                                AdLogger.error("welsatro_ad", "激励视频广告已过期，请再次请求广告后进行广告展示！");
                                            }
                                        }
                                    } else if (levelEntity.putSource.equals("ks")) {
                                        KsRewardVideoAd ksRewardVideoAd = levelEntity.ksRewardVideoAd;
                                        // A ks ad is shown only when it is present and isAdEnable
                                        // reports true; otherwise nothing is shown and no error is
                                        // raised.
                                        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                                            levelEntity.ksRewardVideoAd.showRewardVideoAd(activity, null);
                                        }
                                    } else if (levelEntity.putSource.equals("self")) {
                                        // The self branch shows its ad in RewardVideoActivity
                                        // instead of an SDK player.
                                        Intent intent = new Intent(activity, RewardVideoActivity.class);
                                        // The entity is handed over through WelsatroAdSdk rather
                                        // than through the Intent, so it must be set before the
                                        // activity starts.
                                        WelsatroAdSdk.setSelfRewardEntity(levelEntity);
                                        activity.startActivity(intent);
                                    }
                                }
                                // The flag drops as soon as one entity is handled, so a new reward
                                // load may start while the ad is still on screen.
                                setRewardLoading(false);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream error reports 11012 to EventReporter and 10012 with the
                                // throwable's message to the listener, then clears the flag.
                                AdLogger.error("welsatro_ad", "激励视频渲染失败");
                                EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "请求失败", requestId, "request_fail", "code=11012message=激励视频渲染失败", "-100");
                                onRewardAdLoadListener.onError(10012, e.getMessage());
                                setRewardLoading(false);
                            }

                            @Override
                            public void onComplete() {
                                // Completion also lowers the flag, which covers a waterfall that
                                // ends without emitting any entity.
                                setRewardLoading(false);
                                AdLogger.info("welsatro_ad", "激励视频渲染终结");
                            }
                        });

            }

            @Override
            public void onError(String errMessage) {
                // A failed preload request clears the flag first, then reports 11011 and passes -1
                // with the error message to the listener.
                setRewardLoading(false);
                EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "网络请求出错", requestId, "request_fail", "code=11011message=网络请求失败", "-100");
                onRewardAdLoadListener.onError(-1, errMessage);
            }
        });
    }

    /**
     * 加载开屏广告
     *
     * @param activity        Activity
     * @param frameLayout     frameLayout
     * @param adId            广告位id
     * @param splashListener 监听
     */
    public static void loadSplashAd(Activity activity, FrameLayout frameLayout, String adId, SplashAdListener splashListener) {
        // Splash checks run in the order init, frameLayout, activity, listener, adId. Each failure
        // returns before any request is made. Splash has no throttle and no loading flag.
        if (!WelsatroAdSdk.initialized) {
            if (splashListener != null) {
                splashListener.onError(10001, "Sdk init fail! Please init sdk in the app application!");
            }
            AdLogger.error("welsatro_ad", "Sdk init fail! Please init sdk in the app application!");
            return;
        }

        if (frameLayout == null) {
            if (splashListener != null) {
                splashListener.onError(10002, "Parameter frameLayout cannot be null!");
            }
            AdLogger.error("welsatro_ad", "Parameter frameLayout cannot be null!");
            return;
        }

        if (activity == null) {
            if (splashListener != null) {
                splashListener.onError(10004, "Parameter activity cannot be null!");
            }
            AdLogger.error("welsatro_ad", "Parameter activity cannot be null!");
            return;
        }

        if (splashListener == null) {
            AdLogger.error("welsatro_ad", "Parameter onSplashLoadListener cannot be null!");
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            splashListener.onError(10003, "Parameter positionId cannot be null!");
            AdLogger.error("welsatro_ad", "Parameter positionId cannot be empty!");
            return;
        }

        // The request id links this splash request's event to any failure report.
        final String requestId = AdRequestSender.buildRequestId();
        EventReporter.InstanceHolder.INSTANCE.reportRequest("view_material", "请求开屏广告", requestId, "request_reward", "40");
        AdRequestSender.requestPreLoad(adId, requestId, new ParseResultHandler<PreLoadEntity>() {
            @Override
            public void onSuccess(final PreLoadEntity result) {
                AdLogger.info("welsatro_ad", "splash-success");
                List<PreLoadEntity.PlanInfo> planInfos = result.position_info;
                // Only a non-empty plan list whose ad_activity_type equals "1004" goes on;
                // otherwise 11022 goes to the listener and to EventReporter.
                if (planInfos == null || planInfos.size() <= 0 || !result.ad_activity_type.equals("1004")) {
                    AdLogger.warn("welsatro_ad", "code=11022message=无有效数据");
                    splashListener.onError(11022, "无有效数据");
                    EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "无有效数据", requestId, "request_fail", "code=11022message=无有效数据", "-100");
                    return;
                }

                // lianmeng_timeout is taken in seconds for the force-return timer at the end of
                // onSuccess. Example: 0 or below gives 2 seconds and 5 gives 5 seconds before
                // ForceReturnAdTask runs.
                int lianmengTimeout = result.lianmeng_timeout;
                // Receives the winning SplashLevelEntity from SplashAdLoader and renders it into
                // frameLayout according to putSource. For each source it wires show, click, skip
                // and finish events to splashListener and EventReporter.
                SplashLevelCallback callback = new SplashLevelCallback() {
                    @Override
                    public void onLevelLoaded(SplashLevelEntity splashLevelEntity) {
                        AdLogger.debug("welsatro_ad", splashLevelEntity != null ? ("开屏广告请求结束 : " + splashLevelEntity.putSource) : "开屏广告请求结束");
                        if (splashLevelEntity.putSource.equals("csj")) {
                            TTSplashAd ttSplashAd = splashLevelEntity.ttSplashAd;
                            final PreLoadEntity.PlanInfo planInfo = splashLevelEntity.planInfo;
                            // For csj the SDK supplies a ready view, which replaces whatever
                            // frameLayout held.
                            View splashView = ttSplashAd.getSplashView();
                            if (frameLayout != null) {
                                frameLayout.removeAllViews();
                                frameLayout.addView(splashView);
                            }
                            // Interaction events are reported with the planInfo taken from the
                            // entity, so reports name the plan that was rendered.
                            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    AdLogger.debug("welsatro_ad", "csj广告 splash onAdClicked");
                                    EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "穿山甲开屏图片点击", "start_screen_click_csj", planInfo.getAd_type(), planInfo);
                                    splashListener.onADClick();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    AdLogger.debug("welsatro_ad", "csj广告 splash onAdShow");
                                    splashListener.onAdShow();
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片曝光", "ad_show", planInfo.getAd_type(), planInfo);
                                }

                                @Override
                                public void onAdSkip() {
                                    AdLogger.debug("welsatro_ad", "csj广告 splash onAdSkip跳过");
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片跳过", "ad_skip", planInfo.getAd_type(), planInfo);
                                    splashListener.onAdSkip();
                                }

                                // Time-over is treated as completion: the listener hears
                                // onAdComplete and an ad_complete event is reported.
                                @Override
                                public void onAdTimeOver() {
                                    splashListener.onAdComplete();
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片结束", "ad_complete", planInfo.getAd_type(), planInfo);
                                    AdLogger.debug("welsatro_ad", "csj广告 splash onAdTimeOver");
                                }
                            });
                            AdLogger.info("welsatro_ad", "开屏广告渲染csj");
                        } else if (splashLevelEntity.putSource.equals("gdt")) {
                            // For gdt the SDK draws into frameLayout itself through showAd, so no
                            // view is added here.
                            SplashAD splashAD = splashLevelEntity.splashAD;
                            if (splashAD != null) {
                                if (frameLayout != null) {
                                    splashAD.showAd(frameLayout);
                                }
                            }
                            AdLogger.info("welsatro_ad", "开屏广告渲染gdt");
                        } else if (splashLevelEntity.putSource.equals("ks")) {
                            KsSplashScreenAd ksSplashScreenAd = splashLevelEntity.ksSplashScreenAd;
                            // A ks entity without an ad object renders nothing and calls no
                            // listener.
                            if (ksSplashScreenAd == null) {
                                return;
                            }
                            final PreLoadEntity.PlanInfo planInfo = splashLevelEntity.planInfo;
                            // getView builds the ks view together with a listener that forwards
                            // show start, show end, skip, click and show errors.
                            View ksView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AdLogger.info("welsatro_ad", "快手 开屏广告点击");
                                    if (splashListener != null) {
                                        splashListener.onADClick();
                                    }
                                    EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "快手开屏图片点击", "start_screen_click_ks", planInfo.getAd_type(), planInfo);
                                }

                                // A ks show error reaches the listener with the SDK's own code and
                                // message, and no EventReporter event is sent.
                                @Override
                                public void onAdShowError(int code, String message) {
                                    AdLogger.info("welsatro_ad", "快手 开屏广告显示错误 " + code + " extra " + message);
                                    if (splashListener != null) {
                                        splashListener.onError(code, message);
                                    }
                                }

                                @Override
                                public void onAdShowEnd() {
                                    AdLogger.info("welsatro_ad", "快手 开屏广告显示结束");
                                    if (splashListener != null) {
                                        splashListener.onAdComplete();
                                    }
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片结束", "ad_complete", planInfo.getAd_type(), planInfo);
                                }

                                @Override
                                public void onAdShowStart() {
                                    AdLogger.info("welsatro_ad", "快手 开屏广告显示开始");
                                    if (splashListener != null) {
                                        splashListener.onAdShow();
                                    }
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片曝光", "ad_show", planInfo.getAd_type(), planInfo);
                                }

                                @Override
                                public void onSkippedAd() {
                                    AdLogger.info("welsatro_ad", "快手 用户跳过开屏广告");
                                    if (splashListener != null) {
                                        splashListener.onAdSkip();
                                    }
                                    EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片跳过", "ad_skip", planInfo.getAd_type(), planInfo);
                                }
                            });
                            // The ks view is attached only while the activity is not finishing,
                            // and it fills frameLayout on both axes.
                            if (!activity.isFinishing()) {
                                frameLayout.removeAllViews();
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                ksView.setLayoutParams(layoutParams);
                                frameLayout.addView(ksView);
                            }
                            AdLogger.info("welsatro_ad", "开屏广告渲染ks");
                        } else if (splashLevelEntity.putSource.equals("self")) {
                            // SplashCountdownHolder is a shared single instance, so each self splash
                            // reuses it and replaces its countdown view.
                            if (SplashCountdownHolder.instance == null) {
                                SplashCountdownHolder.instance = new SplashCountdownHolder();
                            }
                            SplashCountdownHolder selfSplashView = SplashCountdownHolder.instance;
                            // The countdown length comes from self_countdown_time in the preload
                            // response.
                            int countdownTime = result.self_countdown_time;
                            PreLoadEntity.PlanInfo planInfo = splashLevelEntity.planInfo;
                            View selfView = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.splash_view, null);
                            ImageView splashImage = selfView.findViewById(R.id.iv_splash);
                            selfSplashView.countdownView = selfView.findViewById(R.id.tv_count_down);
                            // frameLayout is forced visible because the self splash draws its own
                            // inflated layout into it, replacing any earlier children.
                            if (frameLayout.getVisibility() != View.VISIBLE) {
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                            frameLayout.removeAllViews();
                            frameLayout.addView(selfView);
                            // Without material content the layout stays up with no image, no click
                            // handlers and no countdown.
                            PreLoadEntity.MaterialContent materialContent = planInfo.self_data.material_content;
                            if (materialContent != null) {
                                String coverImg = materialContent.cover_img;
                                String jumpUrl = materialContent.jump_url;
                                // Glide, bound to frameLayout, loads cover_img into the image
                                // view. The show event is reported right after the load is
                                // started, not when the image appears.
                                Glide.with(frameLayout).load(coverImg).into(splashImage);
                                EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "开屏图片曝光", "ad_show", planInfo.getAd_type(), planInfo);
                                // Tapping the countdown text skips through SplashSkipListener;
                                // tapping the image goes through SelfSplashClickListener with
                                // jumpUrl and frameLayout.
                                selfSplashView.countdownView.setOnClickListener(new SplashSkipListener(selfSplashView, planInfo, splashListener));
                                splashImage.setOnClickListener(new SelfSplashClickListener(selfSplashView, jumpUrl, frameLayout, planInfo));
                                // A missing or non-positive countdown becomes 3 seconds.
                                if (countdownTime <= 0) {
                                    countdownTime = 3;
                                }
                                selfSplashView.countdownView.setText("跳过" + countdownTime + "S");
                                AdLogger.debug("welsatro_ad", "开始倒计时");
                                // interval(1, 1, SECONDS).take(n) emits n ticks, the first after
                                // one second. With n = 3 the ticks arrive at 1 s, 2 s and 3 s, and
                                // each is handled on the main thread by SplashCountdownSubscriber,
                                // which is built with the same count.
                                Observable.interval(1L, 1L, TimeUnit.SECONDS).take(countdownTime).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SplashCountdownSubscriber(selfSplashView, countdownTime, planInfo, splashListener));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Load errors reported by SplashAdLoader go straight to splashListener.
                        splashListener.onError(code, message);
                    }
                };
                // An empty list reports 12001 through the callback instead of starting any
                // request.
                if (planInfos.isEmpty()) {
                    callback.onError(12001, "开屏未返回广告");
                    return;
                }
                // SplashAdLoader keeps one splash race in static fields, so they are reset here.
                // loaded goes false, the old callback is detached, and all four status and result
                // slots return to -1 and null before the new callback is installed.
                SplashAdLoader.loaded = false;
                SplashAdLoader.callback = null;
                for (int i = 0; i <= 3; i++) {
                    SplashAdLoader.statuses[i] = -1;
                    SplashAdLoader.results[i] = null;
                }
                SplashAdLoader.callback = callback;
                AdLogger.debug("welsatro_ad", "开屏同时请求广告数量 : " + planInfos.size());
                // index gives each plan its slot in statuses and results, matching its position in
                // planInfos.
                int index = 0;
                for (PreLoadEntity.PlanInfo info : planInfos) {
                    // Response-level fields are copied onto each plan, so the loaders and reports
                    // that receive only a PlanInfo carry them too.
                    info.ext = result.ext;
                    info.adsense = result.adsense;
                    info.app_id = result.app_id;
                    info.adunit_id = result.adunit_id;
                    info.es_one = result.es_one;
                    info.used_celue = result.used_celue;
                    info.city = result.city;
                    info.province = result.province;
                    info.is_template_render = result.is_template_render;
                    info.ad_activity_type = result.ad_activity_type;
                    info.channel = result.channel;
                    // A self plan needs no network load: its entity is stored at once with status
                    // 200, and notifyResult is called. gdt, csj and ks plans are marked 0 and
                    // started through the matching SplashAdLoader method with this slot index. A
                    // plan with any other put_source keeps status -1.
                    if ("self".equals(info.getPut_source())) {
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "自营请求成功", "response_success", info.getAd_type(), "1", info);
                        SplashLevelEntity levelEntity = new SplashLevelEntity();
                        levelEntity.putSource = "self";
                        levelEntity.selfData = info.self_data;
                        levelEntity.planInfo = info;
                        SplashAdLoader.statuses[index] = 200;
                        SplashAdLoader.results[index] = levelEntity;
                        SplashAdLoader.notifyResult();
                    } else if ("gdt".equals(info.getPut_source())) {
                        SplashAdLoader.statuses[index] = 0;
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", info.getAd_type(), "2", info);
                        String adPosId = info.ad_pos_id;
                        SplashAdLoader.loadGdtSplash(activity, info, adPosId, index, splashListener);
                    } else if ("csj".equals(info.getPut_source())) {
                        SplashAdLoader.statuses[index] = 0;
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", info.getAd_type(), "2", info);
                        String adPosId = info.ad_pos_id;
                        SplashAdLoader.loadCsjSplash(activity, info, adPosId, index, splashListener);
                    } else if ("ks".equals(info.getPut_source())) {
                        SplashAdLoader.statuses[index] = 0;
                        EventReporter.InstanceHolder.INSTANCE.reportStatus("view_material", "发起请求", "initial_request", info.getAd_type(), "2", info);
                        String adPosId = info.ad_pos_id;
                        SplashAdLoader.loadKsSplash(activity, info, adPosId, index, splashListener);
                    }
                    index++;
                }
                // 超时后强制返回已加载的广告
                Observable.timer(lianmengTimeout <= 0 ? 2 : lianmengTimeout, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ForceReturnAdTask.instance);
            }

            @Override
            public void onError(String errMessage) {
                // A failed preload request reports 11021 to EventReporter and passes -1 with the
                // message to the listener.
                EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "网络请求出错", requestId, "request_fail", "code=11021message=网络请求失败", "-100");
                splashListener.onError(-1, errMessage);
            }
        });
    }

    /**
     * 设置当前是否正在加载广告
     *
     * @param status true 在加载广告 false
     */
    public static boolean setRewardLoading(boolean status) {
        // Sets and returns the reward in-progress flag. The reward loader's failure and completion
        // paths call it with false.
        rewardLoading = status;
        return rewardLoading;
    }


    /**
     * 加载视频流广告
     *
     * @param context                        Context
     * @param adId                           广告位id
     * @param onStreamAdLoadListener 加载回调
     */
    public static void loadStreamAd(Context context, String adId, AdLoadCallback2 onStreamAdLoadListener) {

        // Stream checks run in the order init, context, listener, adId, and only then the
        // throttle, so rejected calls don't move the throttle timestamps.
        if (!WelsatroAdSdk.initialized) {
            if (onStreamAdLoadListener != null) {
                onStreamAdLoadListener.onAdLoadFail(10001, "Sdk init fail! Please init sdk in the app application!");
            }
            AdLogger.error("welsatro_ad", "Sdk init fail! Please init sdk in the app application!");
            return;
        }

        if (context == null) {
            if (onStreamAdLoadListener != null) {
                onStreamAdLoadListener.onAdLoadFail(10004, "Parameter context cannot be null!");
            }
            AdLogger.error("welsatro_ad", "Parameter context cannot be null!");
            return;
        }

        if (onStreamAdLoadListener == null) {
            AdLogger.error("welsatro_ad", "Parameter onRewardAdLoadListener cannot be null!");
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            onStreamAdLoadListener.onAdLoadFail(10003, "Parameter positionId cannot be null!");
            AdLogger.error("welsatro_ad", "Parameter positionId cannot be empty!");
            return;
        }

        // Uses the same 600 ms throttle as rewards but with its own timestamps. There is no
        // in-progress flag, so stream loads may overlap.
        final long currentTimeMillis = System.currentTimeMillis();
        lastStreamRequestTime = currentTimeMillis;

        if (lastStreamRequestTime - lastStreamClickTime < 600L) {
            AdLogger.warn("welsatro_ad", "您点击太快了！");
            return;
        }
        lastStreamClickTime = currentTimeMillis;

        final String requestId = AdRequestSender.buildRequestId();
        EventReporter.InstanceHolder.INSTANCE.reportRequest("view_material", "请求视频流广告", requestId, "request_stream", "20");
        AdRequestSender.requestPreLoad(adId, requestId, new ParseResultHandler<PreLoadEntity>() {
            @Override
            public void onSuccess(final PreLoadEntity preLoadEntity) {
                AdLogger.info("welsatro_ad", "stream-success");
                List<PreLoadEntity.PlanInfo> planInfos = preLoadEntity.position_info;
                // Only a non-empty plan list whose ad_activity_type equals "0" goes on; otherwise
                // the listener gets 10014 and EventReporter gets 11014.
                if (planInfos == null || planInfos.size() <= 0 || !preLoadEntity.ad_activity_type.equals("0")) {
                    AdLogger.warn("welsatro_ad", "code=11014message=无有效数据");
                    onStreamAdLoadListener.onAdLoadFail(10014, "无有效数据");
                    EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "无有效数据", requestId, "request_fail", "code=11014message=无有效数据", "-100");
                    return;
                }

                Observable observable;
                if (planInfos != null && !planInfos.isEmpty()) {
                    AdLogger.debug("welsatro_ad", "---------------------------" + planInfos.size());
                    // AdSourceDispatcher turns each plan into a result object, in list order
                    // through concatMap. Each emission becomes one StreamAdView handed to the
                    // listener, so the listener gets one onAdLoaded per emission.
                    observable = Observable.fromIterable(planInfos).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                            .concatMap(new AdSourceDispatcher<>(preLoadEntity, context, onStreamAdLoadListener));
                } else {
                    observable = null;
                }
                if (observable == null) {
                    return;
                }
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {

                            @Override
                            public void onNext(final Object result) {
                                // A fresh StreamAdView is built per emission, and its layout type
                                // comes from is_template_render for every source.
                                final StreamAdView streamAdView = new StreamAdView();
                                streamAdView.setLayoutType(preLoadEntity.is_template_render);

                                PreLoadEntity.PlanInfo planInfo;
                                // The result's type decides the source code set on the view: 0 for
                                // a PlanInfo, 1 for csj, 2 for gdt and 3 for ks.
                                if (result instanceof PreLoadEntity.PlanInfo) {
                                    AdLogger.info("welsatro_ad", "视频流开始渲染自营");
                                    streamAdView.setAdSource(0);
                                    PreLoadEntity.PlanInfo info = (PreLoadEntity.PlanInfo) result;
                                    planInfo = info;

                                    PreLoadEntity.PlanInfo.SelfData selfData = info.self_data;
                                    // Each self field is copied only when present, so missing ones
                                    // leave the view's own values.
                                    if (selfData != null) {
                                        PreLoadEntity.MaterialContent content = selfData.material_content;
                                        if (content != null) {
                                            if (content.logo != null) {
                                                streamAdView.setIconUrl(content.logo);
                                            }
                                        }

                                        content = selfData.material_content;
                                        if (content != null) {
                                            if (content.name != null) {
                                                streamAdView.setTitle(content.name);
                                            }
                                        }

                                        content = selfData.material_content;
                                        if (content != null) {
                                            if (content.desc != null) {
                                                streamAdView.setDescription(content.desc);
                                            }
                                        }

                                        PreLoadEntity.MaterialContent materialContent = selfData.material_content;
                                        if (materialContent != null) {
                                            PreLoadEntity.MaterialContent.AdInfoData viewData = materialContent.view_info;
                                            if (viewData != null) {
                                                // Show and highlight delays are copied whenever
                                                // view_info exists, while button text and colors are
                                                // copied only when non-null.
                                                if (viewData.botton_title != null) {
                                                    streamAdView.setButtonText(viewData.botton_title);
                                                }
                                                if (viewData != null) {
                                                    streamAdView.setShowDelay(viewData.show_time);
                                                }
                                                if (viewData != null) {
                                                    streamAdView.setHideDelay(viewData.highlight_time);
                                                }
                                                if (viewData != null) {
                                                    if (viewData.botton_color != null) {
                                                        streamAdView.setButtonBgColor(viewData.botton_color);
                                                    }
                                                }
                                                if (viewData != null) {
                                                    if (viewData.botton_title_color != null) {
                                                        streamAdView.setButtonTextColor(viewData.botton_title_color);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // selfData is stored on the view even when it is null.
                                    streamAdView.setSelfData(selfData);
                                } else if (result instanceof CsjStreamEntity) {
                                    AdLogger.info("welsatro_ad", "视频流开始渲染穿山甲");
                                    streamAdView.setAdSource(1);
                                    // With is_template_render equal to 1 only the express ad is
                                    // set. Otherwise the draw-feed ad supplies icon, title,
                                    // description and button text, and the entity supplies button
                                    // timing and colors.
                                    if (preLoadEntity.is_template_render == 1) {
                                        streamAdView.setToutiaoExpressAd(((CsjStreamEntity) result).ttNativeExpressAd);
                                    } else {
                                        CsjStreamEntity csjStreamEntity = (CsjStreamEntity) result;
                                        TTDrawFeedAd ttAd = csjStreamEntity.ttDrawFeedAd;
                                        streamAdView.setIconUrl(ttAd.getIcon().getImageUrl());
                                        streamAdView.setTitle(ttAd.getTitle());
                                        streamAdView.setDescription(ttAd.getDescription());
                                        streamAdView.setButtonText(ttAd.getButtonText());
                                        streamAdView.setShowDelay(csjStreamEntity.botton_show_time);
                                        streamAdView.setHideDelay(csjStreamEntity.botton_highlight_time);
                                        streamAdView.setButtonTextColor(csjStreamEntity.botton_title_color);
                                        streamAdView.setButtonBgColor(csjStreamEntity.botton_color);
                                        streamAdView.setToutiaoDrawAd(ttAd);
                                    }
                                    planInfo = ((CsjStreamEntity) result).planInfo;

                                } else if (result instanceof GdtStreamEntity) {
                                    AdLogger.info("welsatro_ad", "视频流开始渲染广点通");
                                    GdtStreamEntity entity = (GdtStreamEntity) result;
                                    NativeUnifiedADData ad = entity.nativeUnifiedADData;
                                    streamAdView.setAdSource(2);
                                    streamAdView.setIconUrl(ad.getIconUrl());
                                    streamAdView.setTitle(ad.getTitle());
                                    streamAdView.setDescription(ad.getDesc());
                                    // The gdt button text is derived from the ad's app state by
                                    // updateAdAction.
                                    streamAdView.setButtonText(updateAdAction(ad));
                                    streamAdView.setShowDelay(entity.botton_show_time);
                                    streamAdView.setHideDelay(entity.botton_highlight_time);
                                    streamAdView.setButtonTextColor(entity.botton_title_color);
                                    streamAdView.setButtonBgColor(entity.botton_color);
                                    streamAdView.setGdtNativeAd(ad);
                                    planInfo = entity.planInfo;
                                } else if (result instanceof KsStreamEntity) {
                                    AdLogger.info("welsatro_ad", "视频流开始渲染快手");
                                    streamAdView.setAdSource(3);
                                    KsStreamEntity entity = (KsStreamEntity) result;
                                    KsNativeAd ksNativeAd = entity.ksNativeAd;
                                    // Icon and title depend on the ks interaction type. Type 2
                                    // uses the plan's ks_icon and uses the ad description as both
                                    // title and description. Type 1 uses the app icon and name.
                                    // Any other type leaves icon, title and description unset.
                                    switch (ksNativeAd.getInteractionType()) {
                                        case 2:
                                            if (!TextUtils.isEmpty(entity.planInfo.ks_icon)) {
                                                streamAdView.setIconUrl(entity.planInfo.ks_icon);
                                            }
                                            streamAdView.setTitle(ksNativeAd.getAdDescription());
                                            streamAdView.setDescription(ksNativeAd.getAdDescription());
                                            break;
                                        case 1:
                                            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                                                streamAdView.setIconUrl(ksNativeAd.getAppIconUrl());
                                            }
                                            streamAdView.setTitle(ksNativeAd.getAppName());
                                            streamAdView.setDescription(ksNativeAd.getAdDescription());
                                            break;
                                    }
                                    streamAdView.setShowDelay(entity.botton_show_time);
                                    streamAdView.setHideDelay(entity.botton_highlight_time);
                                    streamAdView.setButtonTextColor(entity.botton_title_color);
                                    streamAdView.setButtonBgColor(entity.botton_color);
                                    streamAdView.setKsEntity(entity);
                                    planInfo = entity.planInfo;
                                } else {
                                    // Any other result type fails with 10012 and produces no view.
                                    onStreamAdLoadListener.onAdLoadFail(10012, "没有请求到有效的数据");
                                    return;
                                }

                                // The plan is attached to the view before the view is handed to
                                // the listener.
                                streamAdView.setPlanInfo(planInfo);
                                onStreamAdLoadListener.onAdLoaded(streamAdView);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream error reports 10013 with the throwable's message to the
                                // listener; unlike the reward loader, it sends no EventReporter
                                // failure.
                                onStreamAdLoadListener.onAdLoadFail(10013, e.getMessage());
                                AdLogger.error("welsatro_ad", "视频流渲染失败 ： " + e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                AdLogger.info("welsatro_ad", "视频流渲染终结");
                            }
                        });


            }

            @Override
            public void onError(String errMessage) {
                // A failed preload request passes -1 with the message to the listener and reports
                // 11015 to EventReporter.
                AdLogger.info("welsatro_ad", "error");
                onStreamAdLoadListener.onAdLoadFail(-1, errMessage);
                EventReporter.InstanceHolder.INSTANCE.reportRequestFailure("view_material", "网络请求出错", requestId, "request_fail", "code=11015message=网络请求失败", "-100");
            }
        });

    }

    /**
     * Chooses the gdt button label from the ad's app state. Non-app ads and unlisted statuses get
     * "浏览", and statuses 0, 1, 2, 8 and 16 get fixed labels. Status 4 shows the download progress
     * instead: for example, progress 37 gives "37%".
     */
    public static String updateAdAction(NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            return "浏览";
        }
        if (ad.getAppStatus() == 0) {
            return "下载";
        } else if (ad.getAppStatus() == 1) {
            return "启动";
        } else if (ad.getAppStatus() == 2) {
            return "更新";
        } else if (ad.getAppStatus() == 4) {
            return ad.getProgress() + "%";
        } else if (ad.getAppStatus() == 8) {
            return "安装";
        } else if (ad.getAppStatus() == 16) {
            return "下载失败，重新下载";
        } else {
            return "浏览";
        }
    }

}
