// Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedAD: no network; delivers one plain native ad per load.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import stubs.ads.Placeholder;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** A non-blank pos id gets one ad on the main thread, whatever the count; a blank one gets onNoAD. */
    public void loadData(int count) {
        Placeholder.load(posId, () -> listener.onNoAD(new AdError(-1, "blank pos id")),
                () -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId))));
    }
}
