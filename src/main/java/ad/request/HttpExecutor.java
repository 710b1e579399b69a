/*
 * Holds one lazily created instance, built with double-checked locking, which carries the shared
 * OkHttpClient and a Handler on the main looper. The first getInstance needs
 * WelsatroAdSdk.getAppContext() to return a context.
 */
package ad.request;

import android.os.Handler;

import com.welsatro.ad.WelsatroAdSdk;

import okhttp3.OkHttpClient;

public class HttpExecutor {
    public OkHttpClient client;
    public static volatile HttpExecutor instance;

    public Handler mainHandler = new Handler(WelsatroAdSdk.getAppContext().getMainLooper());

    public static HttpExecutor getInstance() {
        if (instance == null) {
            synchronized (HttpExecutor.class) {
                if (instance == null) {
                    instance = new HttpExecutor();
                }
            }
        }
        return instance;
    }
}
