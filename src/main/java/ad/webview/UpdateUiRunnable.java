package ad.webview;

import android.webkit.WebView;
import android.widget.ImageView;

public final class UpdateUiRunnable implements Runnable {

    public final WebViewFragment host;

    @Override
    public final void run() {
        if (this.host.getPageProgressBar() != null && this.host.getPageProgressBar().getVisibility() == 0) {
            this.host.getPageProgressBar().setVisibility(8);
        }

        ImageView btnClose = this.host.btnClose;
        if (btnClose != null) {
            WebView webView = this.host.getWebView();
            btnClose.setVisibility(webView != null && webView.canGoBack() ? 0 : 8);
        }

    }

    public UpdateUiRunnable(WebViewFragment host) {
        super();
        this.host = host;
    }
}
