package e.a.a.proxy.cache;

import java.util.Map;

/**
 * HttpSource lets headerInjector add to the returned map, then sends every entry.
 */
public interface HeadersProvider {
    /**
     * The request headers sent for url. Callers may change the returned map.
     */
    Map<String, String> getHeaders(String url);
}
