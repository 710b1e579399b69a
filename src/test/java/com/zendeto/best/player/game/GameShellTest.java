package com.zendeto.best.player.game;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.api.UnityRequestTest;
import com.zendeto.best.player.game.manager.ActivityMonitor;
import com.zendeto.best.player.game.manager.FullScreenAD;
import com.zendeto.best.player.game.notification.Notification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    private static int percent(TextView text) {
        // Reads "42%" as 42; any text other than digits and "%" throws.
        return Integer.parseInt(text.getText().toString().replace("%", ""));
    }

    private static List<String> umeng(String event) {
        List<String> found = new ArrayList<>();
        for (String msg : TestHost.logs("UMLog")) {
            // The trailing space keeps "onEvent x" from matching a longer event such as "x_more".
            if (msg.startsWith("onEvent " + event + " ")) {
                found.add(msg);
            }
        }
        return found;
    }

    @Test
    public void launchShowsSplashAdThenOpenGameShowsBanner() throws Exception {
        // A static that outlives earlier tests in the JVM; cleared so openGame acts as the first
        // open.
        UnityRequest.hasOpen = false;
        // No permission granted here, so the launch asks for them.
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the progress can be watched
        // Built without prepareHost, so no permission is granted.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        TextView progress = activity.findViewById(R.id.progress_text);
        AppLauncher.runClock(500);
        // The progress must be above 0 at 0.5 s and higher 1 s later.
        int early = percent(progress);
        AppLauncher.runClock(1000);
        assertTrue(early + " then " + percent(progress), early > 0 && percent(progress) > early);
        AppLauncher.runClock(1000);
        ViewGroup splashAd = activity.findViewById(R.id.splash_ad_layout);
        assertEquals(View.VISIBLE, splashAd.getVisibility());
        assertTrue(splashAd.getChildCount() > 0);
        UnityRequest.openGame();
        AppLauncher.runClock(3000);
        // The progress reaches 100 once openGame has been called.
        assertEquals(100, percent(progress));
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildCount() > 0);
    }

    @Test
    public void gameReadyBeforeTheSplashAdEndsTheSplashOnce() throws Exception {
        UnityRequest.hasOpen = false;
        AppLauncher.prepareHost();
        ShadowChoreographer.setPaused(true);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AppLauncher.runClock(500);
        UnityRequest.openGame();                 // during the first stage; the splash ad shows at 1 s
        AppLauncher.runClock(4000);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        // Logs cover this test only, so exactly one banner load means the splash ended once.
        assertEquals(1, Collections.frequency(TestHost.logs("AdKit"), "loadAd YOUR_BANNER_AD_ID"));
    }

    @Test
    public void resumeAfterPauseShowsSplashAdUnlessAnAdScreenCameBetween() throws Exception {
        // ActivityMonitor binds to the first Application of the JVM; bind it to this test's one.
        Field monitor = ActivityMonitor.class.getDeclaredField("sInstance");
        // The field is private; setting it to null lets init bind the monitor again.
        monitor.setAccessible(true);
        monitor.set(null, null);
        ActivityMonitor.init(RuntimeEnvironment.getApplication());
        UnityRequest.canShow = false;
        AppLauncher.prepareHost();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppLauncher.runClock(3000);
        ViewGroup splashAd = controller.get().findViewById(R.id.splash_ad_layout);
        // A pause and resume with no ad screen between them shows the splash ad again.
        controller.pause().resume();
        AppLauncher.runClock(1000);
        assertEquals(View.VISIBLE, splashAd.getVisibility());
        assertEquals(1, splashAd.getChildCount());
        controller.pause();
        Robolectric.buildActivity(FullScreenAD.class).setup(); // an ad screen (with no ad it closes)
        controller.resume();
        AppLauncher.runClock(1000);
        assertEquals(View.GONE, splashAd.getVisibility());
        assertEquals(0, splashAd.getChildCount());
    }

    @Test
    public void homeKeySendsPlayTime() throws Exception {
        AppLauncher.prepareHost();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppLauncher.runClock(1000);
        Application app = RuntimeEnvironment.getApplication();
        // Without the "homekey" reason this broadcast sends no play time.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        AppLauncher.runClock(100);
        assertEquals(0, umeng("user_play_time").size());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppLauncher.runClock(100);
        assertEquals(1, umeng("user_play_time").size());
        assertTrue(umeng("user_play_time").get(0).contains("gameTime="));
        controller.pause().stop().destroy();
        // Destroying the activity sends play time a second time.
        assertEquals(2, umeng("user_play_time").size());
    }

    @Test
    public void notificationTapOpensTheGameWhichReportsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notification.sendNotification(app, "Coins", "Come back", 7);
        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Coins", tap.getStringExtra("title"));
        assertEquals("Come back", tap.getStringExtra("content"));

        // The first launch from the tap is reported as inOther.
        ActivityController<UnityPlayerActivity> controller = UnityRequestTest.launch(tap);
        String click = umeng("NX_notify_click").get(0);
        assertTrue(click, click.contains("title=Coins") && click.contains("content=Come back") && click.contains("type=inOther"));
        // Android hands a tap to the running game only when the activity is single-task
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode);
        // The tap delivered to the running activity is reported as inGame.
        controller.newIntent(tap);
        assertTrue(umeng("NX_notify_click").get(1).contains("type=inGame"));
    }
}
