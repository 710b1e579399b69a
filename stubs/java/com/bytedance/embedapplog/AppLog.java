// Stand-in for ByteDance's embedded AppLog: logs each event under tag "AppLog"; sends nothing.
package com.bytedance.embedapplog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 " + event + " " + params);
    }
}
