/*
 * Lazily created holder for a private SharedPreferences file and one Editor, through which callers
 * write and commit.
 */
package ad.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static PreferenceStore instance;

    public void initialize(Context context) {
        // Loads only while a field is null; a thrown exception is swallowed and leaves them null.
        if (preferences == null || editor == null) {
            try {
                preferences = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
                editor = preferences.edit();
            } catch (Exception e) {
            }
        }
    }
    
    public PreferenceStore(Context context) {
        initialize(context);
    }
    
    public static PreferenceStore getInstance(Context context) {
        // Only the first call's context is used.
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

}
