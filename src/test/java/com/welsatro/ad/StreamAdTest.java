package com.welsatro.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welsatro.ad.callback.AdLoadCallback2;
import com.welsatro.ad.callback.AdPlayCallback;
import com.welsatro.ad.callback.AdResultCallback;
import com.welsatro.ad.sdk.SWebViewActivity;
import com.welsatro.ad.sdk.StreamAdView;
import com.zendeto.best.player.game.AppLauncher;
import com.zendeto.best.player.game.TestHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ad.core.base.manager.cache.VideoCacheManager;
import ad.core.base.manager.cache.VideoCacheManagerTest;
import ad.splash.AdUtils;
import ad.webview.DownloadManager;
import ad.webview.WebViewFragment;
import e.a.a.proxy.entity.DownloadEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stream ads through AdLoader.loadStreamAd, shown as FullScreenAD shows them; landing page; download. */
@RunWith(RobolectricTestRunner.class)
public class StreamAdTest {

    /** What the host app's AdLoadCallback2 and AdPlayCallback heard. */
    static class Heard implements AdLoadCallback2, AdPlayCallback {
        /**
         * Stays null until onAdLoaded; show() and the tests wait until view or failCode is set, so
         * a load that never calls back only runs await out.
         */
        StreamAdView view;
        Integer failCode;
        String failMessage;
        /**
         * Play callbacks in the order they arrived; the tests check only whether an entry is
         * present, not the order.
         */
        List<String> played = new ArrayList<>();

        public void onAdLoaded(StreamAdView adView) { view = adView; }
        public void onAdLoadFail(int code, String message) { failCode = code; failMessage = message; }
        public void onAdShow() { played.add("show"); }
        public void onAdClick(View adView) { played.add("click"); }
        public void onAdComplete() { played.add("complete"); }
        public void onAdPlayError() { played.add("error"); }
        public void onAdStartPlay() { played.add("start"); }
        public void onAdPausePlay() { played.add("pause"); }
        public void onAdResumePlay() { played.add("resume"); }
    }

    Application app;
    Activity activity;
    FrameLayout frame;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
        app = RuntimeEnvironment.getApplication();
        AdLoader.lastStreamClickTime = 0;       // the 600 ms throttle of an earlier test's clock
        DownloadManager.instance = null;        // it keeps an earlier test's Apk folder
        // A fresh activity and frame for each test. bindAd puts the ad into this frame, and the
        // csj tests compare the ad view's parent to it by identity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    /** Loads the unit, binds the ad into the activity and shows it as FullScreenAD does. */
    Heard show(String unit) throws Exception {
        Heard heard = new Heard();
        AdLoader.loadStreamAd(activity, unit, heard);
        // Waits for either outcome, so a failed load ends the wait at once instead of after the
        // full await.
        await(() -> heard.view != null || heard.failCode != null);
        assertNull(heard.failCode);
        assertNotNull(heard.view);
        heard.view.bindAd(activity, frame, null, heard);
        heard.view.onShown();
        // Four seconds of clock covers the 3 s show_time after which the action button appears.
        AppLauncher.runClock(4000);
        String requestId = heard.view.planInfo.getRequest_id();
        // The ad_show statistic is posted from a network thread, so this polls the server's record
        // rather than the callback list. Passing shows the report really reached the server.
        await(() -> !reported(requestId, "ad_show").isEmpty());
        assertTrue(frame.getChildCount() > 0);
        assertTrue(heard.played.contains("show"));
        assertFalse(reported(requestId, "ad_show").isEmpty());
        return heard;
    }

    @Test
    public void selfAdPlaysWithItsInfoAndButton() throws Exception {
        StreamAdView view = show("SBStreamADLanding").view;
        assertEquals(0, view.adSource);
        assertEquals(TestHost.host + "/files/video.mp4", view.player.proxyUrl);
        assertEquals("Stub landing ad", view.titleView.getText().toString());
        assertEquals(View.VISIBLE, view.actionButton.getVisibility());   // after show_time 3 s
        assertEquals("Open", view.actionButton.getText().toString());
        // Drawable.setLevel returns true only when the level changes how the drawable looks, so a
        // spinner that never moves fails here.
        assertTrue(view.player.loadingView.getIndeterminateDrawable().setLevel(3750));   // the spinner redraws
    }

    @Test
    public void videoShownWhileOfflinePlaysOnceTheNetworkIsBack() throws Exception {
        Heard heard = new Heard();
        AdLoader.loadStreamAd(activity, "SBStreamADLanding", heard);
        await(() -> heard.view != null || heard.failCode != null);
        heard.view.bindAd(activity, frame, null, heard);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the app sees offline. The earlier NetworkInfo is kept so it
        // can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        heard.view.onShown();                    // a toast, nothing to play
        AppLauncher.runClock(1000);
        assertFalse(heard.view.player.mediaPlayer.isPlaying());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Only resumePlayer is called after the network returns; playback must start again without
        // a second onShown.
        heard.view.resumePlayer();
        AppLauncher.runClock(1000);
        assertTrue(heard.view.player.mediaPlayer.isPlaying());
    }

    @Test
    public void csjExpressAdShowsItsExpressView() throws Exception {
        StreamAdView view = show("SBStreamAD_csj").view;
        assertEquals(1, view.adSource);
        // A csj unit fills exactly one of toutiaoExpressAd and toutiaoDrawAd; csjDrawAd... checks
        // the other way round.
        assertNull(view.toutiaoDrawAd);
        assertSame(frame, view.toutiaoExpressAd.getExpressAdView().getParent());
        String shown = reported(view.planInfo.getRequest_id(), "ad_show").get(0);
        // The recorded line is the failure message. The csj show must be reported with this SDK's
        // own app id as third_app_id.
        assertTrue(shown, shown.contains("\"third_app_id\":\"" + WelsatroAdSdk.getWelsatroAppId() + "\""));
    }

    @Test
    public void csjDrawAdShowsItsAdViewAndTexts() throws Exception {
        StreamAdView view = show("SBStreamAD_csjdraw").view;
        assertEquals(1, view.adSource);
        assertNull(view.toutiaoExpressAd);
        assertSame(frame, view.toutiaoDrawAd.getAdView().getParent());
        assertEquals("CSJ ad csj-stream-1", view.title);
    }

    @Test
    public void gdtAdShowsInItsContainer() throws Exception {
        StreamAdView view = show("SBStreamAD_gdt").view;
        assertEquals(2, view.adSource);
        assertEquals("GDT ad gdt-stream-1", view.titleView.getText().toString());
        assertEquals("浏览", view.buttonText);
    }

    @Test
    public void ksAdPlaysThroughTheVideoProxy() throws Exception {
        VideoCacheManagerTest.proxy(activity);   // notes the cache folder when this test starts the proxy
        StreamAdView view = show("SBStreamAD_ks").view;
        assertEquals(3, view.adSource);
        String video = view.ksEntity.ksNativeAd.getVideoUrl();
        assertEquals(VideoCacheManager.getProxy(activity).getProxyUrl(video), view.player.proxyUrl);
        // The ks video goes through the local cache proxy on loopback, not straight to the ad
        // host.
        assertTrue(view.player.proxyUrl.startsWith("http://127.0.0.1:"));
        assertEquals("KS ad 90010002", view.titleView.getText().toString());
    }

    @Test
    public void unknownUnitFails() throws Exception {
        Heard heard = new Heard();
        AdLoader.loadStreamAd(activity, "NoSuchUnit", heard);
        await(() -> heard.view != null || heard.failCode != null);
        assertNull(heard.view);
        // An unknown unit fails with -1 and a message that names the unit; onAdLoaded is never
        // called.
        assertEquals(Integer.valueOf(-1), heard.failCode);
        assertTrue(heard.failMessage, heard.failMessage.contains("no plan for NoSuchUnit"));
    }

    @Test
    public void landingAdTapOpensThePageWhoseBridgeWorks() throws Exception {
        Heard heard = show("SBStreamADLanding");
        heard.view.actionButton.performClick();
        assertTrue(heard.played.contains("click"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String page = TestHost.host + "/files/landing.html";
        assertEquals(page, intent.getStringExtra("url"));

        // Built from the started intent, so the activity reads the same url extra.
        SWebViewActivity web = Robolectric.buildActivity(SWebViewActivity.class, intent).setup().get();
        WebViewFragment fragment = web.fragment;
        assertNotNull(shadowOf(fragment.getWebView()).getJavascriptInterface("bridge"));   // window.bridge
        // A new JsBridge instance is still an inner instance of this fragment, so it acts on the
        // same page.
        fragment.new JsBridge().showTitle("Stub landing page");
        // Made visible first, so the hide from the other thread has something to change.
        fragment.getBtnClose().setVisibility(View.VISIBLE);
        AppLauncher.runClock(500);                 // laid out, so a change asks the view root again
        // The page calls the bridge on its own thread (issue 11 item 5).
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread js = new Thread(() -> {
            try {
                fragment.new JsBridge().hideTitleCloseButton();
            } catch (Throwable t) {
                // Kept for an assert on the test thread; an assertion failing inside this thread
                // would not fail the test.
                thrown.set(t);
            }
        });
        // joined before the clock runs, so anything the bridge posts is already queued when the
        // looper idles.
        js.start();
        js.join();
        AppLauncher.runClock(500);
        assertNull(thrown.get());
        assertEquals(View.GONE, fragment.getBtnClose().getVisibility());
        TextView title = fragment.getRootView().findViewById(R.id.tv_title);
        assertEquals("Stub landing page", title.getText().toString());
        // An https page may show http images, but runs no http script.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, fragment.getWebView().getSettings().getMixedContentMode());

        // A file input with no accept type picks an image; the page hears of a pick and of a cancel.
        WebChromeClient chrome = shadowOf(fragment.getWebView()).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // Every answer the page gets, in order; a cancel adds null.
        ValueCallback<Uri[]> input = answers::add;
        Uri image = Uri.parse("content://media/external/images/1");
        // One pick, then one cancel. Each round opens the chooser again and consumes the intent it
        // started.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            assertTrue(chrome.onShowFileChooser(fragment.getWebView(), input, new FileInput()));
            Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // The cancel round carries the same image data; the null second answer shows a cancel
            // is not taken as a pick.
            shadowOf(web).receiveResult(pick, result, new Intent().setData(image));
        }
        assertEquals(2, answers.size());
        assertEquals(image, answers.get(0)[0]);
        assertNull(answers.get(1));
    }

    /** What the WebView hands over for an <input type="file"> without an accept attribute. */
    static class FileInput extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        /**
         * A single empty string, not an empty array, as for an input without accept.
         */
        public String[] getAcceptTypes() { return new String[]{""}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        /**
         * Null, so the GET_CONTENT intent the test expects has to come from the app's own chooser.
         */
        public Intent createIntent() { return null; }
    }

    @Test
    public void downloadAdTapDownloadsThenInstallsTheApk() throws Exception {
        Heard heard = show("SBStreamADDownload");
        StreamAdView view = heard.view;
        view.actionButton.performClick();
        // Waits on the view's own task reaching 153, the status the finished download has; the
        // manager's entity must show it too.
        await(() -> view.downloadTask != null && view.downloadTask.status == 153);
        DownloadEntity entity = DownloadManager.getInstance().entities.get("self-download-1");
        assertEquals(153, entity.status);
        assertEquals("下载完成", view.actionButton.getText().toString());
        // The name is the entity id, "_", then the url's file name: "self-download-1" + "_" +
        // "app.apk".
        File apk = new File(AdUtils.getDiskCacheDir(app, "Apk"), "self-download-1_app.apk");
        // The same byte length as the served file shows the whole body was written.
        assertEquals(new File("stubs/server/files/app.apk").length(), apk.length());
        assertInstallAsked(apk);

        Thread.sleep(350);                       // the view ignores taps within 300 ms of real time
        view.actionButton.performClick();        // "下载完成": install what is there
        assertInstallAsked(apk);
        // Cleared so the await below sees the second load, not the first view.
        heard.view = null;
        AdLoader.loadStreamAd(activity, "SBStreamADDownload", heard);   // the next showing of the ad
        await(() -> heard.view != null);
        heard.view.bindAd(activity, frame, null, heard);
        heard.view.actionButton.performClick();  // found as already downloaded
        assertInstallAsked(apk);
        // The same entity object: the second showing reuses the manager's record instead of
        // downloading again.
        assertSame(entity, DownloadManager.getInstance().entities.get("self-download-1"));
    }

    @Test
    public void failedDownloadIsToldAndNothingIsInstalled() throws Exception {
        // A file the server lacks (404), and a connection cut in the middle of the body.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    // The server on a free loopback port promises 100000 bytes, sends two, and
                    // closes, so the body ends short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nPK".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            String[] urls = {TestHost.host + "/files/missing.apk", "http://127.0.0.1:" + cut.getLocalPort() + "/cut.apk"};
            for (int i = 0; i < urls.length; i++) {
                List<Integer> statuses = new ArrayList<>();
                // A new statuses list for each url, so one url's end status cannot end the next
                // url's wait.
                DownloadManager.getInstance().startDownload(urls[i], "failing-" + i, 100, new AdResultCallback() {
                    public void onResult(DownloadEntity entity) { statuses.add(entity.status); }
                    public void onFail(String message) { }
                });
                // Waits for either end status, so a download that wrongly succeeds also ends the
                // wait.
                await(() -> statuses.contains(140) || statuses.contains(153));
                // 140 must be the last status, so nothing reported after the failure may override
                // it.
                assertEquals(urls[i], Integer.valueOf(140), statuses.get(statuses.size() - 1));
                // No partial file is left under the name a finished download would get.
                assertFalse(new File(AdUtils.getDiskCacheDir(app, "Apk"), "failing-" + i + "_" + AdUtils.getFileName(urls[i])).exists());
            }
        }
        // Checked on the application, where assertInstallAsked finds the installer intent.
        assertNull(shadowOf(app).getNextStartedActivity());    // no installer
    }

    /** The statistics of the request that reached the server with this click_pos. */
    static List<String> reported(String requestId, String clickPos) {
        try {
            // A substring match on one recorded line, so the request id and click_pos must both
            // appear in the same request.
            return TestHost.recorded("/api/ad_statistic", "\"request_id\":\"" + requestId + "\"",
                    "\"click_pos\":\"" + clickPos + "\"");
        } catch (IOException e) {
            // Unchecked, so reported can be called inside the BooleanSupplier given to await.
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the clock until done, giving the network threads real time (at most about 10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds, each 100 ms of clock, about 10 ms of sleep in runClock and 40 ms here: 20 s
        // of clock, about 10 s of real time. On timeout it returns quietly and the caller's
        // asserts report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppLauncher.runClock(100);
            Thread.sleep(40);
        }
    }

    void assertInstallAsked(File apk) {
        // Consumes the next started activity, so each call needs its own install intent; the
        // download test needs three.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Compares only the last path segment, so neither the uri scheme nor the folder is
        // checked.
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        assertTrue(apk.exists());
    }
}
