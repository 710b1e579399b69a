package ad.util;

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
     * Maps an operator code string to its carrier display name.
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
     * Returns "" without the network-state permission, "WIFI" when that network is connected or
     * connecting, otherwise a generation label from the telephony type, or "NULL" for unlisted
     * types.
     */
    public static String getNetworkType(Context appContext) {
        boolean hasNetworkState = false;
        try {
            // Any exception while checking the permission is treated as not granted.
            hasNetworkState = ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            hasNetworkState = false;
        }

        if (!hasNetworkState) {
            return "";
        } else {
            ConnectivityManager manager = (ConnectivityManager)appContext.getSystemService("connectivity");

            if (manager != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI.
                NetworkInfo info = manager.getNetworkInfo(1);
                if (info != null && info.isConnectedOrConnecting()) {
                    return "WIFI";
                }
            }
            // Without the phone service or the right to read it, the type is unknown.
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService("phone");
            int networkType = 0;
            try {
                networkType = tm == null ? 0 : tm.getNetworkType();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                // 13 is TelephonyManager.NETWORK_TYPE_LTE.
                case 13:
                    return "4G";
                default:
                    return "NULL";
            }
        }
    }

    /**
     * Returns "" if the lookup throws, and may return null if the setting is absent.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
