/*
 * Static wrappers around android.util.Log that write only when WelsatroAdSdk.isDebug() is true.
 * Each call checks the flag again, so switching it at run time takes effect at once.
 */
package com.welsatro.ad.log;

import android.util.Log;

import com.welsatro.ad.WelsatroAdSdk;

/**
 * Description:
 * <日志管理类>
 */
public class AdLogger {

    public static void debug(String tag, String text) {
        if (AdLogger.isDebugEnabled()) {
            Log.d(tag, text);
        }
    }

    public static void info(String tag, String text) {
        if (AdLogger.isDebugEnabled()) {
            Log.i(tag, text);
        }
    }

    public static void warn(String tag, String text) {
        if (AdLogger.isDebugEnabled()) {
            Log.w(tag, text);
        }
    }

    public static void error(String tag, String text) {
        if (AdLogger.isDebugEnabled()) {
            Log.e(tag, text);
        }
    }

    /**
     * The throwable is wrapped in a new Exception. The logged trace therefore starts at this call
     * site and lists e as its cause.
     */
    public static void error(String tag, String text, Throwable e) {
        if (AdLogger.isDebugEnabled()) {
            Log.e(tag, text, new Exception(e));
        }
    }

    /**
     * Every logging method here funnels through this check.
     */
    public static boolean isDebugEnabled() {
        return WelsatroAdSdk.isDebug();
    }

}
