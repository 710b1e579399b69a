// Stand-in for Umeng analytics' MobclickAgent: logs each event under tag "UMLog"; sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("UMLog", "onEvent " + eventId + " " + map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("UMLog", "onEventObject " + eventId + " " + map);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("UMLog", "setPageCollectionMode " + mode);
    }
}
