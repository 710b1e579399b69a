/*
 * Remote byte stream: opened at an offset, read in chunks until -1.
 */
package e.a.a.proxy.cache;

public interface Source {
    void open(long offset) throws ProxyCacheException;

    long length();

    int read(byte[] buffer) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    SourceInfo getSourceInfo();
}
