/*
 * Groups what a reward-video load yields: the plan, its self data, one slot for each of three SDK
 * reward-video types, a put source string and a video address. All are public fields with no
 * logic.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.welsatro.ad.sdk.BaseRsp;

import java.io.Serializable;

public class RewardLevelEntity extends BaseRsp implements Serializable {

    //方案信息
    public PreLoadEntity.PlanInfo planInfo;
    //自有广告信息
    public PreLoadEntity.PlanInfo.SelfData selfData;
    //第三方广点通激励视频
    public RewardVideoAD rewardVideoAD;
    //穿山甲激励视频广告
    public TTRewardVideoAd ttRewardVideoAd;
    //快手激励视频广告
    public KsRewardVideoAd ksRewardVideoAd;
    //投放来源
    public String putSource;
    //视频地址
    public String videoUrl;


}
