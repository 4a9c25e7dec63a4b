/*
 * Base callback that turns a raw response body into a T and reports it through onSuccess, or
 * reports onError with a message. A class of String passes the body through unparsed.
 */
package com.alveren.youqu.util;

import android.text.TextUtils;

public abstract class HttpRespon<T> {

    private final String TAG = "HttpRespon";
    Class<T> t;

    public HttpRespon(Class<T> t) {
        this.t = t;
    }

    public void parse(String result) {
        // A null or empty body is reported as an error and never parsed.
        if (TextUtils.isEmpty(result)) {
            onError("网络不给力，请稍后再试1");
            return;
        }

        if (t == String.class) {
            onSuccess((T) result);
            return;
        }
        // JsonUtil returns null both for malformed JSON and for failed mapping, and both end in
        // onError.
        T object = JsonUtil.parse(result, t);
        if (object == null) {
            LogUtil.d(TAG, "JsonUtil.parse return null");
            onError("网络不给力，请稍后再试2");
        } else {
            onSuccess(object);
        }
    }

    public abstract void onSuccess(T object);

    public abstract void onError(String msg);
}
