/*
 * Sends one JSON POST on a new background thread and delivers the outcome on the main thread. A
 * constructor fixes the URL, either a JSONArray or a JSONObject body, and the Callback. execute
 * starts a thread running send, which writes the body, reads the status and posts onResponse or
 * onError to mainHandler. HTTP 200 with a parseable JSON object gives onResponse. Any other status
 * gives onError with that status, and an IO or JSON parse failure gives onError with code 0 and
 * the exception message.
 */
package report.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostTask {

    /**
     * Results are posted here so the listener runs on the main thread, whichever thread ran send.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String url;
    public final JSONArray jsonArrayBody;
    public final JSONObject jsonBody;
    public final JsonPostTask.Callback listener;

    public final void send(){
        try{
            final URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Encoding", "identity");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");

            HashMap<String,String> headerMap = new HashMap<>();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // 连接，并送上参数
            conn.connect();

            // Each constructor sets only one body field. With both null, the POST goes out with no
            // body.
            if (null != jsonArrayBody) {
                OutputStream outStream = conn.getOutputStream();
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(outStream, StandardCharsets.UTF_8);
                outStreamWriter.write(jsonArrayBody.toString());
                outStreamWriter.flush();
                outStreamWriter.close();
                outStream.close();
            } else if (null != jsonBody) {
                OutputStream outStream = conn.getOutputStream();
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(outStream, StandardCharsets.UTF_8);
                outStreamWriter.write(jsonBody.toString());
                outStreamWriter.flush();
                outStreamWriter.close();
                outStream.close();
            }

            // getResponseCode waits for the server reply, bounded by the 10 s read timeout set
            // above.
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream is = conn.getInputStream();
                String responseStr = SdkUtils.readString(is);
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========JsonObjectRequest POST" + " requestUrl = " + this.url + ", response = " + responseStr);
                }
                // A 200 response whose body is not a JSON object throws JSONException here and
                // ends up as onError with code 0.
                final JSONObject jsonObject = new JSONObject(responseStr);
                mainHandler.post(() -> notifySuccess(jsonObject));
            } else {
                mainHandler.post(() -> notifyError(code));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========JsonObjectRequest POST " + " requestUrl = " + this.url + ", error = " + e.getMessage());
            }
            mainHandler.post(() -> notifyException(e));
        }
    }

    public JsonPostTask(String url, JSONArray jsonArrayBody, Callback listener) {
        this.url = url;
        this.jsonBody = null;
        this.jsonArrayBody = jsonArrayBody;
        this.listener = listener;
    }

    public JsonPostTask(String url, JSONObject jsonObjectBody, Callback listener) {
        this.url = url;
        this.jsonArrayBody = null;
        this.jsonBody = jsonObjectBody;
        this.listener = listener;
    }

    private void notifyError(int errorCode) {
        listener.onError(errorCode, "Network Error");
    }

    /**
     * Code 0 marks a thrown exception rather than an HTTP status. DeepConfigLoader logs it and
     * retries the same way as any other error.
     */
    private void notifyException(Exception e) {
        listener.onError(0, e.getMessage());
    }

    private void notifySuccess(JSONObject response) {
        listener.onResponse(response);
    }

    /**
     * Each call starts a new thread, so calling execute twice sends the request twice.
     */
    public void execute() {
        new Thread(this::send).start();
    }

    public interface Callback {
        void onResponse(JSONObject response);
        void onError(int errorCode, String msg);
    }

}
