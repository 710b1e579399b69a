/*
 * Stream ad entity pairing a plan with a KsNativeAd, plus botton timing ints and color strings
 * that start as empty.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.kwad.sdk.api.KsNativeAd;
import com.welsatro.ad.sdk.BaseRsp;

public class KsStreamEntity extends BaseRsp {
    public PreLoadEntity.PlanInfo planInfo;
    //快手信息流广告对象
    public KsNativeAd ksNativeAd;

    public int botton_show_time;
    public int botton_highlight_time;
    public String botton_color = "";
    public String botton_title_color = "";


}
