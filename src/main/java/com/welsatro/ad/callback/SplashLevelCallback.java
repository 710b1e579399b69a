/*
 * Callback that receives a loaded SplashLevelEntity, or an error code with a message.
 */
package com.welsatro.ad.callback;

import com.welsatro.ad.network.apirequest.entity.SplashLevelEntity;

public interface SplashLevelCallback {
    
    void onLevelLoaded(SplashLevelEntity adLevel);

    void onError(int code, String message);
}
