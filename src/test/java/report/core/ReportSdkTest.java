package report.core;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zendeto.best.player.game.AppLauncher;
import com.zendeto.best.player.game.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reporting SDK's jobs through ReportSdk, as AppApplication calls it, against the server
 * replacement, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {

    private int mark;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    /**
     * The app's onCreate ran init already, but SdkUtils.preferences may still be the previous
     * test's: reopen them against this test's context and init again as the app does.
     */
    @Before
    public void initAsTheApp() throws Exception {
        AppLauncher.prepareHost();
        // Taken after prepareHost and before init, so this test's init requests are counted and
        // earlier tests' are not.
        mark = TestHost.recorded().size();
        SdkUtils.preferences = null;
        ReportSdk.getInstance().init(RuntimeEnvironment.getApplication(), ReportCore.config);
    }

    /**
     * Lets the last delayed sends fire and their answers land: an answer posted after the test
     * is lost with the looper's queue, and the SDK's in-flight flag would then stay set.
     */
    @After
    public void settle() throws Exception {
        AppLauncher.runClock(2500);
        // 20 rounds of 50 ms give background answers about 1 s of real time to reach the main
        // looper, and idle runs each one that has arrived.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How often the part occurs in what was POSTed to the path since this test began. */
    private int sent(String path, String part) throws IOException {
        List<String> all = TestHost.recorded();
        int count = 0;
        for (String line : all.subList(mark, all.size())) {
            // The "?" requires the query string, so "/events" does not also count "/eventsX".
            if (line.startsWith("POST " + path + "?")) {
                // Pattern.quote is needed because parts hold regex characters such as "{". The -1
                // limit keeps trailing empty pieces, so a part at the very end still counts:
                // "a,b," split on "," gives 3 pieces, which is 2 occurrences.
                count += line.split(Pattern.quote(part), -1).length - 1;
            }
        }
        return count;
    }

    private static String event(String id) {
        return "\"id\":\"" + id + "\"";
    }

    private static boolean umLogged(String part) {
        for (String msg : TestHost.logs("UMLog")) {
            if (msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    // ---- jobs ----

    @Test
    public void initSendsAliveAndDeviceOnce() throws Exception {
        AppLauncher.runClock(3000);
        // A later start of the app sends them no more.
        ReportSdk.getInstance().init(RuntimeEnvironment.getApplication(), ReportCore.config);
        AppLauncher.runClock(3000);
        assertEquals(1, sent("/events", event("xh_alive")));
        assertEquals(1, sent("/events", event("xh_device")));
        assertEquals(1, sent("/events", "\"model\":\"" + Build.MODEL + "\""));
    }

    @Test
    public void secondTrackEventOfSameIdSendsNothing() throws Exception {
        ReportSdk.getInstance().trackEvent("xh_level_1");
        AppLauncher.runClock(3000);
        ReportSdk.getInstance().trackEvent("xh_level_1");
        AppLauncher.runClock(3000);
        assertEquals(1, sent("/events", event("xh_level_1")));
    }

    @Test
    public void initConfigEventStartsUmeng() throws Exception {
        AppLauncher.runClock(2000);
        assertTrue(umLogged("init stub-umeng-key YOUR_UMENG_CHANNEL"));
    }

    @Test
    public void deepConfigEventsLeadToUmengRegisterAndPayment() throws Exception {
        // Register happens before the deep config is fetched (first fetch is a retry, 40 s later).
        ReportSdk.getInstance().trackEvent("xh_register");
        AppLauncher.runClock(2000);
        assertFalse(umLogged("onEventObject __register"));
        // Covers the 40 s retry of the deep config fetch, with 1 s to spare.
        AppLauncher.runClock(41000);
        assertTrue(umLogged("onEventObject __register {userid=YOUR_REPORT_TOKEN}"));
        // Payment happens after the config is cached.
        assertFalse(umLogged("__finish_payment"));
        ReportSdk.getInstance().trackEvent("xh_pay");
        // No clock run is needed here: with the deep config cached, the Umeng call happens within
        // trackEvent itself.
        assertTrue(umLogged("onEventObject __finish_payment {userid=YOUR_REPORT_TOKEN}"));
        AppLauncher.runClock(3000);
        assertEquals(1, sent("/events", event("xh_um_reg")));
        assertEquals(1, sent("/events", event("xh_um_fp")));
    }

    @Test
    public void adShowAndClickCountsAreUploaded() throws Exception {
        AppLauncher.runClock(3000);
        ReportSdk.getInstance().recordAdShow("csj", "slot1");
        ReportSdk.getInstance().recordAdShow("csj", "slot1");
        ReportSdk.getInstance().recordAdClick("gdt", "slot2");
        ReportSdk.getInstance().upload();
        AppLauncher.runClock(1000);
        assertEquals(1, sent("/adcounter",
                "{\"show\":{\"csj\":{\"slot1\":2}},\"click\":{\"gdt\":{\"slot2\":1}},\"init\":true}"));
        // Uploaded counts are taken off: the next upload carries only the new show.
        ReportSdk.getInstance().recordAdShow("csj", "slot1");
        ReportSdk.getInstance().upload();
        AppLauncher.runClock(1000);
        assertEquals(1, sent("/adcounter", "{\"show\":{\"csj\":{\"slot1\":1}},\"click\":{},\"init\":true}"));
    }

    // ---- rules ----

    @Test
    public void goingToBackgroundUploadsCounts() throws Exception {
        AppLauncher.runClock(3000);
        ReportSdk.getInstance().recordAdClick("ks", "slot3");
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        AppLauncher.runClock(1000);
        // Counts uploaded on going to the background carry "init":false, while an explicit upload
        // carries true.
        assertEquals(1, sent("/adcounter", "\"click\":{\"ks\":{\"slot3\":1}},\"init\":false"));
    }

    @Test
    public void eventsAreSentWithoutTheRightToReadPhoneState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the phone-state right away only for the event sent below. Init ran with the right
        // still granted.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        ReportSdk.getInstance().trackEvent("xh_no_phone_right");
        AppLauncher.runClock(3000);
        assertEquals(1, sent("/events", event("xh_no_phone_right")));
    }

    @Test
    public void upgradeInstallDropsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Moving lastUpdateTime forward makes the install look upgraded after init. The event
        // below must then be neither marked as happened nor sent, while the single alive still
        // goes out.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime += 1000;
        ReportSdk.getInstance().trackEvent("xh_after_upgrade");
        AppLauncher.runClock(3000);
        assertFalse(SdkUtils.isEventHappened("xh_after_upgrade"));
        assertEquals(1, sent("/events", event("xh_alive")));
        assertEquals(0, sent("/events", event("xh_after_upgrade")));
    }

    @Test
    public void refusedReportHostIsRetriedAndKeepsEvents() throws Exception {
        int deadPort;
        // The socket is closed before use, so nothing listens on this port and every connection to
        // it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("report.host", "http://127.0.0.1:" + deadPort);
        try {
            AppLauncher.runClock(3000);
        } finally {
            // Restored in finally so a failure cannot leave later runs, including the retry below,
            // pointed at the dead port.
            System.setProperty("report.host", TestHost.host);
        }
        // The retry count lives in the preferences, so it is read back from them.
        assertTrue(SdkUtils.getPreferences().getInt("key_init_config_load_retry_count", 0) > 0);
        assertFalse(umLogged("init stub-umeng-key"));
        assertEquals(0, sent("/events", event("xh_alive")));
        // The retry 40 s later fetches the init config, which starts Umeng; its event's report
        // sends the events kept since the failure.
        AppLauncher.runClock(41000);
        assertTrue(umLogged("init stub-umeng-key"));
        assertEquals(1, sent("/events", event("xh_alive")));
    }
}
