/*
 * Handles a tap on the close button: it records the result with the stay time, then finishes the
 * hosting activity if the fragment is still attached to one.
 */
package ad.webview;

import android.app.Activity;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final WebViewFragment host;

    @Override
    public final void onClick(View it) {
        host.setResultWithStayTime();
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public CloseClickListener(WebViewFragment host) {
        super();
        this.host = host;
    }
}
