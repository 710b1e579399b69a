/*
 * Reloads the host fragment's WebView when the reload button is tapped, using the field directly
 * instead of the getter.
 */
package ad.webview;

import android.view.View;
import android.webkit.WebView;

public final class ReloadClickListener implements View.OnClickListener {

    public final WebViewFragment host;

    @Override
    public final void onClick(View it) {
        WebView webView = this.host.webView;
        webView.reload();
    }

    public ReloadClickListener(WebViewFragment host) {
        super();
        this.host = host;
    }
}
