/*
 * Splash counterpart of the reward entity: plan and self data, one splash object per SDK, and a
 * put source string. Nothing here records which SDK field is filled.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.welsatro.ad.sdk.BaseRsp;

public class SplashLevelEntity extends BaseRsp {
    //方案信息
    public PreLoadEntity.PlanInfo planInfo;
    public PreLoadEntity.PlanInfo.SelfData selfData;
    //第三方广点通信息对象
    public SplashAD splashAD;
    //穿山甲信息对象
    public TTSplashAd ttSplashAd;
    //快手信息对象
    public KsSplashScreenAd ksSplashScreenAd;

    public String putSource;
}
