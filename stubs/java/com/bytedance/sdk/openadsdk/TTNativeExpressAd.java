// Stand-in for the CSJ (Pangle) ad SDK's TTNativeExpressAd: its express view is a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.Placeholder;

public class TTNativeExpressAd {
    private Placeholder view;
    private ExpressAdInteractionListener listener;
    private boolean rendered;

    TTNativeExpressAd(Context context) {
        view = new Placeholder(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        }, null).whenShown(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // the placeholder has no video
    }

    /** Reports render success to the interaction listener, now or once it is set. */
    public void render() {
        rendered = true;
        reportRender();
    }

    private void reportRender() {
        ExpressAdInteractionListener target = listener;
        if (rendered && target != null) {
            // Reports a size of 0 by 0; the real express ad reports its rendered width and height.
            Placeholder.onMain(() -> target.onRenderSuccess(view, 0, 0));
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        // the placeholder has no video
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        reportRender();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
