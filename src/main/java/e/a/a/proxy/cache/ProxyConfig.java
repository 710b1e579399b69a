/*
 * Bundles the cache directory with the strategy objects used to fetch, name, store and describe
 * cached sources. The constructor stores every argument as given, without null checks. All fields
 * except fileNameGenerator and listener are final; those two can be replaced after construction.
 */
package e.a.a.proxy.cache;

import java.io.File;

public class ProxyConfig {

    public final File cacheDir;
    public final SourceFactory sourceFactory;
    public final HeaderInjector headerInjector;
    public final AdProvider storage;
    public final HeadersProvider headersProvider;
    public FileNameGenerator fileNameGenerator;
    public ProxyListener listener;

    public ProxyConfig(File cacheDir, SourceFactory sourceFactory, HeaderInjector headerInjector, AdProvider storage,
                       HeadersProvider headersProvider, FileNameGenerator fileNameGenerator, ProxyListener listener) {
        this.cacheDir = cacheDir;
        this.sourceFactory = sourceFactory;
        this.headerInjector = headerInjector;
        this.storage = storage;
        this.headersProvider = headersProvider;
        this.fileNameGenerator = fileNameGenerator;
        this.listener = listener;
    }


}
