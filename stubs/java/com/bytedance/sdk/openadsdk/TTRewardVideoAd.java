// Stand-in for the CSJ (Pangle) ad SDK's TTRewardVideoAd: a full-screen placeholder that counts as played out and closes after 5 s.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.Placeholder;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        Placeholder view = Placeholder.inDialog(activity, l::onAdVideoBarClick, l::onAdClose);
        Placeholder.onMain(() -> {
            l.onAdShow();
            l.onVideoComplete();
            // The reward is fixed here; the real ad reports the configured one.
            l.onRewardVerify(true, 1, "reward");
        });
        view.endAfter5s(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }
}
