package e.a.a.proxy.cache;

import java.util.Map;

/**
 * Adds request headers for a URL to the map from the HeadersProvider.
 */
public interface HeaderInjector {
    void addHeaders(String url, Map<String, String> headers);
}
