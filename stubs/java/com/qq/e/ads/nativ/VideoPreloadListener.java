// Stand-in for the GDT (Tencent) ad SDK's VideoPreloadListener: video caching results.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String message);
}
