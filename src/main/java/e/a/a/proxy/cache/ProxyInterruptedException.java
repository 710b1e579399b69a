package e.a.a.proxy.cache;

/**
 * HttpSource throws this type for InterruptedIOException, read timeouts included.
 */
public class ProxyInterruptedException extends ProxyCacheException {

    public ProxyInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
