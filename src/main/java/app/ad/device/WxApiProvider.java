/*
 * Lazily creates one WeChat open SDK handle, registers it with the configured app key, and caches
 * it behind a weak reference that all callers share through the synchronized getter.
 */
package app.ad.device;

import android.content.Context;

import com.welsatro.ad.WelsatroAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WxApiProvider {

    public static WeakReference<IWXAPI> wxApiRef;

    public synchronized static IWXAPI getWxApi(Context context) {
        // A handle that has been garbage-collected is rebuilt and registered again, so two calls
        // can return different instances.
        if (wxApiRef == null || wxApiRef.get() == null) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
                    WelsatroAdSdk.getWxAppKey(), true);
            wxApiRef = new WeakReference<>(wxApi);
            wxApi.registerApp(WelsatroAdSdk.getWxAppKey());
        }

        return wxApiRef.get();
    }
}
