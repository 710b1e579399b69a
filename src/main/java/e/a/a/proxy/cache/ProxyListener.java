package e.a.a.proxy.cache;

/**
 * Told once per ProxyCache when 20% or more of a URL is cached.
 */
public interface ProxyListener {
    void onPreloaded(String url, int percentsAvailable);
}
