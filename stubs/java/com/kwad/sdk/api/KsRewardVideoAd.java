// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: a full-screen placeholder that counts as played out and closes after 5 s.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.ads.Placeholder;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** config (the play options) is ignored. */
    public void showRewardVideoAd(Activity activity, Object config) {
        RewardAdInteractionListener l = listener;
        Placeholder view = Placeholder.inDialog(activity, l::onAdClicked, l::onPageDismiss);
        Placeholder.onMain(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onRewardVerify();
        });
        view.endAfter5s(l::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
