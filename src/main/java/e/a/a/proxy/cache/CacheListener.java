/*
 * Callback giving a cache file, its URL and the percent cached.
 */
package e.a.a.proxy.cache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cache, String url, int percentsAvailable);
}
