/*
 * Checked proxy-cache error whose messages always end with ". Version: ".
 */
package e.a.a.proxy.cache;

public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message + ". Version: ");
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + ". Version: ", cause);
    }
}
