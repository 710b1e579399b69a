/*
 * Callback that delivers either a loaded StreamAdView or a failure code with a message.
 */
package com.welsatro.ad.callback;

import com.welsatro.ad.sdk.StreamAdView;

public interface AdLoadCallback2 {

    void onAdLoaded(StreamAdView adView);

    void onAdLoadFail(int code, String message);
}
