package ad.core.base.manager.cache;

import android.app.Application;
import android.content.Context;

import com.zendeto.best.player.game.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import e.a.a.proxy.cache.ProxyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    /** The proxy keeps the cache folder of the test that started it; Robolectric gives each test its own. */
    private static File proxyDir;

    /** VideoCacheManager.getProxy, noting the cache folder when this call starts the proxy. */
    public static ProxyServer proxy(Context context) {
        // nameGenerator is still null before the proxy exists, so the folder is noted only when
        // this call starts it.
        if (VideoCacheManager.nameGenerator == null) {
            proxyDir = VideoCacheManager.getCacheDirectory(context);
        }
        return VideoCacheManager.getProxy(context);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    @Test
    public void proxyServesAndCachesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, VideoCacheManager.appContext);      // set by WelsatroAdSdk.init
        String url = TestHost.host + "/files/video.mp4";
        String proxyUrl = proxy(app).getProxyUrl(url);
        // The proxy url must differ from the source, so the fetch below goes through the proxy.
        assertNotEquals(url, proxyUrl);
        assertTrue(VideoCacheManager.cacheReady);

        byte[] original = fetch(url);
        // The bytes served through the proxy must equal those served directly.
        assertArrayEquals(original, fetch(proxyUrl));
        File cached = new File(proxyDir, VideoCacheManager.nameGenerator.generate(url));
        // The cache file is written separately from the response. The loop waits up to 50 × 100 ms
        // = 5 s for it to reach full length.
        for (int i = 0; i < 50 && cached.length() != original.length; i++) {
            Thread.sleep(100);
        }
        assertEquals(original.length, cached.length());

        HttpURLConnection range = (HttpURLConnection) new URL(proxyUrl).openConnection();
        range.setRequestProperty("Range", "bytes=100-");
        // A ranged request from byte 100 must get a 206 partial answer. Its first byte must equal
        // the original's byte 100.
        assertEquals(206, range.getResponseCode());
        assertTrue(range.getHeaderField("Content-Range").startsWith("bytes 100-"));
        try (InputStream in = range.getInputStream()) {
            assertEquals(original[100], (byte) in.read());
        }
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
