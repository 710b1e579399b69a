/*
 * Sends a form-encoded POST to a host plus path and delivers the outcome to a parse handler on the
 * main thread. A RequestBuilder carries the handler, path and parameters, and the constructor
 * copies them and settles the host. execute() builds the request and runs it asynchronously on the
 * OkHttpClient held by HttpExecutor. It then posts the success, error code or network failure back
 * through HttpExecutor's main-thread Handler.
 */
package ad.request;

import android.text.TextUtils;

import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.ParseResultHandler;
import com.welsatro.ad.sdk.BaseRsp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequest {

    public String baseUrl;
    public String path;
    public Map<String, String> params;
    public ParseResultHandler<BaseRsp> handler;
    /**
     * Written on the OkHttp callback thread from a 200 response and read afterwards by handleParse
     * on the main thread.
     */
    public String responseBody;

    public ApiRequest(RequestBuilder builder) {
        handler = RequestBuilder.getHandler(builder);
        baseUrl = RequestBuilder.getBaseUrl(builder);
        RequestBuilder.getExtra(builder);
        path = RequestBuilder.getPath(builder);
        params = RequestBuilder.getParams(builder);
        // getBaseUrl always returns null, so the host comes from the system property
        // welsatro.host, or from the built-in default when that property is unset.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = System.getProperty("welsatro.host", "https://adxapi.example");
        }
    }

    public static class RequestBuilder {
        public ParseResultHandler<BaseRsp> handler;
        public String path;
        public Map<String, String> params;

        public static ParseResultHandler<BaseRsp> getHandler(RequestBuilder builder) {
            return builder.handler;
        }

        public static String getBaseUrl(RequestBuilder builder) {
            return null;
        }

        public static String getExtra(RequestBuilder builder) {
            return null;
        }

        public static String getPath(RequestBuilder builder) {
            return builder.path;
        }

        public static Map<String, String> getParams(RequestBuilder builder) {
            return builder.params;
        }
    }

    public void execute() {
        FormBody.Builder formBuilder = null;
        FormBody formBody = null;
        if (params != null) {
            formBuilder = new FormBody.Builder();
            // Each map entry becomes one form field, added in the map's iteration order.
            for (Map.Entry<String, String> entry: params.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            formBody = formBuilder.build();
        }
        // The URL is a plain string join, so baseUrl or path must supply the slash between them.
        Request request = new Request.Builder()
            .url(baseUrl + path)
            .post(formBody)
            .build();
        HttpExecutor executor = HttpExecutor.getInstance();
        // The client is created on first use and reused by every later request.
        if (executor.client == null) {
            executor.client = new OkHttpClient();
        }
        Call call = executor.client.newCall(request);
        AdLogger.info("welsatro_request", "发起请求api");
        // OkHttp calls back on its own thread, and each outcome is posted to the main looper so
        // that the handler's parse and onError run on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.error("welsatro_ad", "onFailure : " + e.getMessage());
                HttpExecutor.getInstance().mainHandler.post(() -> handleFailure(e));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // Only 200 counts as success, and any other status, including other 2xx codes,
                // goes to onError with the code. For example, 204 gives "code : 204".
                if (code == 200) {
                    // string() reads the whole body into memory and closes it. The non-200 branch
                    // closes the response itself.
                    responseBody = response.body().string();
                    AdLogger.info("welsatro_request", "onResponse : " + responseBody);
                    HttpExecutor.getInstance().mainHandler.post(() -> handleParse());
                } else {
                    response.close();
                    HttpExecutor.getInstance().mainHandler.post(() -> handleErrorCode(code));
                }
            }

            private void handleParse() {
                AdLogger.info("welsatro_request", "parse");
                if (handler != null) {
                    handler.parse(responseBody);
                }
            }

            private void handleErrorCode(int code) {
                AdLogger.error("welsatro_ad", "code != 200");
                if (handler != null) {
                    handler.onError("code : " + code);
                }
            }

            private void handleFailure(IOException e) {
                if (handler != null) {
                    handler.onError("enqueue onFailure : " + e.getMessage());
                }
            }
        });
    }
}
