/*
 * Logs the outcome of a video preload under the sample_ad tag; neither callback touches the ad
 * stream or the listener.
 */
package ad.splash;

import android.util.Log;

import com.qq.e.ads.nativ.VideoPreloadListener;

public final class GdtVideoPreloadListener implements VideoPreloadListener {
    @Override
    public void onVideoCacheFailed(int errorCode, String msg) {
        Log.d("sample_ad", "gdt onVideoCacheFailed : " + msg);
    }

    @Override
    public void onVideoCached() {
        Log.d("sample_ad", "gdt onVideoCached");
    }
}
