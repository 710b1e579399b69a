/*
 * Builds the query string attached to report requests. It holds screen size, model, maker, SDK
 * level, hashed IMEI values, country, carrier, network type, app version, Android ID, package,
 * OAID, token, channel, timestamp and MAC. Values are gathered in a HashMap and appended as
 * key=value pairs, so parameter order follows the map's iteration order rather than the order of
 * the put calls.
 */
package report.core;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fun.openid.sdk.FunOpenIDSdk;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestUrlBuilder {

    /**
     * Filled in by ReportCore.onGetOaid. While empty, the oaid parameter is omitted.
     */
    public static String oaid = "";

    /** The report server: the report.host setting, by default the production host. */
    public static String reportHost() {
        return System.getProperty("report.host", "https://api.report.example");
    }

    public static String buildRequestUrl(Context context, final String requestUrl) {
        StringBuilder sb = new StringBuilder(requestUrl);
        // Lets a base URL that already has a query keep it, with the new pairs joined on using &.
        if (requestUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        Map<String, Object> paramHashMap = new HashMap<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        paramHashMap.put("w", screenWidth);
        paramHashMap.put("h", screenHeight);

        String model = Build.MODEL;
        paramHashMap.put("model", model);         // 手机型号

        String manu = Build.MANUFACTURER;
        paramHashMap.put("manu", manu);

        int sysv = Build.VERSION.SDK_INT;
        paramHashMap.put("sysv", sysv);

        String imei = FunOpenIDSdk.getImei(context);
        String imeiNew = FunOpenIDSdk.getImeiNew(context);
        if (ReportCore.config.isDebug()) {
            Log.e("FunReportSdk", "getRequestParams imei = " + imei);
            Log.e("FunReportSdk", "getRequestParams imeiNew = " + imeiNew);
        }
        // Only MD5 hashes of the IMEI values are sent, and only for values that are non-empty.
        if (!TextUtils.isEmpty(imei)) {
            paramHashMap.put("immd5", FunOpenIDSdk.getMD5(imei));
        }
        if (!TextUtils.isEmpty(imeiNew)) {
            paramHashMap.put("imnewmd5", FunOpenIDSdk.getMD5(imeiNew));
        }

        paramHashMap.put("local", Locale.getDefault().getCountry());

        // Stays empty without READ_PHONE_STATE, or when the telephony service is missing or
        // throws.
        String networkOperator = "";
        try {
            TelephonyManager mTelephonyManager;
            mTelephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            boolean networkOperatorPermission = SdkUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (networkOperatorPermission && null != mTelephonyManager) {
                networkOperator = mTelephonyManager.getNetworkOperator();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        paramHashMap.put("opcode", networkOperator);

        // 0 is sent when the network type cannot be read.
        int net = 0;
        try {
            net = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        paramHashMap.put("net", net);
        paramHashMap.put("sdkna", ReportSdk.getInstance().getSdkVersion());

        String appv = "";
        try {
            appv = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        paramHashMap.put("appv", appv);

        String appvn = "";
        try {
            appvn = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        paramHashMap.put("appvn", appvn);

        String androidId = FunOpenIDSdk.getAndroidId(context);
        paramHashMap.put("anid", androidId);
        paramHashMap.put("app", context.getPackageName());

        if (!TextUtils.isEmpty(oaid)) {
            paramHashMap.put("oaid", oaid);
        }
        paramHashMap.put("tk", ReportCore.config.getToken());
        paramHashMap.put("plat", "android");
        String channel = ReportCore.config.getUmengChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = "unknown";
        }
        paramHashMap.put("channel", channel);
        long ts = System.currentTimeMillis();
        paramHashMap.put("ts", ts);
        String mac = DeviceConfig.getMac(ReportCore.config.getContext());
        paramHashMap.put("mac",mac);
        for (Map.Entry<String, Object> entry : paramHashMap.entrySet()) {
            String keyItem = entry.getKey();
            sb.append(keyItem);
            sb.append("=");
            Object valueItem = entry.getValue();
            // Only strings are URI-encoded; for example, model "Pixel 7" becomes Pixel%207.
            // Numbers append their decimal text, and a null value appends the text null.
            if (valueItem instanceof String) {
                valueItem = Uri.encode((String) valueItem);
            }
            sb.append(valueItem);
            sb.append("&");
        }
        // The map is never empty, so the last character is always the & added by the loop. For
        // example, "…/eventc?w=1080&h=2340&" becomes "…/eventc?w=1080&h=2340".
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
