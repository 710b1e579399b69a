package com.zendeto.best.player.game.api;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;
import com.welsatro.ad.AdLoader;
import com.welsatro.ad.sdk.RewardVideoActivity;
import com.zendeto.best.player.game.AppLauncher;
import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.TestHost;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.manager.FullScreenAD;
import com.zendeto.best.player.game.manager.RemoteManager;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import adkit.core.ad.api.AdManager;
import report.core.SdkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UnityRequest called as the Unity game calls it, on a launched UnityPlayerActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnityRequestTest {

    private UnityPlayerActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    /** Launches the shell and waits until check() on resume has fetched remote.json (in-house ads first, 5 a day). */
    public static ActivityController<UnityPlayerActivity> launch(Intent intent) throws Exception {
        // These statics outlive each test in the JVM. They are reset so a held ad, click throttle
        // or counter from an earlier test does not change this one.
        UnityRequest.mNXRewardAD = null;
        UnityRequest.mNXFullScreenVideoAD = null;
        UnityRequest.streamAdData = null;
        UnityRequest.canShow = false;
        UnityRequest.Per_active_adview = 0;
        UnityRequest.Per_active_stage = 0;
        AdLoader.rewardLoading = false;
        AdLoader.lastRewardClickTime = 0;
        AdLoader.lastStreamClickTime = 0;
        AppLauncher.prepareHost();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        // At most 100 steps of 100 ms. WelsaTroShowTime("reward") reads 5 once remote.json has
        // arrived.
        for (int i = 0; i < 100 && RemoteManager.getInstance(controller.get()).WelsaTroShowTime("reward") != 5; i++) {
            AppLauncher.runClock(100);
        }
        // Two more seconds for what the resume starts after the fetch.
        AppLauncher.runClock(2000);
        return controller;
    }

    @Before
    public void setUp() throws Exception {
        // A null intent gives a plain launch, not one from a notification.
        activity = launch(null).get();
    }

    private static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (String msg : TestHost.logs(tag)) {
            if (msg.startsWith(prefix)) {
                found.add(msg);
            }
        }
        return found;
    }

    private void useUpTodaysInHouseShows(String type) {
        // Marks today as the counted day, so the count below is not reset as one from an earlier
        // day.
        SharedPreferencesUtil.setParam(activity, "sb_time", Utils.getZeroClockTimestamp(System.currentTimeMillis()));
        // The key is type + "sb_show", e.g. "rewardsb_show"; 5 uses up the daily allowance.
        SharedPreferencesUtil.setParam(activity, type + "sb_show", 5);
    }

    @Test
    public void inHouseRewardGoesThroughAdLoaderAndIsCountedForTheDay() throws Exception {
        // Answers are strings because Unity reads them as strings.
        assertEquals("true", UnityRequest.isRewardCached("Main"));
        UnityRequest.fillNXRewardAD("Main");
        UnityRequest.showNXRewardAD("Main");
        AppLauncher.runClock(3000);
        // The held ad is cleared once shown.
        assertNull(UnityRequest.mNXRewardAD);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the show is counted and logged.
        Robolectric.buildActivity(RewardVideoActivity.class, started).setup();
        AppLauncher.runClock(500);
        assertEquals(1, logs("UMLog", "onEventObject sb_reward_show").size());
        assertEquals(1, (int) SharedPreferencesUtil.getParam(activity, "rewardsb_show", 0));
    }

    @Test
    public void dailyLimitReachedFallsBackToBigWinRewardAndFullScreen() throws Exception {
        useUpTodaysInHouseShows("reward");
        UnityRequest.showNXRewardAD("Main");
        AppLauncher.runClock(1000);
        // The fallback is the BigWin ad in full screen; no activity of the app is started.
        assertTrue(TestHost.logs("AdKit").contains("showAd NXRewardAD full screen"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppLauncher.runClock(5500);
        // Unity hears the reward with "suss" only after the ad has run.
        assertTrue(TestHost.logs("Unity").contains("Main.RewardCallBack(suss)"));
        assertNull(UnityRequest.mNXRewardAD);

        useUpTodaysInHouseShows("fullscreen");
        UnityRequest.fillFullScreenVideo("Main");
        AppLauncher.runClock(500);
        assertEquals("true", UnityRequest.isFullScreenCache("Main"));
        UnityRequest.showFullScreenVideo("Main");
        AppLauncher.runClock(500);
        assertTrue(TestHost.logs("AdKit").contains("showAd NXfullscreenvideo full screen"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppLauncher.runClock(5500);
        // After the show, the cached full-screen ad is used up.
        assertEquals("false", UnityRequest.isFullScreenCache("Main"));
    }

    @Test
    public void failedBigWinRewardIsAnsweredOnlyByTheInHouseFallback() throws Exception {
        // Editing the private config in place makes only this test try the BigWin reward first
        // (welsatro_first.reward false).
        Field config = RemoteManager.class.getDeclaredField("mConfig");
        config.setAccessible(true);
        ((JSONObject) config.get(RemoteManager.getInstance(activity))).put("welsatro_first", new JSONObject().put("reward", false));
        UnityRequest.fillNXRewardAD("Main");
        AppLauncher.runClock(500);
        AdManager.getInstance().destroyAd("NXRewardAD");   // the held ad has expired: its show fails
        UnityRequest.showNXRewardAD("Main");
        AppLauncher.runClock(3000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, logs("Unity", "Main.RewardCallBack").size());   // the fallback answers when closed
    }

    @Test
    public void inHouseStreamAdOpensFullScreenAdWithCountdownSkipAndClose() throws Exception {
        UnityRequest.showFullScreenVideo("Main");
        AppLauncher.runClock(3000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenAD.class.getName(), started.getComponent().getClassName());
        FullScreenAD ad = Robolectric.buildActivity(FullScreenAD.class, started).setup().get();
        TextView close = ad.findViewById(R.id.ad_close);
        View skip = ad.findViewById(R.id.ad_skip);
        assertEquals("23s", close.getText().toString()); // show_time 3 s times 8, first tick at once
        assertEquals(View.GONE, skip.getVisibility());
        // After 11 s the skip control shows.
        AppLauncher.runClock(11000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // 11 + 14 = 25 s is past the 24 s countdown, so the text is empty and skip hides again.
        AppLauncher.runClock(14000);
        assertEquals("", close.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        // The countdown does not close the ad; only a tap on close does.
        assertFalse(ad.isFinishing());
        close.performClick();
        assertTrue(ad.isFinishing());
        assertEquals(1, (int) SharedPreferencesUtil.getParam(activity, "fullscreensb_show", 0));
        // Exactly one report for this ad's show.
        assertEquals(1, TestHost.recorded("POST /open/api/report", "show-landing-1").size());
    }

    @Test
    public void interstitialAndExpressAds() throws Exception {
        UnityRequest.showNXInterstitialAD("Main");
        AppLauncher.runClock(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestHost.logs("UMLog").contains("onEvent bigwin_ad_show {ad_id=NXInterstitialAD}"));

        ViewGroup express = activity.findViewById(R.id.express_layout);
        UnityRequest.showExpressAD("Main");
        AppLauncher.runClock(500);
        assertEquals(View.VISIBLE, express.getVisibility());
        assertEquals(1, express.getChildCount());
        UnityRequest.destoryExpressAD("Main");
        AppLauncher.runClock(100);
        assertEquals(View.GONE, express.getVisibility());
        assertEquals(0, express.getChildCount());
        assertTrue(TestHost.logs("AdKit").contains("destroyAd NXExpressAD"));
    }

    @Test
    public void wakeupReloadsAnEmptyBannerAtMostOnceInThreeMinutes() throws Exception {
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        UnityRequest.wakeup();
        AppLauncher.runClock(500);
        assertEquals(1, logs("AdKit", "loadAd NXBannerAD").size());
        assertEquals(1, banner.getChildCount());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick(); // the close control
        AppLauncher.runClock(500);
        assertEquals(0, banner.getChildCount());
        UnityRequest.wakeup();
        AppLauncher.runClock(500);
        // The banner is empty again, but the last reload was under three minutes ago, so nothing
        // loads.
        assertEquals(1, logs("AdKit", "loadAd NXBannerAD").size());
        // The last reload three minutes back: the next wakeup reloads again.
        long last = (long) SharedPreferencesUtil.getParam(activity, "wakeupTime", 0L);
        // 180000 ms is three minutes. Moving the stored time back makes the last reload exactly
        // three minutes old.
        SharedPreferencesUtil.setParam(activity, "wakeupTime", last - 180000);
        UnityRequest.wakeup();
        AppLauncher.runClock(500);
        assertEquals(2, logs("AdKit", "loadAd NXBannerAD").size());
        assertEquals(1, banner.getChildCount());
    }

    private static String only(String prefix) {
        List<String> found = logs("UMLog", prefix + " ");
        // The prefix is the assert message, so a wrong count names the event.
        assertEquals(prefix, 1, found.size());
        return found.get(0);
    }

    @Test
    public void gameEventsReachUmengTypedAndMalformedOnesAreDropped() {
        // Each call is paired with a malformed one that has a field missing; only() then shows the
        // malformed one logged nothing. "start" alone is well formed.
        UnityRequest.Report("win,level,3,coin,50");
        UnityRequest.Report("win,level");
        UnityRequest.Report("start");
        UnityRequest.ReportBonus("task,50,3,7");
        UnityRequest.ReportBonus("task,50,3");
        UnityRequest.ReportBuy("sword,02,99,3,7");
        UnityRequest.ReportBuy("sword,2,99,3");
        UnityRequest.ReportUse("potion,1,5.5,3,7");
        UnityRequest.ReportLevel("3,win,120,7");
        UnityRequest.ReportLevel("3,win,120");
        String win = only("onEvent win");
        assertTrue(win, win.contains("level=3") && win.contains("coin=50"));
        assertEquals("onEventObject start {}", only("onEventObject start"));
        String bonus = only("onEventObject um_plus_game_bonus");
        // The coin arrives as a double, hence 50.0.
        assertTrue(bonus, bonus.contains("game_coin=50.0") && bonus.contains("game_bonus_source=task"));
        String buy = only("onEventObject um_plus_game_buy");
        // "02" is read as the integer 2. The comma after it rules out 20 or 2.0.
        assertTrue(buy, buy.contains("game_amount=2,") && buy.contains("game_coin=99.0"));
        String use = only("onEventObject um_plus_game_use");
        assertTrue(use, use.contains("game_item=potion") && use.contains("game_coin=5.5"));
        String level = only("onEventObject um_plus_game_level");
        assertTrue(level, level.contains("game_status=win") && level.contains("game_duration=120"));
        // A value that is no number is thrown back to the caller, as the code says.
        assertThrows(NumberFormatException.class, () -> UnityRequest.ReportBonus("task,many,3,7"));
    }

    @Test
    public void stageCountsAndXhEventsAreReported() throws Exception {
        UnityRequest.setPerActiveStage();
        UnityRequest.setPerActiveStage();
        // ExitReport sends the stage count and sets it back to 0.
        UnityRequest.ExitReport();
        assertEquals("onEvent Per_active_stage {time=2}", only("onEvent Per_active_stage"));
        assertEquals("onEvent Per_active_adview {time=1}", only("onEvent Per_active_adview")); // the splash ad
        assertEquals(0, UnityRequest.Per_active_stage);

        // nanoTime keeps the id unique, because the record file holds every test of the JVM.
        String id = "xh_level_" + System.nanoTime();
        UnityRequest.reportXH(id);
        assertTrue(SdkUtils.isEventHappened(id));
        // At most 50 steps of 200 ms of clock for the event to reach the server.
        for (int i = 0; i < 50 && TestHost.recorded("/events", id).isEmpty(); i++) {
            AppLauncher.runClock(200);
        }
        assertEquals(1, TestHost.recorded("/events", id).size());
    }

    @Test
    public void preferencesDebugVibrateAndRemoteUrl() {
        // "key,default": "coins,7" gives 7 while coins is unset.
        assertEquals("7", UnityRequest.getSP("coins,7"));
        UnityRequest.setSP("coins,120");
        assertEquals("120", UnityRequest.getSP("coins,0"));
        // Without a default the answer is the string "null".
        assertEquals("null", UnityRequest.getSP("coins"));
        assertEquals(String.valueOf(Config.DEBUG), UnityRequest.Debug());
        UnityRequest.Vibrate("200");
        // The argument is the vibration length in milliseconds, as a string.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(TestHost.host + "/files/", UnityRequest.getRemoteUrl());
    }

    @Test
    public void legalPagesOpenInTheBrowserAndBackTwiceQuits() throws Exception {
        UnityRequest.startP();
        AppLauncher.runClock(100);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy.html"));
        UnityRequest.startU();
        AppLauncher.runClock(100);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/tos.html"));

        UnityRequest.onBackPressed();
        assertEquals("再按一下退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        AppLauncher.runClock(1000);
        // A second press 1 s after the first finishes the activity.
        UnityRequest.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
