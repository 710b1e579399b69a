// Stand-in for the CSJ (Pangle) ad SDK's TTSplashAd: a placeholder splash that skips on its close control and ends after 5 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.Placeholder;

public class TTSplashAd {
    private Placeholder view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new Placeholder(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        view.whenShown(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
            view.endAfter5s(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            });
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
