package e.a.a.proxy.cache;

public class SourceFactory {

    /**
     * Each call builds a new HttpSource for the given url and config.
     */
    public HttpSource createSource(String url, ProxyConfig config) {
        return new HttpSource(url, config);
    }
}
