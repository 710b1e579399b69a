package com.zendeto.best.player.game.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Game analytics, sent to Umeng.
 */
public class Report {

    public static void send(Context context, String event) {
        // An empty map sends the event with no attributes.
        send(context, event, new HashMap<>());
    }

    /**
     * Typed values; the um_plus_game_* names are Umeng game events.
     */
    public static void send(Context context, String event, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, event, map);
    }

    /**
     * Every value is sent as its string form.
     */
    public static void sendNormal(Context context, String event, Map<String, ?> map) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The value goes through String.valueOf(Object), so a null value is sent as "null".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MobclickAgent.onEvent(context, event, values);
    }
}
