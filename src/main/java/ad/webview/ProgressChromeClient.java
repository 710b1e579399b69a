/*
 * Tracks page progress for the WebViewFragment: when progress reaches 100 it calls the host's
 * dismiss callback, and for pages not shown as a dialog it shows and updates the progress bar
 * until then. A file chooser request whose first accepted type is empty opens an image picker
 * instead.
 */
package ad.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

    public final WebViewFragment host;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // This runs on every 100 report, dialog or not.
        if (newProgress == 100) {
            host.onDismissCallback.invoke();
        }

        if (!host.isWebDialog) {
            if (newProgress == 100) {
                host.getPageProgressBar().setVisibility(View.GONE);
            } else {
                host.getPageProgressBar().setVisibility(View.VISIBLE);
                host.getPageProgressBar().setProgress(newProgress);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams.getAcceptTypes() != null) {
            // Only the first accepted type is checked.
            String acceptType = fileChooserParams.getAcceptTypes()[0];
            if ("".equals(acceptType)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The callback is kept on the host so that whoever handles the result of request
                // 1023 can deliver the chosen image; returning true tells the WebView that
                // callback will be answered.
                host.filePathCallback = filePathCallback;
                host.startActivityForResult(intent, 1023);
                return true;
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public ProgressChromeClient(WebViewFragment host) {
        super();
        this.host = host;
    }
}
