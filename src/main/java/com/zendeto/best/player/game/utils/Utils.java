package com.zendeto.best.player.game.utils;

import java.util.Calendar;

public class Utils {

    /**
     * Local midnight of the day that holds the given time, in ms.
     */
    public static long getZeroClockTimestamp(long time) {
        // Uses the default time zone, so the result depends on it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // For example, 15:30:12.500 local becomes 00:00:00.000 on the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
