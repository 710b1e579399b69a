/*
 * Forwards change events from one private preferences file to a set of listeners. The constructor
 * registers the dispatcher on that file, and every change goes to each listener currently in the
 * set.
 */
package ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrefsChangeDispatcher implements OnSharedPreferenceChangeListener {

    private static final String PREFS_NAME = "base_shared_perf";

    @SuppressLint("StaticFieldLeak")
    public static PrefsChangeDispatcher instance = null;

    public final SharedPreferences preferences;
    /**
     * Backed by a synchronized HashSet, so adding the same listener twice keeps one copy and that
     * listener is notified once per change.
     */
    public Set<OnSharedPreferenceChangeListener> listeners = Collections.synchronizedSet(new HashSet<OnSharedPreferenceChangeListener>());

    public PrefsChangeDispatcher(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // sharedPreferences 都是同一个
        for (OnSharedPreferenceChangeListener listener : listeners) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
