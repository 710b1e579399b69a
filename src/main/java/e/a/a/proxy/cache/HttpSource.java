package e.a.a.proxy.cache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Reads a URL over HTTP from a byte offset, with a Range request.
 */
public class HttpSource implements Source {
    /**
     * Length of a source not asked yet. -1 is a length the server does not tell.
     */
    private static final long UNKNOWN = Long.MIN_VALUE;

    private final ProxyConfig config;
    private final SourceInfo sourceInfo;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpSource(String url, ProxyConfig config) {
        this.config = config;
        SourceInfo stored = config.storage.get(url);
        // A stored SourceInfo gives the length and mime without asking the server.
        this.sourceInfo = stored != null ? stored : new SourceInfo(url, UNKNOWN, ProxyCacheUtils.getMimeType(url));
    }

    @Override
    public synchronized void open(long offset) throws ProxyCacheException {
        try {
            connection = openConnection(offset);
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // A resume needs a 206 answer. A 200 would send the body from byte 0, not from offset.
            if (offset > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyCacheException("No range support for " + sourceInfo.url);
            }
            fillInfo(connection, offset);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + sourceInfo.url + " at " + offset, e);
        }
    }

    /**
     * The total length, asked from the server when no open has told it yet.
     */
    @Override
    public synchronized long length() {
        // UNKNOWN differs from -1, so a length the server left out is not asked again.
        if (sourceInfo.length == UNKNOWN) {
            HttpURLConnection info = null;
            try {
                info = openConnection(0);
                fillInfo(info, 0);
            } catch (IOException e) {
                ProxyLogger.getInstance().error(ProxyCache.TAG, "Error fetching info of " + sourceInfo.url, e);
                // Also -1 after a failure, so a failed lookup is not repeated.
                sourceInfo.length = -1;
            } finally {
                if (info != null) {
                    // Only the response code and headers are used, so the connection is dropped.
                    info.disconnect();
                }
            }
        }
        return sourceInfo.length;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading " + sourceInfo.url + ": not opened");
        }
        try {
            // Returns -1 at the end of the stream.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (InterruptedIOException e) {
            throw new ProxyInterruptedException("Reading " + sourceInfo.url + " is interrupted", e);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + sourceInfo.url, e);
        }
    }

    @Override
    public void close() throws ProxyCacheException {
        ProxyCacheUtils.closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    private HttpURLConnection openConnection(long offset) throws IOException {
        String url = sourceInfo.url;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The injector changes the provider's map in place before the entries are sent.
        Map<String, String> headers = config.headersProvider.getHeaders(url);
        if (config.headerInjector != null) {
            config.headerInjector.addHeaders(url, headers);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (offset > 0) {
            // Open-ended range, from offset to the end.
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        // 10 s to connect and 10 s between reads.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /**
     * A 206 answer's Content-Length counts from offset, so the total adds offset back.
     */
    private void fillInfo(HttpURLConnection conn, long offset) throws IOException {
        int code = conn.getResponseCode();
        // Error answers throw before length or mime are stored.
        if (code >= 400) {
            throw new IOException("HTTP " + code + " for " + sourceInfo.url);
        }
        String contentLength = conn.getHeaderField("Content-Length");
        // A non-numeric Content-Length throws NumberFormatException, which is not an IOException.
        long length = contentLength == null ? -1 : Long.parseLong(contentLength);
        if (length >= 0 && code == HttpURLConnection.HTTP_PARTIAL) {
            // For example, opening at 1000 with Content-Length 500 gives a total of 1500.
            length += offset;
        }
        sourceInfo.length = length;
        if (conn.getContentType() != null) {
            sourceInfo.mime = conn.getContentType();
        }
        // Stored so later HttpSource instances for this URL start with the length and mime.
        config.storage.put(sourceInfo.url, sourceInfo);
    }
}
