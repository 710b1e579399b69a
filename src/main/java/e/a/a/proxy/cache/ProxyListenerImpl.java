package e.a.a.proxy.cache;

public class ProxyListenerImpl implements ProxyListener {

    /**
     * The settings argument is ignored. The notice is only logged.
     */
    public ProxyListenerImpl(CacheSettings cacheSettings) {

    }

    @Override
    public void onPreloaded(String url, int percentsAvailable) {
        ProxyLogger.getInstance().debug(ProxyCache.TAG, "preloaded " + percentsAvailable + "% of " + url);
    }

}
