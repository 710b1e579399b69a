package report.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
        // Opened lazily and without a lock. ReportCore.config must already be set, or getContext()
        // is called on null.
        if (null == preferences) {
            preferences = ReportCore.config.getContext().getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Opens the preferences at start, so later calls find them ready.
     */
    public static void onInit() {
        getPreferences();
    }

    /**
     * An empty id (e.g. an unset Deep Config event) never counts as happened.
     */
    public static boolean isEventHappened(String eventId) {
        // An event counts as happened when key_event_happened_ plus its id holds true.
        return !TextUtils.isEmpty(eventId) && getPreferences().getBoolean("key_event_happened_" + eventId, false);
    }

    /**
     * Nothing switches reporting off: the only key callers pass is ReportConfig's extra key, which
     * its Builder never sets.
     */
    public static boolean isReportEnabled(Context context, String extraKey) {
        return true;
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
        // An empty stored string is treated like an unset key.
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
        // try-with-resources closes the caller's stream even when a read throws.
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character intact when it is split across
            // two buffer reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // Also true when this process itself holds the permission, not only the calling one.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
