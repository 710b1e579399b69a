/*
 * Builds a cache file name from a URL by hashing it, so the same URL always maps to the same name
 * while keeping its extension.
 */
package e.a.a.proxy.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.security.MessageDigest;

public class FileNameGeneratorImpl implements FileNameGenerator {

    /**
     * The settings argument is ignored.
     */
    public FileNameGeneratorImpl(CacheSettings cacheSettings) {

    }

    /**
     * The MD5 hex of the URL plus the URL's extension, e.g. "<md5>.mp4".
     */
    @Override
    public String generate(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives a
                // 32-character name.
                name.append(String.format("%02x", b));
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            return TextUtils.isEmpty(extension) ? name.toString() : name + "." + extension;
        } catch (Exception e) {
            // A missing MD5 algorithm or charset surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
