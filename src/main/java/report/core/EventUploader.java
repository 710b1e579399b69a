package report.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the ad show and click counts that AdCounter keeps, and takes the uploaded ones off.
 */
public class EventUploader {

    public static final EventUploader INSTANCE = new EventUploader();

    /**
     * Volatile because the POST callbacks clear it outside the instance lock.
     */
    private volatile boolean uploading;

    /**
     * isInit tells the server whether the upload comes from the SDK's start (true) or from the app
     * going to the background (false). Does nothing before ReportSdk.init, while an upload is
     * running, or when nothing is counted.
     */
    public final synchronized void upload(boolean isInit) {
        if (null == ReportCore.config || uploading) {
            return;
        }
        // These snapshots are what subtract takes off, so counts added while the POST runs stay
        // kept.
        final JSONObject show = AdCounter.INSTANCE.read("key_ad_show_counter_map");
        final JSONObject click = AdCounter.INSTANCE.read("key_ad_click_counter_map");
        if (show.length() == 0 && click.length() == 0) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("show", show).put("click", click).put("init", isInit);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Set only once a request really goes out, so the early returns never leave it stuck at
        // true.
        uploading = true;
        String path = RequestUrlBuilder.reportHost() + "/adcounter";
        String requestUrl = RequestUrlBuilder.buildRequestUrl(ReportCore.config.getContext(), path);
        new JsonPostTask(requestUrl, body, new JsonPostTask.Callback() {
            @Override
            public void onResponse(JSONObject response) {
                // Only ret 200 counts as received. Otherwise both maps stay whole for the next
                // upload.
                if (response.optInt("ret", 0) == 200) {
                    AdCounter.INSTANCE.subtract("key_ad_show_counter_map", show);
                    AdCounter.INSTANCE.subtract("key_ad_click_counter_map", click);
                }
                uploading = false;
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========EventUploader onError errorCode = " + errorCode + ", errorMessage = " + msg);
                }
                uploading = false;
            }
        }).execute();
    }

}
