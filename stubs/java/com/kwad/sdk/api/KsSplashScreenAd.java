// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: a placeholder splash that skips on its close control and ends after 5 s.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.ads.Placeholder;

public class KsSplashScreenAd {
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Placeholder view = new Placeholder(context, listener::onAdClicked, listener::onSkippedAd);
        return view.whenShown(() -> {
            listener.onAdShowStart();
            view.endAfter5s(listener::onAdShowEnd);
        });
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
