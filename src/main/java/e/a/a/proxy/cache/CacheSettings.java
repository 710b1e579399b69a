package e.a.a.proxy.cache;

import java.io.File;

/**
 * The cache directory and the limiter that trims it.
 */
public class CacheSettings {
    public final File cacheDir;
    /**
     * ProxyServer calls touch on this once a URL's file reaches 100 percent.
     */
    public final FileLimiter limiter;

    public CacheSettings(File cacheDir, FileLimiter limiter) {
        this.cacheDir = cacheDir;
        this.limiter = limiter;
    }
}
