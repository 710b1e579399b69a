package com.welsatro.ad;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.core.base.manager.cache.VideoCacheManager;
import ad.report.EventReporter;
import ad.util.IdentifierCallback;

/**
 * The SDK's start: the host app calls init once, before loading any ad.
 */
public class WelsatroAdSdk {
    /**
     * Set only by init. TTAdManagerHolder returns no manager while it is false.
     */
    public static boolean initialized;
    private static Context appContext;
    private static String welsatroAppId;
    private static String wxAppKey;
    private static boolean isAgreeUserAgreement;
    private static boolean debug;
    /** The self reward ad that AdLoader hands to RewardVideoActivity. */
    private static RewardLevelEntity selfRewardEntity;

    public static void init(Context context, String welsatroAppId, String wxAppKey, boolean isAgreeUserAgreement, boolean debug) {
        // Only the application context is kept, so no Activity is held in a static field.
        appContext = context.getApplicationContext();
        WelsatroAdSdk.welsatroAppId = welsatroAppId;
        WelsatroAdSdk.wxAppKey = wxAppKey;
        WelsatroAdSdk.isAgreeUserAgreement = isAgreeUserAgreement;
        WelsatroAdSdk.debug = debug;
        // Other holders get the context before initialized is set.
        EventReporter.context = appContext;
        VideoCacheManager.appContext = appContext;
        // Already true while MdidSdkHelper.InitSdk runs and before its callback arrives.
        initialized = true;
        MdidSdkHelper.InitSdk(appContext, debug, new IdentifierCallback());
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getWelsatroAppId() {
        return welsatroAppId;
    }

    public static String getWxAppKey() {
        return wxAppKey;
    }

    public static boolean isIsAgreeUserAgreement() {
        return isAgreeUserAgreement;
    }

    public static RewardLevelEntity getSelfRewardEntity() {
        return selfRewardEntity;
    }

    /**
     * The entity stays held until replaced. RewardVideoActivity reads it in onCreate and finishes
     * when it is null.
     */
    public static void setSelfRewardEntity(RewardLevelEntity entity) {
        selfRewardEntity = entity;
    }
}
