package com.zendeto.best.player.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import com.zendeto.best.player.game.api.UnityRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric and plays the Unity game's part. Each line of standard
 * input is "method" or "method argument", called as a public static method of UnityRequest on the
 * main thread, as Unity's AndroidJavaClass.CallStatic does. Not a test (surefire does not pick it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Host duties: permissions granted, any video "plays" for 5 s in the MediaPlayer shadow, and what
     * Android's runtime and WebView set up.
     */
    public static void prepareHost() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A 5000 ms duration and no preparation delay, for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        System.setProperty("http.agent", "Dalvik/2.1.0");   // set by Android's runtime
        CookieSyncManager.createInstance(app);   // Android's WebView constructor allows it; Robolectric's does not
    }

    /** Runs the main looper's clock forward, letting background threads post their results. */
    public static void runClock(long millis) throws InterruptedException {
        // Steps of 100 ms, rounded up: 50 runs one step, 150 runs two (200 ms of clock).
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // About 10 ms of real time per step, so background threads can post before the next
            // idle.
            Thread.sleep(10);
        }
    }

    public static Object call(String line) throws Exception {
        // At most two parts, so the argument may hold spaces: "f a b" calls f("a b").
        String[] parts = line.trim().split(" ", 2);
        for (Method m : UnityRequest.class.getMethods()) {
            // Matched by name and parameter count only; a one-parameter method gets the argument
            // as a String.
            if (m.getName().equals(parts[0]) && m.getParameterCount() == parts.length - 1) {
                // A null target, because only static methods are called.
                return parts.length == 1 ? m.invoke(null) : m.invoke(null, parts[1]);
            }
        }
        throw new NoSuchMethodException(line);
    }

    /** Without a given welsatro.host, the server replacement runs in-process and serves every host. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getProperty("welsatro.host") == null) {
            TestHost.start();
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        prepareHost();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest, as a device starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        open.add(Robolectric.buildActivity(cls, launch).setup());
        runAndStart(open);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                Object result = call(line);
                System.out.println("> " + line + " -> " + result);
            } catch (Exception e) {
                // Method.invoke wraps what the method threw, so the cause is printed when there is
                // one.
                System.out.println("> " + line + " failed: " + (e.getCause() != null ? e.getCause() : e));
            }
            // Gives what the call started time to run, and opens any activity it started.
            runAndStart(open);
        }
        // Newest first, so each activity closes while the one under it is still open.
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).get().isDestroyed()) {
                open.get(i).pause().stop().destroy();
            }
        }
        runClock(1000);
    }

    /**
     * Runs ten seconds of clock; as Android would, starts each activity of this app that the app
     * started meanwhile over the one on top, closes finished ones, and prints any other intent (a
     * browser, an installer).
     */
    private static void runAndStart(List<ActivityController<? extends Activity>> open) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            runClock(1000);
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                // No component means an implicit intent, which is only printed.
                if (started.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    System.out.println("> start " + cls.getName());
                    // The top activity pauses before the new one is built, in a device's order.
                    open.get(open.size() - 1).pause();
                    open.add(Robolectric.buildActivity(cls, started).setup());
                } else {
                    System.out.println("> intent " + started);
                }
            }
            // The bottom activity stays even when it is finishing, so the list never becomes
            // empty.
            while (open.size() > 1 && open.get(open.size() - 1).get().isFinishing()) {
                open.remove(open.size() - 1).pause().stop().destroy();
                // Resumes the one now on top.
                open.get(open.size() - 1).resume();
            }
        }
    }
}
