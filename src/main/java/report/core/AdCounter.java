package report.core;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad show and click counts, kept in preferences as {network: {id: count}} under the given key
 * (key_ad_show_counter_map or key_ad_click_counter_map) until they are uploaded.
 */
public class AdCounter {

    public static final AdCounter INSTANCE = new AdCounter();

    /**
     * Read, change and write happen under the instance lock, so two increments at once are not
     * lost. On a JSON error the kept counts stay as they were.
     */
    public synchronized void increment(String prefKey, String network, String id) {
        JSONObject map = read(prefKey);
        try {
            JSONObject counts = map.optJSONObject(network);
            if (null == counts) {
                counts = new JSONObject();
                map.put(network, counts);
            }
            // A missing id starts at 0, so the first call stores 1.
            counts.put(id, counts.optLong(id, 0) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        SdkUtils.getPreferences().edit().putString(prefKey, map.toString()).apply();
    }

    /**
     * An empty object when nothing is counted.
     */
    public synchronized JSONObject read(String prefKey) {
        JSONObject map = SdkUtils.readJson(prefKey);
        return null == map ? new JSONObject() : map;
    }

    /**
     * Takes the uploaded counts off the kept ones. Counts added meanwhile stay for the next upload.
     */
    public synchronized void subtract(String prefKey, JSONObject sent) {
        JSONObject map = read(prefKey);
        for (Iterator<String> networks = sent.keys(); networks.hasNext(); ) {
            String network = networks.next();
            JSONObject sentCounts = sent.optJSONObject(network);
            JSONObject counts = map.optJSONObject(network);
            // A network that was not sent, or is no longer kept, is left as it is.
            if (null == sentCounts || null == counts) {
                continue;
            }
            for (Iterator<String> ids = sentCounts.keys(); ids.hasNext(); ) {
                String id = ids.next();
                // Example: 7 kept and 5 sent leaves 2. A result at or below zero removes the id.
                long left = counts.optLong(id, 0) - sentCounts.optLong(id, 0);
                if (left > 0) {
                    try {
                        counts.put(id, left);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    counts.remove(id);
                }
            }
            // Empty networks are dropped, so a fully sent map has length 0 and EventUploader skips
            // its next upload.
            if (counts.length() == 0) {
                map.remove(network);
            }
        }
        SdkUtils.getPreferences().edit().putString(prefKey, map.toString()).apply();
    }

}
