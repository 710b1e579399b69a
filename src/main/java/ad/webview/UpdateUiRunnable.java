/*
 * Runs a short time after a page finishes loading. It hides the host's progress bar if it is still
 * visible, then shows the close button only while the WebView has a page to go back to.
 */
package ad.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public final class UpdateUiRunnable implements Runnable {

    public final WebViewFragment host;

    @Override
    public final void run() {
        if (this.host.getPageProgressBar() != null && this.host.getPageProgressBar().getVisibility() == View.VISIBLE) {
            this.host.getPageProgressBar().setVisibility(View.GONE);
        }

        ImageView btnClose = this.host.btnClose;
        if (btnClose != null) {
            WebView webView = this.host.getWebView();
            // A missing WebView counts as having no history, so the button is hidden.
            btnClose.setVisibility(webView != null && webView.canGoBack() ? View.VISIBLE : View.GONE);
        }

    }

    public UpdateUiRunnable(WebViewFragment host) {
        super();
        this.host = host;
    }
}
