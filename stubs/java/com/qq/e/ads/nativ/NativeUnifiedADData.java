// Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedADData: plain texts from the pos id, a placeholder in the media view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ads.Placeholder;

public class NativeUnifiedADData {
    public static final Map<String, Object> ext = new HashMap<>();
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    /**
     * Always video here; the real SDK gives each ad's own pattern.
     */
    public int getAdPatternType() {
        return AdPatternType.NATIVE_VIDEO;
    }

    public void preloadVideo(VideoPreloadListener listener) {
        Placeholder.onMain(listener::onVideoCached);
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT ad " + posId + " description";
    }

    public String getIconUrl() {
        return Placeholder.url("logo.png");
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /** Taps on clickViews go to the event listener, which also hears onADExposed. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> clicked());
        }
        Placeholder.onMain(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    private void clicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Puts the placeholder into the media view; the placeholder plays no video. */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        // option and listener go unused; the real SDK reports video events to listener.
        view.removeAllViews();
        view.addView(new Placeholder(view.getContext(), this::clicked, null));
    }

    public void resumeVideo() {
        // the placeholder has no video
    }
}
