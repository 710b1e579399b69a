package com.zendeto.best.player.game.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemUtil {

    /**
     * Network operator (MCC + MNC), or "null" if unavailable
     *
     * @return String
     */
    public static String getMCC(Context context) {
        // The literal "null" string is returned when the service is missing, reports nothing, or
        // throws.
        String mcc = "null";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = null;
            if (tm != null)
                operator = tm.getNetworkOperator();
            // An empty operator string is treated like a missing one, so callers never receive "".
            if (operator != null && !operator.equals("")) {
                mcc = operator;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mcc;
    }

    /**
     * The brand (e.g., carrier) the software is customized for, if any
     *
     * @return String
     */
    public static String getDeviceBrand() {
        // Unlike SysUtils.getManufacturer, this passes Build.BRAND through with no empty-string
        // fallback.
        return Build.BRAND;
    }


    /**
     * The end-user-visible name for the end product.
     *
     * @return String
     */
    public static String getSystemModel() {
        // No null guard here, unlike SysUtils.getSystemModel.
        return Build.MODEL;
    }

}
