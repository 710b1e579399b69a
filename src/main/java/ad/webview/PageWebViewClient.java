/*
 * Drives page loading for the WebViewFragment. After each real page load it schedules a UI refresh
 * one second later and, when the host's ready flag is set, clears the history once. Any URL that
 * does not start with "http" is handed to host.openExternalUrl instead of being loaded in the
 * WebView. A page whose certificate fails is cancelled, and resource requests are not intercepted.
 */
package ad.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsatro.ad.log.AdLogger;

public final class PageWebViewClient extends WebViewClient {

    public final WebViewFragment host;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Blank and empty URLs are skipped, so loading "about:blank" does not trigger a UI
        // refresh.
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            AdLogger.debug(host.logTag, "handleLoadFinish()");
            host.handler.postDelayed(new UpdateUiRunnable(host), 1000L);
        }

        // Clearing history here makes the first real page the bottom of the back stack; resetting
        // ready means this happens once each time the host sets the flag.
        if (host.ready && host.getWebView() != null && !TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            host.getWebView().clearHistory();
            host.ready = false;
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // cancel() stops the load of the page whose certificate failed instead of going on
            // with it.
            handler.cancel();
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl().toString() != null) {
            AdLogger.info("welsatro_ad", "shouldOverrideUrlLoading");
            String url = request.getUrl().toString();
            boolean handled = false;
            // A scheme such as "tel:123" fails the check, is opened outside the page, and
            // returning true keeps the WebView from loading it itself.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                AdLogger.info("welsatro_ad", "jumpToThirdApp");
                host.openExternalUrl(url);
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returning null lets the WebView fetch every resource itself.
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to the WebView by returning false.
        if (url == null) {
            return false;
        }
        AdLogger.debug("welsatro_ad", "shouldOverrideUrlLoading");
        boolean handled = false;
        if (!url.startsWith("http") && !url.startsWith("https")) {
            AdLogger.debug("welsatro_ad", "jumpToThirdApp");
            host.openExternalUrl(url);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public PageWebViewClient(WebViewFragment host) {
        super();
        this.host = host;
    }
}
