package com.zendeto.best.player.game.thread;

import android.app.ActivityManager;
import android.content.Context;

public class DevicesUtils {
    /**
     * 2 × 1024³ = 2,147,483,648 bytes. The L keeps the product from overflowing int.
     */
    private static final long LOW_MEMORY_BYTES = 2L * 1024 * 1024 * 1024;

    /**
     * True below 2 GB of RAM, or when the system counts the device as low-RAM.
     */
    public static boolean lowPhysicalMemoryDevices(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return am.isLowRamDevice() || info.totalMem < LOW_MEMORY_BYTES;
    }
}
