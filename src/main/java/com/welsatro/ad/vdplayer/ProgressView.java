package com.welsatro.ad.vdplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * SimpleVideoPlayer's loading spinner, inflated from its layout.
 */
public class ProgressView extends ProgressBar {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always indeterminate: it spins and shows no amount.
        setIndeterminate(true);
    }
}
