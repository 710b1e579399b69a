/*
 * Callbacks for an ad view being shown, clicked, and playing, paused, resumed, completed or
 * failing.
 */
package com.welsatro.ad.callback;

import android.view.View;

public interface AdPlayCallback {

    void onAdShow();

    void onAdClick(View adView);

    void onAdComplete();

    void onAdPlayError();

    void onAdStartPlay();

    void onAdPausePlay();

    void onAdResumePlay();
}
