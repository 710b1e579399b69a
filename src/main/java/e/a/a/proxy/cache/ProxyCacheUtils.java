/*
 * URL-based MIME lookup and quiet closing of resources.
 */
package e.a.a.proxy.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.welsatro.ad.log.AdLogger;

import java.io.Closeable;
import java.io.IOException;

public class ProxyCacheUtils {

    public static String getMimeType(String url) {
        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Returns null when the URL has no extension, and otherwise whatever the platform map has,
        // which may also be null.
        if (TextUtils.isEmpty(fileExtension)) {
            return null;

        } else {
            return mime.getMimeTypeFromExtension(fileExtension);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // The IOException is logged and swallowed, so callers never see a close failure; a
            // null argument is ignored.
            AdLogger.error("sample_ad", "Error closing resource");
        }
    }

}
