package report.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Umeng app key, and the event whose first occurrence starts Umeng.
 */
public class InitConfig {

    public String appKey;
    public String event;

    /**
     * Missing keys become empty strings, not null.
     */
    public static InitConfig fromJson(JSONObject jsonObject) {
        InitConfig config = new InitConfig();
        config.appKey = jsonObject.optString("appKey");
        config.event = jsonObject.optString("event");
        return config;
    }

    /**
     * Writes the same two keys that fromJson reads, so the cached config reads back the same.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("appKey", appKey).put("event", event);
    }

}
