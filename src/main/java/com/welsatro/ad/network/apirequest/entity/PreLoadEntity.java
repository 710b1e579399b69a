/*
 * Models a preload response for an ad slot: slot-level settings, then position_info, a list of
 * PlanInfo entries that each describe one candidate plan with its pricing, targeting, third-party
 * ids and display fields. PlanInfo nests SelfData, and both PlanInfo and SelfData point to a
 * MaterialContent, whose AdInfoData holds button timing and colors. Nothing here fills or checks
 * the values. The stream, splash and reward entities in this package keep a PlanInfo next to their
 * SDK ad objects. Most numbers and flags are strings, so readers must parse them.
 */
package com.welsatro.ad.network.apirequest.entity;

import com.welsatro.ad.sdk.BaseRsp;

import java.util.List;

public class PreLoadEntity extends BaseRsp {

    /**
     * Many slot-level fields appear again on PlanInfo, among them adsense, channel, province,
     * city, es_one, ext, app_id, adunit_id, used_celue, ad_activity_type and is_template_render.
     * Nothing in this class links or reconciles the two copies.
     */
    public String adsense;                            //广告位
    public String channel;                            //渠道
    public String province;                           //省
    public String city;                               //市
    public String es_one;                             //设置分组1
    public String ext;                                //广告循环加载次数/浮梁:floating=1
    public String app_id;                             //应用编号
    public String adunit_id;                          //广告位编号
    public String used_celue;                         //是否采用本地策略，0否，1是
    /**
     * self_countdown_time, lianmeng_timeout and is_template_render are ints, so an absent value
     * reads as 0, which for is_template_render means view rendering. An absent string field reads
     * as null.
     */
    public int self_countdown_time;              //开屏倒计时时间
    public String ad_activity_type;       //广告活动类型，1普通活动 2多重活动
    public int lianmeng_timeout;                 //广告砸量超时时长
    public int is_template_render;                    //0视图渲染，1模版渲染
    /**
     * Has no initializer, so it is null until assigned and may also be empty; check for null
     * before iterating.
     */
    public List<PlanInfo> position_info;


    /**
     * One candidate plan. Public fields are read directly. Private fields are read through
     * getters, and only title, desc and icon_url have setters. Most private strings start as "",
     * so their getters return "" rather than null until assigned.
     */
    public static class PlanInfo extends BaseRsp {
        public String subsidy_type;                       //补贴游戏类型
        public String subsidy_ratio;                      //补贴比例，1，1.1，1.2，1.3
        public String one_cost;                           //成本价格
        public String two_cost;                           //价格
        public String unit_price;                         //媒介刊例价
        public String pre_charge;                         //预计消耗
        public String balance_type;                       //计费类型：1CPM、2CPC
        public String pre_ctr;                            //预估CTR	预测点击率
        public String real_ecpm;                          //真实ECPM（上个交易日数据）
        public String ecpm;                               //上一交易日预估ECPM（预测点击率*出价*1000）
        public String bid;                                //出价
        public String real_unit_price;                    //计费单价 刊例价计费：单价 = 刊例价。市场最高价格计费：单价取次高的出价+0.01 无 bid 出价时 = 阈值 + 0.01 出价价格：单价 <= 出价 <= 封顶价格
        public String real_unit_price_threshold;          //真实单价阈值 刊例价计费：刊例价
        public String real_spr;                           //真实spr(上个交易日数据) 计费单价/bid 没有 bid 时，计费单价/阈值 * 100%
        public String pre_change;                         //调价比例，0.8，0.85，0.9，0.95，1，1.05，1.1，1.15，1.2
        public String suppress_type;                      //跳过抑制类型
        public String suppress_ratio;                     //跳过抑制比例
        public String accumulate_ctr;                     //累计实时ctr
        public String plan_accumulate_pv;                 //计划累计pv
        public String plan_accumulate_cpv;                //计划累计cpv
        public String plan_accumulate_change;             //计划累计实时调价比
        public String used_celue;                         //是否使用本地策略（0否，1是）
        public String age;                                //用户年龄
        public String sex;                                //用户性别0-女、1-男
        public String province;                           //省
        public String city;                               //市
        public String channel;                            //渠道
        public String orientation;                        //广告屏幕方向    0-竖屏、1-横屏
        /**
         * Also returned by getThird_app_id; both paths read this one field.
         */
        public String app_id;                             //应用编号
        public String adunit_id;                          //广告位编号
        public int is_template_render;                    //0视图渲染，1模版渲染
        public String ks_icon;                            //快手SDK广告自定义下载弹框自定义icon
        public String target_link;
        public String one_ecpm;                           //第一源ecpm
        public String two_ecpm;                           //第二源ecpm
        /**
         * Also returned by getThird_pos_id.
         */
        public String ad_pos_id;                          //第三方广告位
        public String adsense;                            //广告位
        public String es_one;                             //设置分组1
        public String es_two;                             //设置分组2
        public String es_three;                           //设置分组3
        public String es_four;                            //设置分组4
        public String ext;
        public String ad_activity_type;       //广告活动类型 1普通活动 2多重活动
        /**
         * Private with no initializer, so getMaterial_content returns null unless it is assigned.
         * SelfData keeps its own separate material_content.
         */
        private MaterialContent material_content;
        /**
         * Has no default, so it is null unless assigned.
         */
        public SelfData self_data;     //自有素材填充数据
        private String seller_id = "";             //卖家id
        private String plan_id = "";        //方案id
        private String plan_name = "";         //方案名称
        private String put_platform_id = "";    //投放平台ID
        private String put_ad_type_id = "";             //投放广告类型ID(开屏1、插屏4、视频5)
        private String put_position_id = "";         //投放位置ID
        private String put_sell_type_id = "";       //投放售卖类型ID(合同单:1、非合同单:2、自动化合同单:3、自动化非合同单:4)
        private String material_id = "";          //素材id
        /**
         * This show_id, SelfData.show_md5 and MaterialContent.show_id are separate fields, and
         * nothing here copies one into another.
         */
        private String show_id = "";      //返回的唯一标志
        private String ad_type = "";   //广告类型：开屏splash/信息流feed/激励视频video
        private String put_source = "";    //投放来源，0.走方案无自有广告；1.走方案适配自有广告；2.单独自有广告走方案无第三方广告 ；3,走方案无第三方广告
        private String plan_params = "";
        private String download_app_name = "";       //app名称
        /**
         * Same names as the public fields on the stream entities, but nothing in this class copies
         * values between them.
         */
        private String botton_color = "";           //按钮背景色
        private String botton_title_color = "";     //按钮文案色
        private String ad_material_title = "";    //广告标题
        private String ad_material_desc = "";  //广告描述
        private String icon_url = "";        //用户头像地址
        private String button_text = "";        //广告按钮文案
        private String material_type = "";     //素材类型
        private String is_show_skip_button = "";    //是否展示跳过按钮
        private String is_show_skip_time = "";       //是否展示跳过按钮时间
        private String is_self_failure = "";       //请求第三方失败，是否走自有渲染 开屏

        /**
         * Held as a long here but as a String in SelfData, so comparing the two needs a parse.
         */
        private long put_start_time;                    //程序毫秒数
        /**
         * Unlike its neighbours it has no "" default, so getRequest_id can return null.
         */
        private String request_id;          //请求唯一标识
        /**
         * Both default to 0. AdInfoData has similarly named show_time and highlight_time, with no
         * link to these in this class.
         */
        private int botton_show_time;
        private int botton_highlight_time;


        /**
         * Each getter returns its private field unchanged, with no copy or fallback.
         */
        public String getSeller_id() {
            return seller_id;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public String getPut_platform_id() {
            return put_platform_id;
        }

        public String getPut_ad_type_id() {
            return put_ad_type_id;
        }

        public String getPut_position_id() {
            return put_position_id;
        }

        public String getPut_sell_type_id() {
            return put_sell_type_id;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public String getShow_id() {
            return show_id;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getPut_source() {
            return put_source;
        }

        public long getPut_start_time() {
            return put_start_time;
        }

        public String getRequest_id() {
            return request_id;
        }

        public MaterialContent getMaterial_content() {
            return material_content;
        }

        public int getBotton_show_time() {
            return botton_show_time;
        }

        public int getBotton_highlight_time() {
            return botton_highlight_time;
        }

        public String getBotton_color() {
            return botton_color;
        }

        public String getBotton_title_color() {
            return botton_title_color;
        }


        public String getAd_material_title() {
            return ad_material_title;
        }

        public String getAd_material_desc() {
            return ad_material_desc;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getMaterial_type() {
            return material_type;
        }

        /**
         * The name differs, but it returns the public app_id field.
         */
        public String getThird_app_id() {
            return app_id;
        }

        /**
         * Returns the public ad_pos_id field.
         */
        public String getThird_pos_id() {
            return ad_pos_id;
        }


        /**
         * These setters store the argument as is. Passing null replaces the "" default, and the
         * matching getter then returns null.
         */
        public void setAd_material_title(String title) {
            this.ad_material_title = title;
        }

        public void setAd_material_desc(String desc) {
            this.ad_material_desc = desc;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }


        /**
         * All fields are public with no defaults, so any unassigned one is null, or 0 for
         * full_screen_click. Several ids repeat PlanInfo's private fields by name, and show_md5
         * sits where PlanInfo has show_id.
         */
        public static class SelfData extends BaseRsp {
            public String two_cost_expend;                    //价格
            public String put_source;                        //投放来源，0.走方案无自有广告；1.走方案适配自有广告；2.单独自有广告走方案无第三方广告 ；3,走方案无第三方广告

            public String seller_id;                //卖家id
            public String plan_id;                  //方案id
            public String plan_name;                //方案名称
            public String put_platform_id;          //投放平台ID
            public String put_ad_type_id;           //投放广告类型ID(开屏1、插屏4、视频5)
            public String put_position_id;          //投放位置ID
            public String put_sell_type_id;         //投放售卖类型(合同单:1)
            public String material_id;              //素材id
            public String show_md5;                 //返回的唯一标志
            public String material_type;            //素材类型

            public String request_id;               //请求ID
            /**
             * A String here, while PlanInfo keeps put_start_time as a long.
             */
            public String put_start_time;           //程序毫秒数

            public String ecpm;                         //预估ECPM（预测点击率*出价*1000）
            public String balance_type;                 //计费类型：1CPM、2CPC
            public String unit_price;                   //媒介刊例价
            /**
             * An int, so an absent value reads as 0, the normal click area.
             */
            public int full_screen_click;          //自有广告点击区域，0正常，1点击区域为全屏
            /**
             * Kept beside the material_content object, and nothing here checks one against the
             * other.
             */
            public String material_content_md5;         //素材内容
            public MaterialContent material_content;    //素材内容
        }
    }


    /**
     * The same type serves both PlanInfo.material_content and SelfData.material_content.
     */
    public static class MaterialContent extends BaseRsp {
        public String name;
        public String desc;
        public String logo;
        public String cover_img;
        public String video_url;
        public String type;
        public String jump_url;
        public AdInfoData view_info;
        /**
         * Only show_id and download_app_name default to "". The other strings and view_info stay
         * null unless assigned.
         */
        public String show_id = "";
        public String download_app_name = "";


        /**
         * When absent, the ints read 0 and the strings read null. botton_color and
         * botton_title_color share names with fields on PlanInfo and the stream entities, but
         * nothing here links them.
         */
        public static class AdInfoData extends BaseRsp {
            public int show_time;
            public int highlight_time;
            public String botton_color;
            public String botton_title;
            public String target_link;
            public String target_type;
            public String botton_title_color;

        }
    }
}
