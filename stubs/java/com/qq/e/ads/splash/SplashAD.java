// Stand-in for the GDT (Tencent) ad SDK's SplashAD: no network; a placeholder splash that is dismissed by its close control or after 5 s.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Placeholder.load(posId, () -> listener.onNoAD(new AdError(-1, "blank pos id")),
                () -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    /**
     * onADTick never fires here, unlike the real splash countdown.
     */
    public void showAd(ViewGroup container) {
        Placeholder view = new Placeholder(container.getContext(), listener::onADClicked, listener::onADDismissed);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.onMain(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        view.endAfter5s(listener::onADDismissed);
    }
}
