package com.zendeto.best.player.game;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;
import com.zendeto.best.player.game.api.UnityRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.start();
    }

    @Test
    public void launchShowsSplashAdThenOpenGameShowsBanner() throws Exception {
        AppLauncher.prepareHost();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppLauncher.runClock(3000);
        UnityPlayerActivity activity = controller.get();
        ViewGroup splashAd = activity.findViewById(R.id.splash_ad_layout);
        assertTrue(splashAd.getChildCount() > 0);
        UnityRequest.openGame();
        AppLauncher.runClock(3000);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildCount() > 0);
    }
}
