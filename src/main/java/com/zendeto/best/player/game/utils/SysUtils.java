/*
 * Static helpers that read device and app facts: version code and name from PackageManager, brand,
 * model and release from Build, the default locale's language, a root guess from su file paths,
 * and the default time zone's short id. The time zone lookup goes through SHORT_IDS, a table
 * filled once in the static initializer and read-only afterwards. Each method stands alone, and
 * none needs another to be called first.
 */
package com.zendeto.best.player.game.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SysUtils {

    private final static String TAG = "SysUtils";

    /**
     * Looks up this app's own package; on any Exception or NoSuchMethodError it prints the stack
     * trace and returns 0, so callers can't tell a failure from a real code of 0.
     */
    public static int getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            return pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getVersionCode, but a failure yields the four-letter string "null" rather
     * than a null reference.
     */
    public static String getVersionName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            return pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return "null";
    }

    /**
     * Short id of the default time zone, or null if it is not mapped
     *
     * @return String
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Matches the exact ID string: a default of "Asia/Shanghai" gives "CTT", while any ID
        // absent from the table, such as "Europe/London", gives null.
        return SHORT_IDS.get(tz.getID());
    }

    /**
     * Device brand, or empty string
     *
     * @return String
     */
    public static String getManufacturer() {
        String manufacturer = Build.BRAND;
        if (manufacturer == null) {
            return "";
        } else {
            return manufacturer;
        }
    }

    /**
     * System language code
     *
     * @return String
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Device model, or empty string
     *
     * @return String
     */
    public static String getSystemModel() {
        String model = Build.MODEL;
        if (model == null) {
            return "";
        } else {
            return model;
        }
    }

    /**
     * Android release version, or empty string
     *
     * @return String
     */
    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        if (version == null) {
            return "";
        } else {
            return version;
        }
    }

    /**
     * ROOT
     *
     * @return boolean
     */
    public static boolean isRoot() {
        // Reports rooted when either su path exists; an exception from the file checks is
        // swallowed and leaves the result false.
        boolean mIsRooted = false;
        try {
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                mIsRooted = false;
            } else {
                mIsRooted = true;
            }
        } catch (Exception e) {
        }
        return mIsRooted;
    }

    private static final Map<String, String> SHORT_IDS;

    static {
        // Capacity 64 with the default 0.75 load factor holds 48 entries before resizing, enough
        // for the 28 put here.
        Map<String, String> map = new HashMap<>(64);
        map.put("Australia/Darwin", "ACT");// 中部
        map.put("Australia/Sydney", "AET");// 东部
        map.put("America/Argentina/Buenos_Aires", "AGT");
        map.put("Africa/Cairo", "ART");
        map.put("America/Anchorage", "AST");// 阿拉斯加
        map.put("America/Sao_Paulo", "BET");
        map.put("Asia/Dhaka", "BST");
        map.put("Africa/Harare", "CAT");
        map.put("America/St_Johns", "CNT");
        map.put("America/Chicago", "CST");
        map.put("Asia/Shanghai", "CTT");
        map.put("Africa/Addis_Ababa", "EAT");
        map.put("Europe/Paris", "ECT");
        map.put("America/Indiana/Indianapolis", "IET");
        map.put("Asia/Kolkata", "IST");
        map.put("Asia/Tokyo", "JST");
        map.put("Pacific/Apia", "MIT");
        map.put("Asia/Yerevan", "NET");
        map.put("Pacific/Auckland", "NST");
        map.put("Asia/Karachi", "PLT");
        map.put("America/Phoenix", "PNT");
        map.put("America/Puerto_Rico", "PRT");
        map.put("America/Los_Angeles", "PST");
        map.put("Pacific/Guadalcanal", "SST");
        map.put("Asia/Ho_Chi_Minh", "VST");
        // support gmt id
        map.put("-05:00", "EST");
        // The offset-style keys are compared against getID() exactly like the region keys above.
        map.put("-07:00", "MST");
        map.put("-10:00", "HST");

        // Wrapped after filling so the shared table can't change once class init ends; a later put
        // would throw UnsupportedOperationException.
        SHORT_IDS = Collections.unmodifiableMap(map);
    }
}
