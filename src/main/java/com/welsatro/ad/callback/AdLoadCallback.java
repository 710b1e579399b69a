/*
 * Callbacks for an ad's life cycle: load, show, click, close, skip, video completion, and failure
 * with a numeric code and message.
 */
package com.welsatro.ad.callback;

public interface AdLoadCallback {

    void onAdSkip();

    void onVideoComplete();

    void onADLoad();

    void onADShow();

    void onADClick();

    void onADClose();

    void onError(int code, String message);
}
