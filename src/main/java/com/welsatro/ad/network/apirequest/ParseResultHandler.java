/*
 * Parses a JSON response of the form {code, message, data} and routes it to onSuccess or onError.
 * On success, the "data" string is deserialized with Gson into the handler's type argument T. T is
 * found by reflection on the subclass's generic superclass. Subclasses therefore have to declare a
 * concrete type argument, typically as an anonymous class.
 */
package com.welsatro.ad.network.apirequest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsatro.ad.log.AdLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析处理器
 */
public abstract class ParseResultHandler<T> {
    /**
     * Holds the last raw string passed to parse, and is null until the first call.
     */
    private String source;

    private Type clz;

    public ParseResultHandler() {
        try {
            Type superclass = getClass().getGenericSuperclass();
            // For new ParseResultHandler<PreLoadEntity>() {...}, the type found here is
            // PreLoadEntity. A subclass without a type argument makes this cast throw, leaving clz
            // null, and every parse then ends in onError.
            clz = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } catch (Throwable throwable) {
            clz = null;
        }

    }

    /**
     * Keeps the most recently parsed value. It is overwritten on each successful parse.
     */
    private T entity;

    public abstract void onSuccess(T entity);

    public abstract void onError(String error);

    /**
     * Code 0 with data calls onSuccess. Any other code, an empty data field or a null clz calls
     * onError.
     */
    public void parse(String data) {
        AdLogger.debug("parse", data);
        this.source = data;

        try {
            JSONObject response_json = new JSONObject(data);
            // optString returns "" when "data" is missing, and that counts as empty below. A
            // missing "code" reads as 0.
            String impJson = response_json.optString("data");
            int code = response_json.optInt("code");
            String message = response_json.optString("message");

            if (code != 0) {
                // The message is joined without separators. Code 5 with message "bad" produces
                // "code = 5messagebad".
                onError("code = " + code + "message" + message);
                return;
            }

            if (code == 0) {
                if (!TextUtils.isEmpty(impJson) && clz != null) {

                    // Gson throws its own runtime exceptions, not JSONException. A failure while
                    // deserializing "data" is therefore not caught here and propagates to the
                    // caller of parse.
                    entity = new Gson().fromJson(impJson, clz);
                    onSuccess(entity);
                } else {
                    onError("code = " + code + "message" + message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Input that is not a JSON object, such as "" or plain text, ends up here, and onError
            // receives the parser's message.
            onError(e.getMessage());
        }

    }

    /**
     * Returns the unparsed response text. This is useful for logging or for re-parsing after
     * onError.
     */
    public String getSource() {
        return source;
    }

}
