package e.a.a.proxy.cache;

public class ProxyListenerImpl implements ProxyListener {

    /**
     * The settings argument is ignored, and the class adds no behaviour beyond the marker.
     */
    public ProxyListenerImpl(CacheSettings cacheSettings) {

    }

}
