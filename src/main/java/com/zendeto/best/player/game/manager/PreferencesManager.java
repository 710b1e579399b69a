/*
 * Process-wide singleton over the global_config SharedPreferences, opened with MODE_MULTI_PROCESS,
 * that holds an auth key, an ad switch, a background-music switch and the first start time. Either
 * initializeInstance or getInstance(Context) must run before the no-argument getInstance, which
 * throws otherwise.
 */
package com.zendeto.best.player.game.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String PREF_NAME = "global_config";
    private final SharedPreferences mPref;

    private static PreferencesManager sInstance;
    /**
     * Set only by initializeInstance, and only when that call creates the instance.
     */
    private static Context mContext;

    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Creates the instance on first use without storing the context in mContext.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
        return sInstance;
    }

    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
            mContext = context;
        }
    }

    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public boolean clear() {
        return mPref.edit().clear().commit();
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    public String getAuthKey() {
        // Defaults to "0" when no key was saved.
        return mPref.getString("user_auth_key", "0");
    }

    public void setAuthKey(String authKey) {
        // Setters write with commit, which blocks until the value is on disk, while remove uses
        // apply.
        mPref.edit().putString("user_auth_key", authKey).commit();
    }

    public boolean hasAD() {
        // Defaults to enabled when never set, as does background music.
        return mPref.getBoolean("user_ad", true);
    }

    public void setAD(boolean checked) {
        mPref.edit().putBoolean("user_ad", checked).commit();
    }

    public boolean hasBackgroundMusic() {
        return mPref.getBoolean("user_background_music", true);
    }

    public void setBackgroundMusic(boolean backgroundMusic) {
        mPref.edit().putBoolean("user_background_music", backgroundMusic).commit();
    }

    public long getFirstStartTime() {
        // 0 means no start time has been stored.
        return mPref.getLong("First_Start_Time", 0);
    }

    public void setFirstStartTime(long startTime) {
        mPref.edit().putLong("First_Start_Time", startTime).commit();
    }
}
