/*
 * Static helpers that read device facts: a coarse connection label and the Android ID. Each falls
 * back to a fixed string when access fails. The class also holds a table that maps operator codes
 * to operator display names.
 */
package ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    public static String cachedAndroidId;
    public static String cachedNetworkType;
    public static String cachedVersionCode;
    public static String cachedAppName;

    /**
     * Anonymous HashMap subclass filled in its instance initializer, in which several five-digit
     * codes share one name.
     */
    public static final Map<String, String> OPERATOR_NAMES =  new HashMap<String, String>(){
        {
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
            put("46004", "中国卫通");
            put("46020", "中国铁通");
        }
    };

    /**
     * Returns "" without ACCESS_NETWORK_STATE, and "WIFI" when Wi-Fi is connected or connecting.
     * Otherwise it returns the cellular generation from the telephony type: "2G", "3G", "4G", or
     * "NULL" for anything unmapped.
     */
    public static String getNetworkType(Context appContext) {
        boolean hasNetworkState = false;
        try {
            // Any exception from the check is treated as the permission being absent.
            hasNetworkState = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            hasNetworkState = false;
        }

        if (!hasNetworkState) {
            return "";
        } else {
            ConnectivityManager manager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                // Wi-Fi is checked first, so a device on both Wi-Fi and mobile data reports WIFI.
                NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.isConnectedOrConnecting()) {
                    return "WIFI";
                }
            }
            // Without the phone service or the right to read it, the type is unknown.
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // 0 is the unknown network type, so a missing telephony service or a SecurityException
            // falls through to the default branch.
            int networkType = 0;
            try {
                networkType = tm == null ? 0 : tm.getNetworkType();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                // Unknown types, and any type not listed here such as NR, return "NULL".
                default:
                    return "NULL";
            }
        }
    }

    /**
     * Returns "" if the settings lookup throws; otherwise it returns the provider's value as it
     * is.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
