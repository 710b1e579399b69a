/*
 * Listener for a splash ad being clicked, shown, skipped or finished, or failing with a code.
 */
package com.welsatro.ad.callback;

public interface SplashAdListener {
    
    void onADClick(); //广告点击

    void onAdShow(); //广告展示

    void onAdSkip(); //广告跳过

    void onAdComplete(); //广告播放结束

    void onError(int code, String message);
}
