package report.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preferences and small helpers shared by the SDK. Everything is kept in the "report_ad_counter"
 * preferences file.
 */
public class SdkUtils {

    public static SharedPreferences preferences;

    /**
     * Opens the preferences if they are not open yet. Needs ReportCore.config.
     */
    public static SharedPreferences getPreferences() {
        if (null == preferences) {
            preferences = ReportCore.config.getContext().getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void onInit() {
        getPreferences();
    }

    /**
     * An empty id (e.g. an unset Deep Config event) never counts as happened.
     */
    public static boolean isEventHappened(String eventId) {
        return !TextUtils.isEmpty(eventId) && getPreferences().getBoolean("key_event_happened_" + eventId, false);
    }

    /**
     * The extra key names a manifest meta-data entry of the application. Reporting is switched off
     * only when that entry is the boolean false; a null key, or no such entry, leaves it on.
     */
    public static boolean isReportEnabled(Context context, String extraKey) {
        if (TextUtils.isEmpty(extraKey)) {
            return true;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return null == metaData || metaData.getBoolean(extraKey, true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static DeepConfig getDeepConfig() {
        JSONObject json = readJson("key_deep_config");
        return null == json ? null : DeepConfig.fromJson(json);
    }

    public static InitConfig getInitConfig() {
        JSONObject json = readJson("key_init_config");
        return null == json ? null : InitConfig.fromJson(json);
    }

    /**
     * Null when the key is unset or its value is not a JSON object.
     */
    public static JSONObject readJson(String key) {
        String value = getPreferences().getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
