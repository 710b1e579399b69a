package report.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the Init Config (Umeng app key and trigger event), caches it in preferences, starts
 * Umeng if the trigger event has already happened, and retries failed fetches.
 */
public class InitConfigLoader {

    public static final InitConfigLoader INSTANCE = new InitConfigLoader();

    /**
     * With retryOnFailure, a failed fetch is retried on the same schedule as the Deep Config.
     */
    public final void load(final boolean retryOnFailure) {
        // The POST body is an empty JSON object. Device parameters travel in the query string.
        final String path = RequestUrlBuilder.reportHost() + "/initc";
        String requestUrl = RequestUrlBuilder.buildRequestUrl(ReportCore.config.getContext(), path);

        new JsonPostTask(requestUrl, new JSONObject(), new JsonPostTask.Callback() {
            @Override
            public void onError(int errorCode, String msg) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + msg);
                }
                if (retryOnFailure) {
                    scheduleRetry();
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onResponse response = " + jsonObject);
                }
                JSONObject data = jsonObject.optJSONObject("data");
                // A 200 without a data object is treated as an error too, and the server's ret is
                // passed as the code. With retryOnFailure it is retried like any failure.
                if (jsonObject.optInt("ret", 0) != 200 || null == data) {
                    onError(jsonObject.optInt("ret", 0), "Bad response");
                    return;
                }
                InitConfig config = InitConfig.fromJson(data);
                try {
                    // If caching fails, Umeng can still start below. Only the cached copy is lost.
                    SdkUtils.getPreferences().edit().putString("key_init_config", config.toJson().toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Otherwise ReportCore.onEvent starts Umeng when the event first happens.
                if (SdkUtils.isEventHappened(config.event)) {
                    ReportCore.initUmeng(config);
                }
            }
        }).execute();
    }

    /**
     * Same limits as DeepConfigLoader.scheduleRetry, counted under its own persisted key.
     */
    public final void scheduleRetry() {
        int retryCount = SdkUtils.getPreferences().getInt("key_init_config_load_retry_count", 0);
        // After 100 retries the fetch is given up for good.
        if (retryCount >= 100) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Init Config retry load：重试次数已经用尽，后续不会再重试");
            }
            return;
        }
        // The delay depends on retries so far. 0–4 wait 40 s, 5–9 wait 60 s, 10–19 wait 120 s, and
        // from 20 up to 99 they wait 300 s.
        long delayMillis = (retryCount < 5 ? 40 : retryCount < 10 ? 60 : retryCount < 20 ? 120 : 300) * 1000L;
        if (ReportCore.config.isDebug()) {
            Log.e("FunReportSdk", "=========Init Config retry load：已重试 " + retryCount + " 次，" + (delayMillis / 1000) + " 秒后重试");
        }
        // Each retry calls load(true), so a retry that fails schedules the next one.
        new Handler(Looper.getMainLooper()).postDelayed(() -> load(true), delayMillis);
        // The count is kept in preferences and this class never resets it, so the 100-retry limit
        // holds across restarts.
        SdkUtils.getPreferences().edit().putInt("key_init_config_load_retry_count", retryCount + 1).apply();
    }

}
