/*
 * Handles a tap on the back button by passing the fragment to its own handleBack method.
 */
package ad.webview;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final WebViewFragment host;

    @Override
    public final void onClick(View it) {
        host.handleBack(host);
    }

    public BackClickListener(WebViewFragment host) {
        super();
        this.host = host;
    }
}
