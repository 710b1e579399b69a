/*
 * Holds the register and payment trigger event ids parsed from a server JSON object, where a
 * missing key gives an empty string through optString.
 */
package report.core;

import org.json.JSONObject;

public class DeepConfig {

    public String registerEvent;
    public String paymentEvent;

    public static DeepConfig fromJson(JSONObject jsonObject) {
        DeepConfig config = new DeepConfig();
        config.registerEvent = jsonObject.optString("re");
        config.paymentEvent = jsonObject.optString("pa");
        return config;
    }

}
