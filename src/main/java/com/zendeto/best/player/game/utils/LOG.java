package com.zendeto.best.player.game.utils;

import android.util.Log;

public class LOG {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passing tr makes Log.e write the stack trace as well.
     */
    public static void E(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
