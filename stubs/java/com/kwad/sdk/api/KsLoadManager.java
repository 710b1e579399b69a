// Stand-in for the Kuaishou ad SDK's KsLoadManager: no network; delivers one plain placeholder ad per load.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stubs.ads.Placeholder;

/** A pos id above 0 gets one ad on the main thread; any other gets onError. */
public class KsLoadManager {
    private static final String NO_ID = "no pos id";

    private static String id(KsScene scene) {
        return scene.posId > 0 ? String.valueOf(scene.posId) : null;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        String id = id(scene);
        Placeholder.load(id, () -> listener.onError(-1, NO_ID),
                () -> listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(id))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.load(id(scene), () -> listener.onError(-1, NO_ID),
                () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.load(id(scene), () -> listener.onError(-1, NO_ID),
                () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<? extends KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
