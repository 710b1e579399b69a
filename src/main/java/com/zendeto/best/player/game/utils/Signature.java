package com.zendeto.best.player.game.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: MD5 hex of the key=value pairs sorted by key, joined with '&', followed by
 * the signing key. A null value counts as "".
 */
public class Signature {
    private final String mKey;
    /**
     * TreeMap keeps the keys sorted, so insertion order does not change the string. A repeated key
     * replaces its value, and a null key throws NullPointerException.
     */
    private final Map<String, Object> mParams = new TreeMap<>();

    public Signature(String key) {
        mKey = key;
    }

    public void putAll(Map<String, ?> map) {
        mParams.putAll(map);
    }

    public String reckon() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // The key follows the last pair with no separator. For example, a=1 and b=2 with key K
        // give "a=1&b=2K".
        sb.append(mKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
