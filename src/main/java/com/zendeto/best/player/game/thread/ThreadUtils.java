package com.zendeto.best.player.game.thread;

import android.os.Looper;

public class ThreadUtils {

    /**
     * Throws IllegalStateException unless called on the main looper's thread.
     */
    public static void ensureUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must run on the UI thread");
        }
    }
}
