/*
 * Describes a cached source by URL, byte length and MIME type. toString prints only the text after
 * the last slash, e.g. "a/b/c.mp4" gives "url=c.mp4"; a slash at index 0 keeps the whole URL, and
 * a null or empty URL gives "url=". Equality and hash use all three fields, and length and mime
 * are mutable, so changing them changes the hash.
 */
package e.a.a.proxy.cache;

import android.text.TextUtils;

import java.util.Objects;
import java.util.Optional;

public class SourceInfo {
    public final String url;
    public long length;
    public String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    @Override
    public String toString() {
        return "url=" + Optional.ofNullable(url)
                .filter(u -> !TextUtils.isEmpty(u))
                .map(u -> {
                    int j = u.lastIndexOf('/');
                    if (j > 0) {
                        return u.substring(j + 1);
                    }
                    return u;
                }).orElse("");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceInfo that = (SourceInfo) o;
        return length == that.length &&
                Objects.equals(url, that.url) &&
                Objects.equals(mime, that.mime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, length, mime);
    }
}
