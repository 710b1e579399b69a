/*
 * Turns ad events (clicks, shows, requests, request failures and status changes) into one flat
 * JSON record each and hands it to StatisticsUploader. Every report method starts from
 * buildDeviceInfo, which reads screen size, IP, network type, device IDs and carrier through the
 * shared static context. Methods that take a PlanInfo then merge its plan and material fields
 * through fillPlanInfo. Last come the event-specific keys. Since a later put replaces an earlier
 * key, these caller values win over anything copied from the plan. The finished object is
 * serialized into a single "params" entry and uploaded.
 */
package ad.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

import ad.splash.AdUtils;
import ad.util.DeviceInfo;
import app.ad.device.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    /**
     * Shared by every instance and read by buildDeviceInfo and fillPlanInfo; it must be assigned
     * before any report call, because buildDeviceInfo calls getSystemService on it and a null
     * value throws there.
     */
    public static Context context;

    /**
     * The shared instance is created when this holder class is first initialized, that is on the
     * first read of INSTANCE. The field is not final, so it can be replaced.
     */
    public static class InstanceHolder{
        public static EventReporter INSTANCE = new EventReporter();
    }

    /**
     * Nothing is sent when planInfo is null, so every click record carries plan fields.
     */
    public void reportClick(String event, String materialName, String clickPos, String adType, PreLoadEntity.PlanInfo planInfo) {
        if(planInfo==null)return;
        // Device fields go in first and plan fields second, so plan values replace any device key
        // of the same name; the event arguments are written last.
        JSONObject jsonObject = buildDeviceInfo(null);
        fillPlanInfo(planInfo, jsonObject);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);

        if(!TextUtils.isEmpty("")){
            jsonObject.put("reward_source", "");
        }

        // The server receives one form parameter, "params", whose value is the whole JSON record
        // as a string.
        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Returns a new object on every call, so calls never share state. Carrier lookup failures are
     * swallowed, and so are IP lookup failures, which leave empty strings; a null context is not
     * caught.
     */
    public JSONObject buildDeviceInfo(JSONObject jsonObject) {
        jsonObject = new JSONObject();
        jsonObject.put("distinct_id",DeviceInfo.getAndroidId(context));
        // Whole seconds as a string: 12345678 ms becomes "12345", because the integer division
        // drops the remainder before the concatenation.
        jsonObject.put("currentTime",System.currentTimeMillis()/1000+"");

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //得到显示屏宽度Pixels
        int width = display.getWidth();
        //得到显示屏高度Pixels
        int height = display.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Diagonal in inches from pixels divided by dots per inch. For example, 1080 px at 400 dpi
        // is 2.7 in and 1920 px at 400 dpi is 4.8 in. sqrt(7.29 + 23.04) ≈ 5.51, which is below
        // 6.0 and reports "phone".
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);// 屏幕尺寸

        jsonObject.put("source", screenInches >= 6.0 ? "pad" : "phone");
        jsonObject.put("client_v", "1.0.0");
        jsonObject.put("platform", "android");
        String ip = "";
        // If the IP lookup throws, the record is still built with an empty "ip".
        try {
            ip = AdUtils.getLocalIpAddress(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.put("ip", ip);
        String network = DeviceInfo.getNetworkType(context);
        jsonObject.put("network", network);

        jsonObject.put("idfa", "");
        // The same Android ID is written under three keys: distinct_id, unique_device_id and
        // device_id.
        jsonObject.put("unique_device_id", DeviceInfo.getAndroidId(context));
        jsonObject.put("manufacturer",android.os.Build.MANUFACTURER);
        jsonObject.put("model", Build.MODEL);
        String carrier = "";
        try {
            // Starts out as true but is always overwritten: by the permission result, or by false
            // if the check itself throws.
            boolean hasPermission = true;
            try {
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                hasPermission = permission == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                hasPermission = false;
            }
            if(hasPermission){
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    String operator = telephonyManager.getSimOperator();

                    // Carrier name order: on API 28 and above, the carrier-id name comes first. If
                    // that is empty or unavailable, the SIM operator name is used when the SIM is
                    // ready. Otherwise a fixed name is used.
                    String carrierName = null;
                    if(Build.VERSION.SDK_INT >= 28){//android 9.0以上 使用接口检测运营商
                        CharSequence carrierIdName = telephonyManager.getSimCarrierIdName();
                        carrierName = TextUtils.isEmpty(carrierIdName)?null:carrierIdName.toString();
                    }
                    if (TextUtils.isEmpty(carrierName)) {
                        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            carrierName = telephonyManager.getSimOperatorName();
                        } else {

                            carrierName = "未知";
                        }
                    }

                    // without a SIM operator code the carrier stays empty
                    if (!TextUtils.isEmpty(operator)) {
                        // A known operator code in DeviceInfo.OPERATOR_NAMES overrides whatever
                        // name was found above; a lookup exception keeps that earlier name.
                        try {
                            if (DeviceInfo.OPERATOR_NAMES.containsKey(operator)) {
                                carrierName = DeviceInfo.OPERATOR_NAMES.get(operator);
                            }
                        } catch (Exception e) {
                        }
                        carrier = carrierName;
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        jsonObject.put("carrier", carrier);
        jsonObject.put("setup_source", "");
        jsonObject.put("device_id", DeviceInfo.getAndroidId(context));
        return jsonObject;
    }

    /**
     * Same as reportClick, with an optional message. The message is only added when it is
     * non-empty, so null or "" leaves the key out.
     */
    public void reportClickWithMessage(String event, String materialName, String clickPos, String adType, PreLoadEntity.PlanInfo planInfo, String message) {
        if(planInfo==null)return;
        JSONObject jsonObject = buildDeviceInfo(null);
        fillPlanInfo(planInfo, jsonObject);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);
        if(!TextUtils.isEmpty(message)){
            jsonObject.put("message", message);
        }
        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Takes no PlanInfo. The plan-related keys are filled with fixed literal strings, and status
     * is set to "1"; adsense, plan_id and the rest get no real values.
     */
    public void reportRequest(String event, String materialName, String requestId, String clickPos, String adType) {
        JSONObject jsonObject = buildDeviceInfo(null);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("request_id", requestId);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);
        jsonObject.put("adsense", "adsense");
        jsonObject.put("ad_activity_type", "ad_activity_type");
        //请求量
        jsonObject.put("status", "1");
        jsonObject.put("put_source", "put_source");
        jsonObject.put("from_source", "from_source");
        jsonObject.put("plan_id", "request_001");
        jsonObject.put("material_id", "request_001");
        jsonObject.put("ext", "");
        jsonObject.put("es_one", "es_one");

        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Has no null check. A null planInfo passes through fillPlanInfo unchanged, and the status
     * record is still sent, only with device and event fields.
     */
    public void reportStatus(String event, String materialName, String clickPos, String adType, String status, PreLoadEntity.PlanInfo planInfo) {
        JSONObject jsonObject = buildDeviceInfo(null);
        fillPlanInfo(planInfo, jsonObject);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);
        jsonObject.put("status", status);

        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Mirrors reportRequest but adds "channel" and the caller's message. It uses status "3" and
     * different fixed plan_id and material_id literals.
     */
    public void reportRequestFailure(String event, String materialName, String requestId, String clickPos, String message, String adType) {
        JSONObject jsonObject = buildDeviceInfo(null);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("request_id", requestId);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);
        jsonObject.put("adsense", "adsense");
        jsonObject.put("ad_activity_type", "ad_activity_type");
        jsonObject.put("channel", "channel");
        //请求失败
        jsonObject.put("status", "3");
        jsonObject.put("put_source", "put_source");
        jsonObject.put("from_source", "from_source");
        jsonObject.put("plan_id", "request_fail_001");
        jsonObject.put("material_id", "request_fail_001");
        //错误信息
        jsonObject.put("message", message);
        jsonObject.put("ext", "");
        jsonObject.put("es_one", "es_one");

        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Unlike reportClickWithMessage, this writes "message" unconditionally, even when it is null
     * or empty. The explicit status overrides anything the plan might have set.
     */
    public void reportStatusWithMessage(String event, String materialName, String clickPos, String adType, String status, String message, PreLoadEntity.PlanInfo planInfo) {
        JSONObject jsonObject = buildDeviceInfo(null);
        fillPlanInfo(planInfo, jsonObject);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);
        jsonObject.put("status", status);
        jsonObject.put("message", message);

        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Same record shape as reportClick without click extras; a null planInfo drops the event.
     */
    public void reportShow(String event, String materialName, String clickPos, String adType, PreLoadEntity.PlanInfo planInfo) {
        if(planInfo==null)return;
        JSONObject jsonObject = buildDeviceInfo(null);
        fillPlanInfo(planInfo, jsonObject);
        jsonObject.put("event", event);
        jsonObject.put("click_pos", clickPos);
        jsonObject.put("material_name", materialName);
        jsonObject.put("ad_type", adType);

        Map<String,String> params = new HashMap<>();
        params.put("params", jsonObject.toJSONString());
        StatisticsUploader.upload(params);
    }

    /**
     * Copies plan and material fields into jsonObject in place and returns that same object. Which
     * getters it reads depends on whether the plan carries a nested self_data. Most numeric and
     * targeting fields are written only when non-null, so such keys can be absent from the record.
     */
    public JSONObject fillPlanInfo(PreLoadEntity.PlanInfo planInfo, JSONObject jsonObject) {
        // With no plan the object comes back untouched, which lets reportStatus and
        // reportStatusWithMessage pass null.
        if(planInfo == null) return jsonObject;
        jsonObject.put("ext", planInfo.ext);
        jsonObject.put("adsense", planInfo.adsense);
        jsonObject.put("app_id", planInfo.app_id);
        jsonObject.put("adunit_id", planInfo.adunit_id);
        jsonObject.put("used_celue", planInfo.used_celue);
        jsonObject.put("es_one", planInfo.es_one);
        // In this branch most of the plan and material fields come from self_data. In the else
        // branch they come from flat getters and fields on planInfo itself.
        if(planInfo.self_data != null){
            //self_data
            jsonObject.put("two_cost_expend", planInfo.self_data.two_cost_expend);
            jsonObject.put("ecpm", planInfo.self_data.ecpm);
            jsonObject.put("unit_price", planInfo.self_data.unit_price);
            jsonObject.put("balance_type", planInfo.self_data.balance_type);
            jsonObject.put("show_md5", planInfo.self_data.show_md5);
            jsonObject.put("material_content_md5", planInfo.self_data.material_content_md5);
            jsonObject.put("seller_id", planInfo.self_data.seller_id);
            jsonObject.put("plan_id", planInfo.self_data.plan_id);
            jsonObject.put("plan_name", planInfo.self_data.plan_name);

            jsonObject.put("put_platform_id", planInfo.self_data.put_platform_id);
            jsonObject.put("put_ad_type_id", planInfo.self_data.put_ad_type_id);
            jsonObject.put("put_position_id", planInfo.self_data.put_position_id);
            jsonObject.put("put_sell_type_id", planInfo.self_data.put_sell_type_id);
            jsonObject.put("put_source", planInfo.self_data.put_source);
            jsonObject.put("material_id", planInfo.self_data.material_id);
            jsonObject.put("put_start_time", planInfo.self_data.put_start_time);
            jsonObject.put("url_path", "");
            // The device identifier comes from PhoneUtils using the shared context, so the context
            // precondition applies here as well.
            jsonObject.put("imei", PhoneUtils.INSTANCE.getDeviceIdOrAndroidId(context));
            jsonObject.put("material_type", planInfo.self_data.material_type);

            // Material keys are written only when material_content exists, and button_text and
            // target_link only when its view_info exists as well; otherwise those keys are
            // omitted.
            if(planInfo.self_data.material_content != null){
                jsonObject.put("show_id", planInfo.self_data.material_content.show_id);
                jsonObject.put("ad_material_title", planInfo.self_data.material_content.name);
                jsonObject.put("ad_material_desc", planInfo.self_data.material_content.desc);
                jsonObject.put("icon_url", planInfo.self_data.material_content.logo);
                jsonObject.put("download_app_name", planInfo.self_data.material_content.download_app_name);
                if(planInfo.self_data.material_content.view_info != null){
                    jsonObject.put("button_text", planInfo.self_data.material_content.view_info.botton_title);
                    jsonObject.put("target_link", planInfo.self_data.material_content.view_info.target_link);
                }
            }

            //plan_info
            if(planInfo.self_data.request_id != null){
                // Here request_id comes from self_data. In the else branch it comes from
                // planInfo.getRequest_id().
                jsonObject.put("request_id", planInfo.self_data.request_id);
            }
            // These fields are read from planInfo even in the self_data branch, and each one is
            // written only when non-null.
            if(planInfo.real_unit_price != null){
                jsonObject.put("real_unit_price", planInfo.real_unit_price);
            }
            if(planInfo.pre_charge != null){
                jsonObject.put("pre_charge", planInfo.pre_charge);
            }
            if(planInfo.pre_ctr != null){
                jsonObject.put("pre_ctr", planInfo.pre_ctr);
            }
            if(planInfo.accumulate_ctr != null){
                jsonObject.put("accumulate_ctr", planInfo.accumulate_ctr);
            }
            if(planInfo.pre_change != null){
                jsonObject.put("pre_change", planInfo.pre_change);
            }
            if(planInfo.subsidy_type != null){
                jsonObject.put("subsidy_type", planInfo.subsidy_type);
            }
            if(planInfo.subsidy_ratio != null){
                jsonObject.put("subsidy_ratio", planInfo.subsidy_ratio);
            }
            if(planInfo.suppress_type != null){
                jsonObject.put("suppress_type", planInfo.suppress_type);
            }
            if(planInfo.suppress_ratio != null){
                jsonObject.put("suppress_ratio", planInfo.suppress_ratio);
            }
            if(planInfo.two_ecpm != null){
                jsonObject.put("two_ecpm", planInfo.two_ecpm);
            }
            if(planInfo.real_ecpm != null){
                jsonObject.put("real_ecpm", planInfo.real_ecpm);
            }
            if(planInfo.real_unit_price_threshold != null){
                jsonObject.put("real_unit_price_threshold", planInfo.real_unit_price_threshold);
            }
            if(planInfo.plan_accumulate_pv != null){
                jsonObject.put("plan_accumulate_pv", planInfo.plan_accumulate_pv);
            }
            if(planInfo.plan_accumulate_cpv != null){
                jsonObject.put("plan_accumulate_cpv", planInfo.plan_accumulate_cpv);
            }
            if(planInfo.plan_accumulate_change != null){
                jsonObject.put("plan_accumulate_change", planInfo.plan_accumulate_change);
            }
            if(planInfo.ad_activity_type != null){
                jsonObject.put("ad_activity_type", planInfo.ad_activity_type);
            }
            if(planInfo.channel != null){
                jsonObject.put("channel", planInfo.channel);
            }
            //plan_info field
            if(planInfo.one_cost != null){
                jsonObject.put("one_cost", planInfo.one_cost);
            }
            if(planInfo.two_cost != null){
                jsonObject.put("two_cost", planInfo.two_cost);
            }
            if(planInfo.bid != null){
                jsonObject.put("bid", planInfo.bid);
            }
            if(planInfo.one_ecpm != null){
                jsonObject.put("one_ecpm", planInfo.one_ecpm);
            }
            if(planInfo.es_two != null){
                jsonObject.put("es_two", planInfo.es_two);
            }
            if(planInfo.es_three != null){
                jsonObject.put("es_three", planInfo.es_three);
            }
            if(planInfo.es_four != null){
                jsonObject.put("es_four", planInfo.es_four);
            }
            if(planInfo.real_spr != null){
                jsonObject.put("real_spr", planInfo.real_spr);
            }
            if(planInfo.age != null){
                jsonObject.put("age", planInfo.age);
            }
            if(planInfo.sex != null){
                jsonObject.put("sex", planInfo.sex);
            }
            if(planInfo.city != null){
                jsonObject.put("city", planInfo.city);
            }
            if(planInfo.province != null){
                jsonObject.put("province", planInfo.province);
            }
            if(planInfo.adsense != null){
                // adsense was already written near the top of this method. Writing it again with
                // the same non-null value leaves the result unchanged.
                jsonObject.put("adsense", planInfo.adsense);
            }
        }else{
            // These getter values are written even when null. Only the later block of optional
            // fields is guarded.
            jsonObject.put("seller_id", planInfo.getSeller_id());
            jsonObject.put("plan_id", planInfo.getPlan_id());
            jsonObject.put("plan_name", planInfo.getPlan_name());
            jsonObject.put("put_platform_id", planInfo.getPut_platform_id());
            jsonObject.put("put_ad_type_id", planInfo.getPut_ad_type_id());
            jsonObject.put("put_position_id", planInfo.getPut_position_id());
            jsonObject.put("put_sell_type_id", planInfo.getPut_sell_type_id());
            jsonObject.put("put_source", planInfo.getPut_source());
            jsonObject.put("material_id", planInfo.getMaterial_id());
            jsonObject.put("show_id", planInfo.getShow_id());
            jsonObject.put("put_start_time", planInfo.getPut_start_time());
            // In this branch url_path and download_app_name are always empty strings, and there is
            // no nested material object to read them from.
            jsonObject.put("url_path", "");
            jsonObject.put("imei", PhoneUtils.INSTANCE.getDeviceIdOrAndroidId(context));
            jsonObject.put("download_app_name", "");
            jsonObject.put("ad_material_title", planInfo.getAd_material_title());
            jsonObject.put("ad_material_desc", planInfo.getAd_material_desc());
            jsonObject.put("icon_url", planInfo.getIcon_url());
            jsonObject.put("button_text", planInfo.getButton_text());
            jsonObject.put("material_type", planInfo.getMaterial_type());

            // The third_app_id and third_pos_id keys exist only in this branch.
            jsonObject.put("third_app_id", planInfo.getThird_app_id());
            jsonObject.put("third_pos_id", planInfo.getThird_pos_id());
            if(planInfo.getRequest_id() != null){
                jsonObject.put("request_id", planInfo.getRequest_id());
            }
            // Without self_data, balance_type, unit_price and ecpm are read straight from
            // planInfo, and only when they are non-null.
            if(planInfo.balance_type != null){
                jsonObject.put("balance_type", planInfo.balance_type);
            }
            if(planInfo.unit_price != null){
                jsonObject.put("unit_price", planInfo.unit_price);
            }
            if(planInfo.real_unit_price != null){
                jsonObject.put("real_unit_price", planInfo.real_unit_price);
            }
            if(planInfo.pre_charge != null){
                jsonObject.put("pre_charge", planInfo.pre_charge);
            }
            if(planInfo.pre_ctr != null){
                jsonObject.put("pre_ctr", planInfo.pre_ctr);
            }
            if(planInfo.accumulate_ctr != null){
                jsonObject.put("accumulate_ctr", planInfo.accumulate_ctr);
            }
            if(planInfo.pre_change != null){
                jsonObject.put("pre_change", planInfo.pre_change);
            }
            if(planInfo.subsidy_type != null){
                jsonObject.put("subsidy_type", planInfo.subsidy_type);
            }
            if(planInfo.subsidy_ratio != null){
                jsonObject.put("subsidy_ratio", planInfo.subsidy_ratio);
            }
            if(planInfo.suppress_type != null){
                jsonObject.put("suppress_type", planInfo.suppress_type);
            }
            if(planInfo.suppress_ratio != null){
                jsonObject.put("suppress_ratio", planInfo.suppress_ratio);
            }
            if(planInfo.ecpm != null){
                jsonObject.put("ecpm", planInfo.ecpm);
            }
            if(planInfo.two_ecpm != null){
                jsonObject.put("two_ecpm", planInfo.two_ecpm);
            }
            if(planInfo.real_ecpm != null){
                jsonObject.put("real_ecpm", planInfo.real_ecpm);
            }
            if(planInfo.real_unit_price_threshold != null){
                jsonObject.put("real_unit_price_threshold", planInfo.real_unit_price_threshold);
            }
            if(planInfo.plan_accumulate_pv != null){
                jsonObject.put("plan_accumulate_pv", planInfo.plan_accumulate_pv);
            }
            if(planInfo.plan_accumulate_cpv != null){
                jsonObject.put("plan_accumulate_cpv", planInfo.plan_accumulate_cpv);
            }
            if(planInfo.plan_accumulate_change != null){
                jsonObject.put("plan_accumulate_change", planInfo.plan_accumulate_change);
            }
            if(planInfo.ad_activity_type != null){
                jsonObject.put("ad_activity_type", planInfo.ad_activity_type);
            }
            if(planInfo.channel != null){
                jsonObject.put("channel", planInfo.channel);
            }
            //plan_info field
            if(planInfo.one_cost != null){
                jsonObject.put("one_cost", planInfo.one_cost);
            }
            if(planInfo.two_cost != null){
                jsonObject.put("two_cost", planInfo.two_cost);
            }
            if(planInfo.bid != null){
                jsonObject.put("bid", planInfo.bid);
            }
            if(planInfo.one_ecpm != null){
                jsonObject.put("one_ecpm", planInfo.one_ecpm);
            }
            if(planInfo.es_two != null){
                jsonObject.put("es_two", planInfo.es_two);
            }
            if(planInfo.es_three != null){
                jsonObject.put("es_three", planInfo.es_three);
            }
            if(planInfo.es_four != null){
                jsonObject.put("es_four", planInfo.es_four);
            }
            if(planInfo.real_spr != null){
                jsonObject.put("real_spr", planInfo.real_spr);
            }
            if(planInfo.age != null){
                jsonObject.put("age", planInfo.age);
            }
            if(planInfo.sex != null){
                jsonObject.put("sex", planInfo.sex);
            }
            if(planInfo.city != null){
                jsonObject.put("city", planInfo.city);
            }
            if(planInfo.province != null){
                jsonObject.put("province", planInfo.province);
            }
            if(planInfo.adsense != null){
                jsonObject.put("adsense", planInfo.adsense);
            }
            // Here target_link comes from planInfo. In the self_data branch it comes from
            // material_content.view_info.
            if(planInfo.target_link != null){
                jsonObject.put("target_link", planInfo.target_link);
            }
        }
        // This is the same instance the caller passed in, so callers can ignore the return value.
        return jsonObject;
    }

}
