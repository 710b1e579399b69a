// Stand-in for the Kuaishou ad SDK's KsNativeAd: a landing-page ad with plain texts from the pos id and the server replacement's files.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stubs.ads.Placeholder;

public class KsNativeAd {
    private final String posId;

    KsNativeAd(String posId) {
        this.posId = posId;
    }

    /** 1 is an app download, 2 a landing page. */
    public int getInteractionType() {
        // Always 2 here; the real ad gives 1 for app downloads.
        return 2;
    }

    public String getAppIconUrl() {
        return Placeholder.url("logo.png");
    }

    public String getAppName() {
        return "KS app " + posId;
    }

    public String getAdDescription() {
        return "KS ad " + posId;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getVideoUrl() {
        return Placeholder.url("video.mp4");
    }

    public KsImage getVideoCoverImage() {
        return new KsImage(Placeholder.url("cover.png"));
    }

    /** Taps on clickViews go to the listener, which also hears onAdShow. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        Placeholder.onMain(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
