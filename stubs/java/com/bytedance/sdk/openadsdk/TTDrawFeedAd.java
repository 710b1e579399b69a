// Stand-in for the CSJ (Pangle) ad SDK's TTDrawFeedAd: plain texts from the code id, a placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stubs.ads.Placeholder;

public class TTDrawFeedAd implements TTFeedAd {
    private final String codeId;
    private Placeholder view;
    private AdInteractionListener listener;

    TTDrawFeedAd(Context context, String codeId) {
        this.codeId = codeId;
        view = new Placeholder(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, this);
            }
        }, null);
    }

    public void setActivityForDownloadApp(Activity activity) {
        // nothing is downloaded
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // the placeholder has no video
    }

    public void setPauseIcon(Bitmap icon, int sizeDp) {
        // the placeholder has no video
    }

    public TTImage getIcon() {
        return new TTImage(Placeholder.url("logo.png"));
    }

    public String getTitle() {
        return "CSJ ad " + codeId;
    }

    public String getDescription() {
        return "CSJ ad " + codeId + " description";
    }

    public String getButtonText() {
        return "Open";
    }

    public View getAdView() {
        return view;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        // the placeholder has no video
    }

    /** Taps on clickViews and creativeViews go to the listener, which also hears onAdShow. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        this.listener = listener;
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        Placeholder.onMain(() -> listener.onAdShow(this));
    }
}
