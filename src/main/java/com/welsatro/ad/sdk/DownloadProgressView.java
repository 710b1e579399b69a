/*
 * A FrameLayout that inflates layout_download_progress into itself and keeps its status TextView
 * and ProgressBar. Its setters change text, size, bar height, color, maximum, progress and
 * indeterminate mode, and each one dereferences those two fields set in the constructor.
 */
package com.welsatro.ad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.R;
import com.welsatro.ad.AdViewIds;

/**
 * 下载进度view
 */
public final class DownloadProgressView extends FrameLayout {
    /**
     * If the layout lacks either AdViewIds id, that field is null and the setters using it throw
     * NullPointerException.
     */
    public TextView statusText;
    public ProgressBar progressBar;

    /**
     * 设置信息文本大小
     */
    public final void setTextSize(float textSize) {
        // The unit is sp, so 14 gives 14sp scaled by the user's font setting.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }

    /**
     * 设置文本状态
     */
    public final void setTextStatus(String textStatus) {
        // Null or empty input keeps the old text, so this method cannot clear it.
        if (!TextUtils.isEmpty(textStatus)) {
            statusText.setText(textStatus);
        }
    }

    /**
     * 设置进度条高度
     */
    public final void setProgressHeight(int progressHeight) {
        // The height is in pixels, and the width is forced to MATCH_PARENT on every call.
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = progressHeight;
        progressBar.setLayoutParams(params);
    }

    /**
     * 设置进度条颜色
     */
    public final void setProgressColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // 2dp 圆角
            int cornerRadius = (int) (WelsatroAdSdk.getAppContext().getResources().getDisplayMetrics().density * 2 + 0.5f);

            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#C6C6C6"));
            gradientDrawable.setCornerRadius(cornerRadius);

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Only
            // the grey background is rounded. The clip shows the left part by level, so progress
            // 40 of max 100 reveals 40 percent.
            Drawable progress_bar_fg = new ClipDrawable(
                    new ColorDrawable(Color.parseColor(color)),
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);

            Drawable[] drawables = new Drawable[2];
            drawables[0] = gradientDrawable;
            drawables[1] = progress_bar_fg;
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // These ids tell ProgressBar which layer to clip for progress and which to leave as
            // background.
            layerDrawable.setId(0 , android.R.id.background);
            layerDrawable.setId(1 , android.R.id.progress);
            progressBar.setProgressDrawable(layerDrawable);
        }
    }

    /**
     * 设置最大进度
     */
    public final void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    /**
     * 设置进度
     */
    public final void setProgress(int progress) {
        // ProgressBar clamps the value to the range 0 to max.
        progressBar.setProgress(progress);
    }

    /**
     * 设置是否动态进度
     */
    public final void setIndeterminate(boolean isIndeterminateMode) {
        progressBar.setIndeterminate(isIndeterminateMode);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout, so the lookups below search the inflated
        // children.
        View view = View.inflate(context, R.layout.layout_download_progress, this);

        statusText = view.findViewById(AdViewIds.tv_download_status);
        progressBar = view.findViewById(AdViewIds.progress_bar);
    }
}
