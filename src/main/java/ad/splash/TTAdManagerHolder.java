package ad.splash;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welsatro.ad.WelsatroAdSdk;

/**
 * The CSJ ad manager, available once the SDK is initialised.
 */
public final class TTAdManagerHolder {
    public static TTAdManager get() {
        // Returns null before WelsatroAdSdk.init, so callers must check. CsjRewardLoader reports
        // it as 20022.
        return WelsatroAdSdk.initialized ? TTAdSdk.getAdManager() : null;
    }
}
