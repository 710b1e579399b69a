package com.welsatro.ad;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatro.ad.callback.SplashAdListener;
import com.welsatro.ad.callback.SplashLevelCallback;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.SplashLevelEntity;
import com.zendeto.best.player.game.AppLauncher;
import com.zendeto.best.player.game.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.splash.ForceReturnAdTask;
import ad.splash.SplashAdLoader;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Rx's timers (the countdown, the network timeout) run on this clock, stepped with the looper's. */
    private final TestScheduler rxClock = new TestScheduler();
    private final List<String> events = new ArrayList<>();
    private final SplashAdListener listener = new SplashAdListener() {
        public void onADClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdComplete() { events.add("complete"); }
        public void onError(int code, String message) { events.add("error " + code); }
    };
    private Activity activity;
    private FrameLayout frame;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
        // Sends Rx computation timers to rxClock. tearDown restores the defaults so later tests
        // get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void run(long millis) throws InterruptedException {
        // Steps both clocks together in 100 ms ticks, so Rx timers and looper posts stay in step.
        for (long t = 0; t < millis; t += 100) {
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            AppLauncher.runClock(100);
        }
    }

    private void load(String unitId) throws InterruptedException {
        AdLoader.loadSplashAd(activity, frame, unitId, listener);
        // Waits up to 5 s for a view in the frame or any callback.
        for (int i = 0; i < 50 && frame.getChildCount() == 0 && events.isEmpty(); i++) {
            AppLauncher.runClock(100);
        }
    }

    @Test
    public void selfSplashShowsImageCountsDownAndSkips() throws Exception {
        // The host's record is shared across tests, so earlier skip reports are counted first.
        int skipReports = TestHost.recorded("ad_skip", "self-landing-1").size();
        load("SBSplashAD_self");
        ImageView image = frame.findViewById(R.id.iv_splash);
        TextView countdown = frame.findViewById(R.id.tv_count_down);
        assertNotNull(image);
        assertTrue(image.isShown());
        // The countdown starts at 5 s and drops by one each second.
        assertEquals("跳过5S", countdown.getText().toString());
        run(1000);
        assertEquals("跳过4S", countdown.getText().toString());
        run(1000);
        assertEquals("跳过3S", countdown.getText().toString());
        assertNotNull(image.getDrawable());

        // Skipping stops the countdown at 3 s. It fires skip then complete and sends exactly one
        // skip report.
        countdown.performClick();
        run(5000);
        assertEquals(Arrays.asList("skip", "complete"), events);
        assertEquals("跳过3S", countdown.getText().toString());
        assertEquals(skipReports + 1, TestHost.recorded("ad_skip", "self-landing-1").size());
    }

    @Test
    public void selfSplashCompletesWhenCountdownEnds() throws Exception {
        load("SBSplashAD_self");
        // Nothing fires through 4 s. complete comes once the 5 s countdown has run out, by 5.5 s.
        run(4000);
        assertTrue(events.isEmpty());
        run(1500);
        assertEquals(Arrays.asList("complete"), events);
    }

    @Test
    public void csjSplashShowsThroughNetworkCallbacks() throws Exception {
        load("SBSplashAD_csj");
        run(300);
        // The network splash puts exactly one view in the frame. Clicking it reports show and then
        // click.
        assertEquals(1, frame.getChildCount());
        frame.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click"), events);
        run(5000);
        assertEquals(Arrays.asList("show", "click", "complete"), events);
        // When the splash completes, its view is taken out of the frame.
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void splashLoadsWithoutTheRightToReadPhoneState() throws Exception {
        // Without the right to read phone state, the splash must still show.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        load("SBSplashAD_csj");
        run(300);
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void ksPlanWithANonNumericIdFailsItsSlotAndTheRoundEnds() {
        List<Integer> errors = new ArrayList<>();
        // loaded is reset so this round can report. callback is cleared at the end so later tests
        // do not hear it.
        SplashAdLoader.loaded = false;
        SplashAdLoader.callback = new SplashLevelCallback() {
            public void onLevelLoaded(SplashLevelEntity entity) { }
            public void onError(int code, String message) { errors.add(code); }
        };
        // Only slot 0 is loading (0). Once it fails and turns to 1, no slot is left, so the round
        // ends with one error.
        Integer[] statuses = {0, -1, -1, -1};
        System.arraycopy(statuses, 0, SplashAdLoader.statuses, 0, 4);
        // The id "ks-splash" is not numeric, so this load fails at once.
        SplashAdLoader.loadKsSplash(activity, new PreLoadEntity.PlanInfo(), "ks-splash", 0, listener);
        assertEquals(Integer.valueOf(1), SplashAdLoader.statuses[0]);
        assertEquals(1, errors.size());
        SplashAdLoader.callback = null;
    }

    @Test
    public void timeoutReturnsFirstLoadedSlotOrError12003() {
        List<Object> results = new ArrayList<>();
        SplashLevelEntity loaded = new SplashLevelEntity();
        SplashAdLoader.loaded = false;
        SplashAdLoader.callback = new SplashLevelCallback() {
            public void onLevelLoaded(SplashLevelEntity entity) { results.add(entity); }
            public void onError(int code, String message) { results.add(code); }
        };
        // Slot 1 has failed, and slot 2 (200) holds a loaded result.
        Integer[] statuses = {0, 1, 200, 0};
        System.arraycopy(statuses, 0, SplashAdLoader.statuses, 0, 4);
        SplashAdLoader.results[2] = loaded;
        // Slots 0 and 3 are still loading: the round waits, until the timeout takes slot 2.
        SplashAdLoader.notifyResult();
        assertTrue(results.isEmpty());
        // After two timeout ticks, the loaded slot's result has been delivered exactly once.
        ForceReturnAdTask.instance.accept(0L);
        ForceReturnAdTask.instance.accept(0L);
        assertEquals(Arrays.asList(loaded), results);

        results.clear();
        // With no loaded slot left, a single timeout tick ends the round with 12003.
        SplashAdLoader.loaded = false;
        SplashAdLoader.statuses[2] = 1;
        ForceReturnAdTask.instance.accept(0L);
        assertEquals(Arrays.asList(12003), results);
        SplashAdLoader.callback = null;
    }
}
