package e.a.a.proxy.cache;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Answers proxy requests for one URL from its FileCache, while the SourceReader fills the cache.
 */
public class HttpProxyCache extends ProxyCache {
    private final FileCache fileCache;
    private final CacheListener cacheListener;
    /**
     * Requests being answered, counted by ProxyServer.
     */
    public int clients;

    public HttpProxyCache(HttpSource source, FileCache cache, ProxyConfig config, CacheListener cacheListener) {
        super(source, cache);
        this.fileCache = cache;
        this.cacheListener = cacheListener;
        this.listener = config.listener;
    }

    @Override
    public void onPercentsAvailableChanged(int percents) {
        cacheListener.onCacheAvailable(fileCache.file, source.getSourceInfo().url, percents);
    }

    public void processRequest(ProxyRequest request, OutputStream out) throws IOException, ProxyCacheException {
        // A finished cache gives its exact length. Otherwise source.length() is used, which is -1
        // when the server does not tell.
        long length = cache.isCompleted() ? cache.length() : source.length();
        long offset = request.rangeOffset;
        // With an unknown length the end is open, and the loop stops when read returns -1.
        long last = length >= 0 ? length - 1 : Long.MAX_VALUE;
        // A range end past the file is cut to the last byte. For example, length 1000 with
        // bytes=900-2000 sends 900-999.
        long end = request.rangeEnd >= 0 ? Math.min(request.rangeEnd, last) : last;
        StringBuilder headers = new StringBuilder(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            // The range is inclusive, hence the +1: 900-999 is 100 bytes.
            headers.append("Content-Length: ").append(end - offset + 1).append("\r\n");
            if (request.partial) {
                headers.append("Content-Range: bytes ").append(offset).append('-').append(end).append('/').append(length).append("\r\n");
            }
        }
        String mime = source.getSourceInfo().mime;
        if (!TextUtils.isEmpty(mime)) {
            headers.append("Content-Type: ").append(mime).append("\r\n");
        }
        // The blank line ends the headers.
        out.write(headers.append("\r\n").toString().getBytes("UTF-8"));

        byte[] buffer = new byte[8192];
        int read;
        // Asks for min(8191, end - offset) + 1 bytes, never more than the buffer. With 10 bytes
        // left, end - offset is 9, so 10 bytes are asked.
        while (offset <= end && (read = read(buffer, offset, (int) Math.min(buffer.length - 1, end - offset) + 1)) != -1) {
            out.write(buffer, 0, read);
            offset += read;
        }
        out.flush();
        // The SourceReader skips completion when the last request has already ended and shut it down.
        completeCache();
    }
}
