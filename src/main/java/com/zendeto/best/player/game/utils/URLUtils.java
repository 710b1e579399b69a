/*
 * Builds signed request parameters: a map of app, system, network, locale, location and user
 * fields is merged with caller parameters, signed by Signature under SIGN_KEY, and turned into a
 * query string that starts with _sign. postUrlSign signs the caller's map alone.
 */
package com.zendeto.best.player.game.utils;

import android.content.Context;

import com.zendeto.best.player.game.manager.RemoteManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class URLUtils {

    private static final String TAG = "URLUtils";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Each call puts a fresh timestamp in args.ts, so the sign changes between calls even when all
     * other fields match; spaces are removed from model and manufacturer.
     */
    private static Map<String, String> getBaseInfo(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("args.vc", String.valueOf(SysUtils.getVersionCode(context)));
        map.put("args.vn", SysUtils.getVersionName(context));
        map.put("args.sys", "android");
        map.put("args.sysver", SysUtils.getSystemVersion());
        map.put("args.net", String.valueOf(ad.util.DeviceInfo.getNetworkType(context)));
        map.put("args.model", SysUtils.getSystemModel().replace(" ", ""));
        map.put("args.manufacturer", SysUtils.getManufacturer().replace(" ", ""));
        map.put("args.pkg", context.getPackageName());
        map.put("args.lang", SysUtils.getSystemLanguage());
        map.put("args.timezone", SysUtils.getCurrentTimeZone());
        map.put("args.ts", String.valueOf(System.currentTimeMillis()));
        map.put("args.city", RemoteManager.getInstance(context).getCity());
        map.put("args.province", RemoteManager.getInstance(context).getProvince());
        map.put("args.userId", UID.getUID(context));
        return map;
    }

    private static String getSign(Map map) {
        Signature signature = new Signature(SIGN_KEY);
        signature.putAll(map);
        return signature.reckon();
    }


    public static String getUrlParams(Context context, Map<String, String> map) {

        Map<String, String> baseMap = getBaseInfo(context);

        if (map != null && map.size() > 0) {
            // Caller entries replace base entries that have the same key.
            baseMap.putAll(map);
        }

        // Signs the raw values before URL encoding, and _sign itself is not part of its own input.
        String sign = getSign(baseMap);

        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append("?");
        stringBuilder.append("_sign=").append(sign);
        // HashMap iteration order is unspecified, so parameter order in the string can vary; keys
        // are appended unencoded, values use URLEncoder's one-argument form with the platform
        // default charset, and null values give "key=".
        Iterator<Map.Entry<String, String>> iter = baseMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            stringBuilder.append("&").append(entry.getKey()).append("=");
            if (entry.getValue() != null) {
                stringBuilder.append(URLEncoder.encode(entry.getValue()));
            }
        }

        return stringBuilder.toString();
    }


    /**
     * Signs only the given map, without any of the base fields.
     */
    public static String postUrlSign(Context context, Map<String, String> map) {
        return getSign(map);
    }


}
