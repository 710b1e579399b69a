package com.zendeto.best.player.game.manager;

import android.content.Context;

import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Remote config. check() fetches it and keeps the answer in preferences; until something is
 * fetched the defaults apply: the shell's own (Welsatro) ads first with no daily limit, and no
 * resume-splash switch beyond ActivityMonitor's rules.
 */
public class RemoteManager {
    private static final String TAG = "RemoteManager";
    private static final String KEY_CONFIG = "remote_config";
    private static RemoteManager sInstance;

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Replaced on OkHttp's callback thread and read from others, hence volatile.
     */
    private volatile JSONObject mConfig;

    public static synchronized RemoteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private RemoteManager(Context context) {
        mContext = context;
        // The stored answer is read synchronously. Missing or bad JSON gives an empty object, so
        // the defaults apply.
        mConfig = parse((String) SharedPreferencesUtil.getParam(context, KEY_CONFIG, "{}"));
    }

    /**
     * Any parse failure gives an empty object rather than null, so the getters never see null.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void check() {
        // The host comes from the system property remote.host, with a default when it is unset.
        String url = System.getProperty("remote.host", "http://remote.example") + "/api/remote_config"
                + URLUtils.getUrlParams(mContext, null);
        // Asynchronous: the answer arrives on an OkHttp thread, and nothing waits for it.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.D(TAG, "check failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body closes the response, including on the non-2xx path below.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    LOG.D(TAG, "check failed: HTTP " + response.code());
                    return;
                }
                try {
                    // Only a body that parses replaces and persists the config. A bad body keeps
                    // the previous one.
                    mConfig = new JSONObject(body);
                    SharedPreferencesUtil.setParam(mContext, KEY_CONFIG, body);
                    LOG.D(TAG, "config: " + body);
                } catch (JSONException e) {
                    LOG.E(TAG, "bad config: " + body, e);
                }
            }
        });
    }

    /**
     * type is "reward" or "fullscreen".
     */
    public boolean isWelsaTroFirst(String type) {
        JSONObject first = mConfig.optJSONObject("welsatro_first");
        // A missing object or key counts as true.
        return first == null || first.optBoolean(type, true);
    }

    /**
     * Daily limit of Welsatro shows for type.
     */
    public int WelsaTroShowTime(String type) {
        JSONObject times = mConfig.optJSONObject("welsatro_show_time");
        // A missing object or key gives Integer.MAX_VALUE, which means no limit.
        return times == null ? Integer.MAX_VALUE : times.optInt(type, Integer.MAX_VALUE);
    }

    public String getCity() {
        return mConfig.optString("city", "");
    }

    public String getProvince() {
        return mConfig.optString("province", "");
    }

    /**
     * Handed to the game as is.
     */
    public String getHostUrl() {
        return mConfig.optString("host_url", "");
    }

    /**
     * Whether the resume splash may show when an ad screen (e.g. FullScreenAD) comes up.
     */
    public boolean getADSplashShow() {
        // Defaults to false when the key is absent.
        return mConfig.optBoolean("ad_splash_show", false);
    }

    /**
     * Whether the resume splash may show when the user comes back to the same screen.
     */
    public boolean getAppSplashShow() {
        // Defaults to true when the key is absent.
        return mConfig.optBoolean("app_splash_show", true);
    }
}
