package com.zendeto.best.player.game.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values are stored and read back by their type: String, Integer, Long, Boolean or Float.
 */
public class SharedPreferencesUtil {
    /**
     * Every key shares this one private preferences file.
     */
    private static final String FILE_NAME = "game_data";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its string form, and null is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The default's type decides how the value is read; a value stored under another type throws
     * ClassCastException.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string. Any other default type, such as Double, throws
        // ClassCastException on this cast.
        return sp.getString(key, (String) defaultValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
