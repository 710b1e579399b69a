/*
 * Appendable byte store read at offsets, which ProxyCache fills from a Source and then marks
 * complete.
 */
package e.a.a.proxy.cache;

public interface Cache {
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    long length() throws ProxyCacheException;

    void close() throws ProxyCacheException;

    boolean isCompleted();
    boolean isUsed();
}
