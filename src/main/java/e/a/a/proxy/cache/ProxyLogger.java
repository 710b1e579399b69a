package e.a.a.proxy.cache;

import com.welsatro.ad.log.AdLogger;

public class ProxyLogger {
    /**
     * One shared instance, and every message goes to AdLogger under the given tag.
     */
    private static final ProxyLogger INSTANCE = new ProxyLogger();

    public static ProxyLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String msg) {
        AdLogger.debug(tag, msg);
    }

    public void error(String tag, String msg, Throwable e) {
        AdLogger.error(tag, msg, e);
    }
}
