package com.zendeto.best.player.game.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

public class UID {

    private static final String TAG = "UID";
    /**
     * In-memory cache of the id; it lasts for the process lifetime and is filled on the first
     * getUID call.
     */
    private static String UID = null;

    /**
     * Returns the saved UID, or creates and saves a new one
     *
     * @param context
     * @return: String
     */
    private static String createUID(Context context) {
        // get saved sharepre uid string
        String preUid = context.getSharedPreferences("fcm", Context.MODE_PRIVATE).getString("uid", null);
        // return saved uid if present
        if (!TextUtils.isEmpty(preUid)) {
            return preUid;
        }
        // create UID
        String uid = getUUID().replace("-", "") + System.currentTimeMillis()
                + getRandomString(5);

        // commit writes synchronously, so the id is on disk before it is returned.
        context.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();

        return uid;
    }

    /**
     * getRandomString
     *
     * @param length
     * @return: String
     */
    private static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks an index from 0 to 61, always within base.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * get UID
     *
     * @param context
     * @return String
     */
    public static String getUID(Context context) {
        // Not synchronized; two threads arriving first may both call createUID, but the second
        // finds the id the first one saved.
        if (TextUtils.isEmpty(UID)) {
            UID = createUID(context);
        }
        LOG.D(TAG, "UID: " + UID);
        return UID;
    }

    /**
     * get UUID
     *
     * @return String
     */
    private static String getUUID() {
        return UUID.randomUUID().toString();
    }

}
