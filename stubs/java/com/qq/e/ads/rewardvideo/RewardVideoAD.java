// Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: no network; a full-screen placeholder that counts as played out and closes after 5 s.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** A non-blank pos id loads on the main thread and stays valid for 30 minutes; a blank one gets onError. */
    public void loadAD() {
        Placeholder.load(posId, () -> listener.onError(new AdError(-1, "blank pos id")), () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** On the elapsedRealtime clock. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD(Activity activity) {
        shown = true;
        Placeholder view = Placeholder.inDialog(activity, listener::onADClick, listener::onADClose);
        Placeholder.onMain(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
        });
        view.endAfter5s(listener::onADClose);
    }
}
