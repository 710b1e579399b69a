/*
 * Carries one stream ad from the TTDrawFeedAd/TTNativeExpressAd SDK types: its plan, a slot for
 * each ad object, and botton timing ints plus color strings that start as empty.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welsatro.ad.sdk.BaseRsp;

public class CsjStreamEntity extends BaseRsp {
    public PreLoadEntity.PlanInfo planInfo;
    //穿山甲信息流广告对象
    public TTDrawFeedAd ttDrawFeedAd;
    //穿山甲模板渲染广告对象
    public TTNativeExpressAd ttNativeExpressAd;

    public int botton_show_time;
    public int botton_highlight_time;
    public String botton_color = "";
    public String botton_title_color = "";

}
