/*
 * Callbacks for ad load success, show failure, display, click, close and reward.
 */
package com.zendeto.best.player.game.listener;

/**
 * 一个总的广告接口
 */
public interface ADListener {

    void onLoadSuss();
    void onShowFailed(String error);
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onReward();

}
