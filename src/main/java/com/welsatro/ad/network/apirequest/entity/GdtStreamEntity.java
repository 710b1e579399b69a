/*
 * Stream ad entity pairing a plan with a NativeUnifiedADData, plus botton timing ints and color
 * strings that start as empty.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welsatro.ad.sdk.BaseRsp;

public class GdtStreamEntity extends BaseRsp {
    public PreLoadEntity.PlanInfo planInfo;

    //广点通原生广告对象
    public NativeUnifiedADData nativeUnifiedADData;

    public int botton_show_time;
    public int botton_highlight_time;
    public String botton_color = "";
    public String botton_title_color = "";
}
