package e.a.a.proxy.cache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local proxy: a server socket on 127.0.0.1 that answers GET /ping and
 * GET /<url-encoded url> through one HttpProxyCache per URL.
 */
public class ProxyServer {
    private static final String TAG = "ProxyServer";

    private final ProxyConfig config;
    private final CacheSettings settings;
    private final Map<String, HttpProxyCache> caches = new HashMap<>();
    /**
     * The pool grows without a limit: one thread runs the accept loop, plus one per open
     * connection.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;
    public int port;
    public volatile boolean running;

    /**
     * Starts at once. When the socket cannot be opened, running stays false.
     */
    public ProxyServer(ProxyConfig config, CacheSettings settings) {
        this.config = config;
        this.settings = settings;
        try {
            // Port 0 lets the system pick a free port, with a backlog of 8. The loopback bind
            // accepts only connections from this device.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            port = serverSocket.getLocalPort();
            // Set before the accept loop starts, because the loop exits when running is false.
            running = true;
            executor.execute(this::acceptRequests);
        } catch (IOException e) {
            ProxyLogger.getInstance().error(TAG, "Error starting proxy server", e);
        }
    }

    /**
     * The proxy URL of url while the server runs, else url itself.
     */
    public String getProxyUrl(String url) {
        try {
            // The whole URL is encoded into one path segment, and ProxyRequest decodes it back.
            return running ? "http://127.0.0.1:" + port + "/" + URLEncoder.encode(url, "UTF-8") : url;
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    private void acceptRequests() {
        try {
            while (running) {
                // accept blocks. A socket error ends the loop and sets running to false, after
                // which getProxyUrl returns plain URLs.
                Socket socket = serverSocket.accept();
                // Each connection gets its own thread, so a slow client does not hold up accept.
                executor.execute(() -> processSocket(socket));
            }
        } catch (IOException e) {
            ProxyLogger.getInstance().error(TAG, "Proxy server stopped", e);
        }
        running = false;
    }

    private void processSocket(Socket socket) {
        HttpProxyCache proxyCache = null;
        String url = null;
        try {
            ProxyRequest request = ProxyRequest.read(socket.getInputStream());
            url = request.url;
            ProxyLogger.getInstance().debug(TAG, "request " + url + " from " + request.rangeOffset);
            OutputStream out = socket.getOutputStream();
            // The ping answer needs no cache or source.
            if ("ping".equals(url)) {
                out.write("HTTP/1.1 200 OK\r\n\r\nping ok".getBytes("UTF-8"));
            } else {
                proxyCache = acquire(url);
                proxyCache.processRequest(request, out);
            }
        } catch (IOException | ProxyCacheException e) {
            // Also when the player closes the connection before the end.
            ProxyLogger.getInstance().debug(TAG, "request " + url + " ended: " + e);
        } finally {
            // Only a request that acquired a cache releases it, which keeps clients exact.
            if (proxyCache != null) {
                release(url, proxyCache);
            }
            ProxyCacheUtils.closeQuietly(socket);
        }
    }

    /**
     * Shares the lock with release, so a URL never has two caches at once and clients counts stay
     * exact.
     */
    private synchronized HttpProxyCache acquire(String url) throws ProxyCacheException {
        HttpProxyCache proxyCache = caches.get(url);
        if (proxyCache == null) {
            // fileNameGenerator decides the name, so a URL that maps to the same name reuses its
            // cached file.
            FileCache cache = new FileCache(new File(config.cacheDir, config.fileNameGenerator.generate(url)));
            proxyCache = new HttpProxyCache(config.sourceFactory.createSource(url, config), cache, config, this::onCacheAvailable);
            caches.put(url, proxyCache);
        }
        proxyCache.clients++;
        return proxyCache;
    }

    /**
     * The last request of a URL stops its download; the next one resumes from the cached length.
     */
    private synchronized void release(String url, HttpProxyCache proxyCache) {
        // For example, with two requests for a URL, the first to end leaves clients at 1, and the
        // second removes the cache and shuts it down.
        if (--proxyCache.clients == 0) {
            caches.remove(url);
            proxyCache.shutdown();
        }
    }

    private void onCacheAvailable(File file, String url, int percentsAvailable) {
        // Only finished files are touched, and the trim may delete older cached files.
        if (percentsAvailable == 100) {
            settings.limiter.touch(file);
        }
    }
}
