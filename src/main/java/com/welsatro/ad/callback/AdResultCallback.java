/*
 * Callback that receives either a DownloadEntity result or a failure message string.
 */
package com.welsatro.ad.callback;

import e.a.a.proxy.entity.DownloadEntity;

public interface AdResultCallback {
    
    void onResult(DownloadEntity entity);

    void onFail(String message);

}
