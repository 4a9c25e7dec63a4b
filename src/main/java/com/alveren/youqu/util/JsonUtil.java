/*
 * Parses JSON into the given class with Gson, returning null for a null or empty string or when
 * Gson throws, so callers test for null instead of catching exceptions.
 */
package com.alveren.youqu.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T parse(String result, Class<T> classOfT) {
        T t = null;
        try {
            if (TextUtils.isEmpty(result)) {
                return t;
            }
            Gson gson = new Gson();
            t = gson.fromJson(result, classOfT);
        } catch (Exception e) {
            // The exception is only printed; the caller sees just the null result.
            e.printStackTrace();
        }

        return t;
    }
}
