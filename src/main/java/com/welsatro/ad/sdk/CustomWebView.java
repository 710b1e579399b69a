/*
 * A WebView whose loadUrl drops a null or empty url, logs a debug message, and passes every other
 * url to WebView.
 */
package com.welsatro.ad.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

/**
 * 自定义WebView
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        if (url == null || url.length() == 0) {
            Log.d("WebView", "load an empty url!");
            return;
        }
        super.loadUrl(url);
    }
}
