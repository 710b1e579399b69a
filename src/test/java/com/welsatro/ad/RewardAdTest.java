package com.welsatro.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welsatro.ad.callback.AdLoadCallback;
import com.welsatro.ad.network.apirequest.ParseResultHandler;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.sdk.RewardVideoActivity;
import com.zendeto.best.player.game.AppLauncher;
import com.zendeto.best.player.game.TestHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    private final List<String> events = new ArrayList<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        public void onAdSkip() { events.add("skip"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onADLoad() { events.add("load"); }
        public void onADShow() { events.add("show"); }
        public void onADClick() { events.add("click"); }
        public void onADClose() { events.add("close"); }
        public void onError(int code, String message) { events.add("error " + code); }
    };
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
        // Clears a loading flag that an earlier test may have left set.
        AdLoader.rewardLoading = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Calls the SDK as a host app does (past the 600 ms tap throttle) and lets the answer arrive. */
    private void load(Activity host, String unitId, AdLoadCallback listener) throws InterruptedException {
        // A zeroed last tap time puts every call past the throttle.
        AdLoader.lastRewardClickTime = 0;
        AdLoader.loadRewardAd(host, unitId, listener);
        // Steps the clock up to 50 × 100 ms = 5 s, stopping as soon as the load has ended.
        for (int i = 0; i < 50 && AdLoader.rewardLoading; i++) {
            AppLauncher.runClock(100);
        }
    }

    @Test
    public void selfRewardPlaysToEndThenCloses() throws Exception {
        // The host's record is shared across tests, so the count before this test is taken first.
        int closeReports = TestHost.recorded("close_material", "self-landing-1").size();
        load(activity, "SBRewardAD_self", callback);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());

        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        View close = reward.findViewById(R.id.iv_close);
        // At 3 s the video is playing, only show has fired, and close is still hidden.
        AppLauncher.runClock(3000);
        assertEquals(Arrays.asList("show"), events);
        assertTrue(reward.currentPosition > 0);
        assertTrue(close.getVisibility() != View.VISIBLE);

        // By 6 s the video has ended, complete has fired, and close is shown.
        AppLauncher.runClock(3000);
        assertEquals(Arrays.asList("show", "complete"), events);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        AppLauncher.runClock(1000);
        assertEquals(Arrays.asList("show", "complete", "close"), events);
        assertTrue(reward.isFinishing());
        List<String> reports = TestHost.recorded("close_material", "self-landing-1");
        assertEquals(closeReports + 1, reports.size());
        // The close report must carry video_time 5000, in milliseconds.
        assertTrue(reports.get(reports.size() - 1).contains("\"video_time\":\"5000\""));
    }

    @Test
    public void networkRewardsGoThroughStandInCallbacks() throws Exception {
        // Each network unit must give load, show and complete within 500 ms, then close within 5 s
        // more.
        for (String unit : new String[]{"SBRewardAD_csj", "SBRewardAD_gdt", "SBRewardAD_ks"}) {
            events.clear();
            load(activity, unit, callback);
            AppLauncher.runClock(500);
            assertEquals(unit, Arrays.asList("load", "show", "complete"), events);
            AppLauncher.runClock(5000);
            assertEquals(unit, Arrays.asList("load", "show", "complete", "close"), events);
        }
    }

    @Test
    public void unitWithoutPlanGivesError() throws Exception {
        load(activity, "SBRewardAD_none", callback);
        // A unit without a plan fails with -1 and starts no activity.
        assertEquals(Arrays.asList("error -1"), events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answerWithAnErrorCodeOrNoDataIsAnError() {
        // A non-zero code and a code 0 answer without data must each reach onError exactly once,
        // with a message starting "code = ".
        for (String answer : new String[]{"{\"code\":1,\"message\":\"busy\"}", "{\"code\":0,\"message\":\"ok\"}"}) {
            List<String> heard = new ArrayList<>();
            new ParseResultHandler<PreLoadEntity>() {
                public void onSuccess(PreLoadEntity entity) { heard.add("success"); }
                public void onError(String error) { heard.add(error); }
            }.parse(answer);
            assertEquals(answer, 1, heard.size());
            assertTrue(heard.get(0), heard.get(0).startsWith("code = "));
        }
    }

    @Test
    public void callWithMissingArgumentDoesNotBlockLaterLoads() throws Exception {
        // A null activity gives 10004. A null listener hears nothing. An empty unit id gives
        // 10003.
        load(null, "SBRewardAD_csj", callback);
        load(activity, "SBRewardAD_csj", null);
        load(activity, "", callback);
        assertEquals(Arrays.asList("error 10004", "error 10003"), events);
        events.clear();
        // If any failed call had left the loader busy, this load would be turned away and no load
        // event would arrive.
        load(activity, "SBRewardAD_csj", callback);
        assertTrue(events.contains("load"));
    }
}
