/*
 * Builds the JSON body for the "/api/dsp_req" preload request and hands it to ApiRequest for
 * execution. The body combines the ad unit, device, app and user details. requestPreLoad reads
 * everything through WelsatroAdSdk.getAppContext(), so the SDK must hold a context before it is
 * called. Device and app values come from several helper classes. Version code and app name are
 * cached in static DeviceInfo fields across calls. buildRequestId creates the id passed in as
 * requestId.
 */
package com.welsatro.ad.network.apirequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.sdk.BaseRsp;

import ad.splash.AdUtils;
import app.ad.device.PhoneUtils;
import ad.request.ApiRequest;
import ad.request.HttpExecutor;
import ad.util.DeviceInfo;
import ad.util.InstanceHolder;
import ad.util.PreferenceStore;
import ad.util.PrefsChangeDispatcher;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: '调用ApiRequest接口的类，用于拼装需要提交给后台服务的数据'
 */

public class AdRequestSender {

    /**
     * Sends the request asynchronously through ApiRequest. The handler receives the parsed
     * PreLoadEntity or an error string, and nothing is returned here.
     */
    public static void requestPreLoad(String adunitId, String requestId, ParseResultHandler<PreLoadEntity> handler) {

        HashMap<String, String> params = new HashMap<>();

        // app_id travels as a plain form parameter. Everything else goes as one JSON string under
        // "params".
        params.put("app_id", WelsatroAdSdk.getWelsatroAppId());
        JSONObject params_json = new JSONObject();
        try {
            // Usually the output of buildRequestId, though any string is accepted.
            params_json.put("request_id", requestId);

            JSONObject imps_json = new JSONObject();
            imps_json.put("adunit_id", adunitId);
            imps_json.put("ext", "");
            params_json.put("imps", imps_json);

            JSONObject device_json = new JSONObject();
            Context appContext = WelsatroAdSdk.getAppContext();
            String androidId;
            try {
                // A null result or any exception leaves device_id as "" rather than aborting the
                // request.
                androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId == null) {
                    androidId = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                androidId = "";
            }
            device_json.put("device_id", androidId);
            // The constant 2 is sent for every request, and idfa is always an empty string.
            device_json.put("os", 2);
            device_json.put("imei", PhoneUtils.INSTANCE.getDeviceIdOrAndroidId(WelsatroAdSdk.getAppContext()));
            device_json.put("oaid", PreferenceStore.getInstance(WelsatroAdSdk.getAppContext()).preferences.getString("http_request_oaid", ""));
            device_json.put("idfa", "");
            device_json.put("carrier", PhoneUtils.INSTANCE.getOperatorType(WelsatroAdSdk.getAppContext()));
            String networkType = DeviceInfo.getNetworkType(WelsatroAdSdk.getAppContext());
            // Only "WIFI", "2G", "3G", "4G" and "NULL" set "net", to 1, 2, 2 and 0. Any other
            // string, such as "5G", leaves the key out of the device object.
            if (networkType.equals("WIFI")) {
                device_json.put("net", 1);
            } else if (networkType.equals("2G") || networkType.equals("3G") || networkType.equals("4G")) {
                device_json.put("net", 2);
            } else if (networkType.equals("NULL")) {
                device_json.put("net", 0);
            }
            String ip;
            try {
                // A failed IP lookup is sent as an empty string.
                ip = AdUtils.getLocalIpAddress(WelsatroAdSdk.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
                ip = "";
            }
            device_json.put("ip", ip);
            device_json.put("make", Build.MANUFACTURER);
            device_json.put("model", Build.MODEL);
            // geo is always sent as an empty JSON object.
            JSONObject geo_json = new JSONObject();
            device_json.put("geo", geo_json);

            device_json.put("ext", "");
            params_json.put("device", device_json);

            JSONObject app_json = new JSONObject();
            // version code is cached in DeviceInfo after the first lookup
            String versionCode;
            Context context = WelsatroAdSdk.getAppContext();
            if (context == null) {
                versionCode = "";
            } else if (!TextUtils.isEmpty(DeviceInfo.cachedVersionCode)) {
                versionCode = DeviceInfo.cachedVersionCode;
            } else {
                PackageManager packageManager = context.getPackageManager();
                try {
                    // Only versionCode is read from the result.
                    versionCode = String.valueOf(packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode);
                    DeviceInfo.cachedVersionCode = versionCode;
                } catch (Exception e) {
                    // version unavailable, send it empty
                    versionCode = "";
                }
            }
            app_json.put("app_ver", versionCode);
            // app name is cached in DeviceInfo after the first lookup
            String appName;
            context = WelsatroAdSdk.getAppContext();
            if (context == null) {
                appName = "";
            } else if (!TextUtils.isEmpty(DeviceInfo.cachedAppName)) {
                appName = DeviceInfo.cachedAppName;
            } else {
                PackageManager packageManager = context.getPackageManager();
                try {
                    // The app name is the label shown for the application, converted to a plain
                    // string and cached like the version code.
                    appName = packageManager.getApplicationInfo(context.getPackageName(), 0)
                            .loadLabel(packageManager).toString();
                    DeviceInfo.cachedAppName = appName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appName = "";
                }
            }
            app_json.put("app_name", appName);
            app_json.put("ext", "");
            app_json.put("package", WelsatroAdSdk.getAppContext().getPackageName());

            params_json.put("app", app_json);

            JSONObject user_json = new JSONObject();
            user_json.put("sex", "");
            user_json.put("age", "");
            params_json.put("user", user_json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("params", params_json.toString());

        // obtains the shared executor instance
        HttpExecutor.getInstance();
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder();
        // The handler is cast through the raw type because ApiRequest.RequestBuilder expects a
        // BaseRsp handler. No check is done at run time, and the handler's own generic type
        // decides how the response is parsed.
        builder.handler = (ParseResultHandler<BaseRsp>) (ParseResultHandler) handler;
        builder.path = "/api/dsp_req";
        builder.params = params;
        new ApiRequest(builder).execute();
    }

    /**
     * Returns an id in the form "<device id>-<current millis>". For example, a device id of "abc"
     * at 1700000000000 ms gives "abc-1700000000000".
     */
    public static String buildRequestId() {
        StringBuilder requestId = new StringBuilder();
        Context appContext = WelsatroAdSdk.getAppContext();

        String id = DeviceInfo.getAndroidId(appContext);
        // The lookup order is DeviceInfo's android id, then PhoneUtils' device id, then a stored
        // UUID.
        if (TextUtils.isEmpty(id)) {
            id = PhoneUtils.INSTANCE.getDeviceIdOrAndroidId(appContext);
        }
        if (TextUtils.isEmpty(id)) {
            PrefsChangeDispatcher dispatcher;
            // The dispatcher singleton is created lazily under the class lock, so concurrent
            // callers share one instance.
            synchronized (PrefsChangeDispatcher.class) {
                if (PrefsChangeDispatcher.instance == null) {
                    PrefsChangeDispatcher.instance = new PrefsChangeDispatcher(appContext);
                }
                dispatcher = PrefsChangeDispatcher.instance;
            }
            SharedPreferences preferences = dispatcher.preferences;
            id = preferences.getString("ad_device_id", null);
            if (TextUtils.isEmpty(id)) {
                // no device id available, generate and persist a random one
                id = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ad_device_id", id);
                editor.apply();
            }
        }
        requestId.append(id).append("-");
        if (InstanceHolder.instance == null) {
            synchronized (InstanceHolder.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new InstanceHolder();
                }
            }
        }
        // The millisecond timestamp is the only varying part. Two calls in the same millisecond on
        // one device produce the same id.
        requestId.append(String.valueOf(System.currentTimeMillis()));
        return requestId.toString();
    }
}
