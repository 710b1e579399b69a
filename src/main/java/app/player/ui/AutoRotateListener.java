/*
 * Follows the device's physical orientation and, while the system auto-rotate setting is on,
 * switches the activity between portrait and landscape and notifies the video player's full-screen
 * listeners. A content observer keeps the autoRotate flag in step with that setting; enable
 * registers the observer and disable removes it, so the two are meant to be called in pairs.
 * Sensor angles snap to a right angle only inside a ±10° window, and a mode is applied only when
 * the snapped angle changes.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class AutoRotateListener extends OrientationEventListener {

    /**
     * Last snapped angle that was applied (0, 90, 180 or 270); -1 means none, so the first usable
     * reading after enable or disable is always applied.
     */
    public int lastOrientation = -1;
    public boolean autoRotate = true;
    public RotationCallback callback;

    public Activity activity;
    /**
     * Fires when the accelerometer-rotation setting changes; its monitor also guards every read
     * and write of autoRotate.
     */
    public ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshAutoRotate();
        }
    };

    public interface RotationCallback {
    }

    public AutoRotateListener(Context context, int rate) {
        super(context, rate);
        // The context must be an Activity; any other type throws ClassCastException here.
        activity = (Activity) context;
    }

    public final void refreshAutoRotate() {
        if (activity == null) return;
        // 0, which is also the default when the setting is absent, means the user has locked
        // rotation.
        int screenRotation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        synchronized (rotationObserver) {
            if (screenRotation == 0) {
                autoRotate = false;
            } else {
                autoRotate = true;
            }
        }

    }

    @Override
    public void disable() {
        super.disable();
        synchronized (rotationObserver) {
            autoRotate = false;
        }
        lastOrientation = -1;
        activity.getContentResolver().unregisterContentObserver(rotationObserver);
    }

    @Override
    public void enable() {
        lastOrientation = -1;
        activity.getContentResolver().registerContentObserver(
                Uri.withAppendedPath(Settings.System.CONTENT_URI, Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
        // Reads the setting before sensor events start, so the very first reading already respects
        // a locked rotation.
        refreshAutoRotate();
        super.enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        synchronized (rotationObserver) {
            if (!autoRotate) return;
        }
        int currentOrientation;
        // Readings within 10° of a right angle snap to it: 355 gives 0 and 95 gives 90, while 45
        // or 135 fall in a dead zone and are ignored, which stops the mode flapping near
        // boundaries.
        if ((orientation > 350 || orientation < 10)) {
            currentOrientation = 0;
        } else if (orientation > 80 && orientation < 100) {
            currentOrientation = 90;
        } else if (orientation > 170 && orientation < 190)  {
            currentOrientation = 180;
        } else if (orientation > 260 && orientation < 280)  {
            currentOrientation = 270;
        } else {
            return;
        }

        if (currentOrientation == lastOrientation) {
            return;
        }
        // 90 requests reverse landscape and 270 normal landscape, while both 0 and 180 request
        // plain portrait rather than reverse portrait.
        if (currentOrientation == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyPortrait();
        } else if (currentOrientation == 90) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            applyLandscape();
        } else if (currentOrientation == 180) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyPortrait();
        } else if (currentOrientation == 270) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            applyLandscape();
        }

        lastOrientation = currentOrientation;
    }

    public final void applyLandscape() {
        if (callback == null) return;
        // Assumes callback is the player's RotationCallbackImpl; the cast reaches into that player
        // to set its screen mode before notifying each listener.
        SimpleVideoPlayer player = ((SimpleVideoPlayer.RotationCallbackImpl)callback).player;
        player.screenMode = SimpleVideoPlayer.ScreenMode.LANDSCAPE_FULL;
        for (SimpleVideoPlayer.FullScreenListener listener : player.fullScreenListeners) {
            listener.onLandscape();
        }
    }

    public final void applyPortrait() {
        if (callback == null) return;
        SimpleVideoPlayer player = ((SimpleVideoPlayer.RotationCallbackImpl)callback).player;
        player.screenMode = SimpleVideoPlayer.ScreenMode.PORTRAIT_FULL;
        for (SimpleVideoPlayer.FullScreenListener listener : player.fullScreenListeners) {
            listener.onPortrait();
        }
    }

}
