package report.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps reported events in preferences (key_event_list) until the server has taken them, and sends
 * them in batches from reportRunnable.
 */
public class EventReporter {

    public static Handler handler;
    /**
     * Volatile because the POST callbacks clear it outside the class lock.
     */
    private static volatile boolean sending;

    public static final Runnable reportRunnable = EventReporter::send;

    /**
     * Idempotent, so removeCallbacks on the handler always reaches an earlier post. It runs at the
     * SDK's start and when the OAID arrives, before any send has begun, so no send is in flight.
     */
    public static synchronized void prepare() {
        sending = false;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Kept events survive a restart. Once the OAID is known, a send follows 2 s later.
     */
    public static synchronized void report(String eventId, long ts, Map<String, Object> data) {
        try {
            JSONObject event = new JSONObject().put("id", eventId).put("ts", ts);
            if (null != data) {
                event.put("data", new JSONObject(data));
            }
            // The event is appended at the end. dropSent relies on this order.
            JSONArray events = readEvents().put(event);
            SdkUtils.getPreferences().edit().putString("key_event_list", events.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ReportCore.oaidReady && null != handler) {
            // Removing the pending post first means a burst of reports gives one send, 2 s after
            // the last report.
            handler.removeCallbacks(reportRunnable);
            handler.postDelayed(reportRunnable, 2 * 1000);
        }
    }

    private static JSONArray readEvents() {
        try {
            return new JSONArray(SdkUtils.getPreferences().getString("key_event_list", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * One POST at a time. On failure the events stay kept for the next run.
     */
    private static synchronized void send() {
        final JSONArray events = readEvents();
        // Returns without sending while a POST is out. Once the POST ends, only a later report or
        // dropSent starts the next send.
        if (sending || events.length() == 0) {
            return;
        }
        sending = true;
        String path = RequestUrlBuilder.reportHost() + "/events";
        String requestUrl = RequestUrlBuilder.buildRequestUrl(ReportCore.config.getContext(), path);
        new JsonPostTask(requestUrl, events, new JsonPostTask.Callback() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("ret", 0) == 200) {
                    // Only ret 200 drops events. Any other answer keeps all of them for a later
                    // send.
                    dropSent(events.length());
                }
                sending = false;
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========EventReporter onError errorCode = " + errorCode + ", errorMessage = " + msg);
                }
                sending = false;
            }
        }).execute();
    }

    /**
     * Events reported while the POST ran were appended, so the sent ones are the first count.
     */
    private static synchronized void dropSent(int count) {
        JSONArray events = readEvents();
        JSONArray rest = new JSONArray();
        // Example: 3 sent and 5 kept now leaves indices 3 and 4. If fewer than count are kept,
        // rest is empty.
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        SdkUtils.getPreferences().edit().putString("key_event_list", rest.toString()).apply();
        if (rest.length() > 0) {
            // Events reported during the POST are sent right away, without waiting for another
            // report.
            handler.post(reportRunnable);
        }
    }

}
