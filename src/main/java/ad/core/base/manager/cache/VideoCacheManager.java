package ad.core.base.manager.cache;

import android.content.Context;

import java.io.File;

import e.a.a.proxy.cache.CacheSettings;
import e.a.a.proxy.cache.DefaultAdProvider;
import e.a.a.proxy.cache.EmptyHeadersProvider;
import e.a.a.proxy.cache.FileCountLimiter;
import e.a.a.proxy.cache.FileNameGenerator;
import e.a.a.proxy.cache.FileNameGeneratorImpl;
import e.a.a.proxy.cache.ProxyConfig;
import e.a.a.proxy.cache.ProxyListenerImpl;
import e.a.a.proxy.cache.ProxyServer;
import e.a.a.proxy.cache.SourceFactory;

/**
 * Starts the local video caching proxy on the first getProxy call.
 */
public class VideoCacheManager {
    private static final int MAX_CACHED_VIDEOS = 20;

    /**
     * Set by the SDK start.
     */
    public static Context appContext;
    /**
     * True while the proxy server runs, as of the last getProxy call.
     */
    public static volatile boolean cacheReady;
    public static FileNameGenerator nameGenerator;
    private static ProxyServer proxy;

    /**
     * Builds the proxy only on the first call. Being synchronized, concurrent first calls share
     * one server. Every call refreshes cacheReady from the server's running flag.
     */
    public static synchronized ProxyServer getProxy(Context context) {
        if (proxy == null) {
            // The limiter is given MAX_CACHED_VIDEOS, which is 20.
            CacheSettings settings = new CacheSettings(getCacheDirectory(context), new FileCountLimiter(MAX_CACHED_VIDEOS));
            nameGenerator = new FileNameGeneratorImpl(settings);
            proxy = new ProxyServer(new ProxyConfig(settings.cacheDir, new SourceFactory(), null, new DefaultAdProvider(),
                    new EmptyHeadersProvider(), nameGenerator, new ProxyListenerImpl(settings)), settings);
        }
        // cacheReady changes only here, so it is stale between calls if the server stops.
        cacheReady = proxy.running;
        return proxy;
    }

    /**
     * Lives under the internal cache dir, which Android may clear when storage runs low.
     */
    public static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
