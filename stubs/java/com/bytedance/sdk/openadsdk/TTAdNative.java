// Stand-in for the CSJ (Pangle) ad SDK's TTAdNative: no network; delivers one plain placeholder ad per load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubs.ads.Placeholder;

/** A non-blank code id gets one ad on the main thread; a blank one gets onError. */
public class TTAdNative {
    private static final String BLANK = "blank code id";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        Placeholder.load(slot.codeId, () -> listener.onError(-1, BLANK), () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context))));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        Placeholder.load(slot.codeId, () -> listener.onError(-1, BLANK), () -> listener.onDrawFeedAdLoad(
                Collections.singletonList(new TTDrawFeedAd(context, slot.codeId))));
    }

    /**
     * The timeout is ignored, so onTimeout never comes from this stub. The CSJ SDK calls it when a
     * splash load runs past the timeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        Placeholder.load(slot.codeId, () -> listener.onError(-1, BLANK),
                () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Placeholder.load(slot.codeId, () -> listener.onError(-1, BLANK),
                () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
