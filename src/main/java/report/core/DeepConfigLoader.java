/*
 * Fetches the deep config from the report server, saves it to preferences, and fires the Umeng
 * register and payment events once their trigger events have happened. loadConfig posts an empty
 * JSON body to the eventc endpoint through JsonPostTask, whose callbacks run on the main thread. A
 * failed request, a non-200 ret or a missing data object each go to scheduleRetry, which posts
 * loadConfig on the main looper after a growing delay. The retry count is kept in preferences, so
 * it carries across app restarts. ReportCore also calls dispatchConfig with a cached config, and
 * when a trigger event is first recorded.
 */
package report.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepConfigLoader {

    public static final DeepConfigLoader INSTANCE = new DeepConfigLoader();

    public final void loadConfig() {
        final Context context = ReportCore.config.getContext();
        // buildRequestUrl adds the device query parameters and reads ReportCore.config, so init
        // must already have run.
        final String path = RequestUrlBuilder.reportHost() + "/eventc";
        String requestUrl = RequestUrlBuilder.buildRequestUrl(context, path);

        JSONObject params = new JSONObject();
        JsonPostTask request = new JsonPostTask(requestUrl, params, new JsonPostTask.Callback() {
            @Override
            public void onError(int errorCode, String msg) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========DeepConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + msg);
                }
                scheduleRetry();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========DeepConfigLoader onResponse response = " + jsonObject);
                }
                // ret is the server status inside an HTTP 200 body. A missing ret reads as 0 and
                // is handled as a failure.
                int ret = jsonObject.optInt("ret", 0);
                if (ret == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null == data) {
                        scheduleRetry();
                        return;
                    }
                    DeepConfig config = DeepConfig.fromJson(data);
                    if (null != config) {
                        // The config is written back with the same re and pa keys the server used
                        // and stored under key_deep_config.
                        JSONObject configJson = null;
                        try {
                            configJson = new JSONObject();
                            configJson.put("re", config.registerEvent);
                            configJson.put("pa", config.paymentEvent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            configJson = null;
                        }
                        if (null != configJson) {
                            SdkUtils.getPreferences().edit().putString("key_deep_config", configJson.toString()).apply();
                        }
                    }
                    // Dispatch runs right after saving because ReportCore.onEvent dispatches only
                    // when an id is first recorded, so triggers that happened before the fetch
                    // would otherwise never fire.
                    dispatchConfig(config);
                } else {
                    scheduleRetry();
                    return;
                }
            }
        });
        request.execute();
    }

    /**
     * Checks each of the two events on its own. Every call sends the Umeng event again for each
     * trigger that has happened, while the matching xh_um_reg or xh_um_fp goes through
     * ReportCore.onEvent, which skips ids already marked as happened.
     */
    public void dispatchConfig(DeepConfig config) {
        if (SdkUtils.isEventHappened(config.registerEvent)) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Deep Config 有值，且对应的event: " + config.registerEvent + "已经发生，可直接通知宿主做注册操作");
            }
            HashMap<String, Object> data = new HashMap<>();
            // The token from ReportConfig is sent as the Umeng user id.
            data.put("userid", ReportCore.config.getToken());
            MobclickAgent.onEventObject(ReportCore.config.getContext(), "__register", data);

            // 上报友盟注册事件
            ReportCore.onEvent("xh_um_reg", null);
        }
        if (SdkUtils.isEventHappened(config.paymentEvent)) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Deep Config 有值，且对应的event: " + config.paymentEvent + "已经发生，可直接通知宿主做付费操作");
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("userid", ReportCore.config.getToken());
            MobclickAgent.onEventObject(ReportCore.config.getContext(), "__finish_payment", data);

            // 上报友盟付费事件
            ReportCore.onEvent("xh_um_fp", null);
        }
    }

    public final void scheduleRetry() {
        // Counts the retries already scheduled. It is persisted so that a restart continues the
        // backoff instead of starting over.
        int retryCount = SdkUtils.getPreferences().getInt("key_deep_config_load_retry_count", 0);

        int maxRetryCount = 100;
        // Delays by stored count: 0–4 wait 40 s, 5–9 wait 60 s, 10–19 wait 120 s, and 20–99 wait
        // 300 s. For example, a count of 7 waits 60 s and stores 8. Once the count reaches 100,
        // nothing more is scheduled.
        if (retryCount < maxRetryCount) {
            // 重试间隔随已重试次数递增
            long delayMillis;
            if (retryCount < 5) {
                delayMillis = 40 * 1000;
            } else if (retryCount < 10) {
                delayMillis = 60 * 1000;
            } else if (retryCount < 20) {
                delayMillis = 120 * 1000;
            } else {
                delayMillis = 300 * 1000;
            }
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Deep Config retry load：已重试 " + retryCount + " 次，" + (delayMillis / 1000) + " 秒后重试");
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::loadConfig, delayMillis);

            // The count goes up when a retry is scheduled, not when it runs, so a retry lost when
            // the process dies still uses up one attempt.
            retryCount++;
            SdkUtils.getPreferences().edit().putInt("key_deep_config_load_retry_count", retryCount).apply();
        } else {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Deep Config retry load：重试次数已经用尽，后续不会再重试");
            }
        }
    }

}
