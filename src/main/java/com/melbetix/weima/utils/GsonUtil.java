/*
 * Wraps one shared Gson set to "yyyy-MM-dd HH:mm:ss", used for both reading and writing dates,
 * plus a check for non-empty JSON containers.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON through one Gson with the server's date format.
 */
public class GsonUtil {

    /**
     * Gson instances can be shared between threads, so one static instance serves all calls.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJsonClass(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * True when the text is a JSON object or array holding at least one entry.
     */
    public static boolean isNotEmpty(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Examples: "{}" and "[]" give false, "[1]" true, a bare number or string false, and
            // malformed text is caught and gives false.
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject().size() > 0;
            }
            return element.isJsonArray() && element.getAsJsonArray().size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
