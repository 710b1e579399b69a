/*
 * Shows short or long toasts through one shared Toast, built on first use from
 * AppApplication.sAppContext, which must already be set. Later calls reuse it, changing its text
 * and duration, so a new message replaces the one on screen instead of queueing behind it.
 */
package com.zendeto.best.player.game.utils;

import android.widget.Toast;

import com.zendeto.best.player.game.AppApplication;

public class TOAST {

    private static Toast mToast;

    public static void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(AppApplication.sAppContext, msg,
                    Toast.LENGTH_SHORT);
        } else {
            // Duration is reset here because the shared Toast may last have been shown by
            // showLoginToast with LENGTH_LONG.
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showLoginToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(AppApplication.sAppContext, msg,
                    Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
