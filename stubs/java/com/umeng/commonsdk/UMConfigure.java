// Stand-in for Umeng's UMConfigure: logs the init under tag "UMLog"; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMLog", "init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }
}
