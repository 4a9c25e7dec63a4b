/*
 * Same parsing as HttpRespon, used for multipart uploads, with an added onProgress hook that
 * HttpUtil.doFilePost feeds from the request's progress callback.
 */
package com.alveren.youqu.util;

import android.text.TextUtils;

public abstract class HttpRespon2<T> {

    Class<T> t;

    public HttpRespon2(Class<T> t) {
        this.t = t;
    }

    public void parse(String result) {
        // A null or empty body is reported as an error and never parsed.
        if (TextUtils.isEmpty(result)) {
            onError("网络不给力，请稍后再试");
            return;
        }

        if (t == String.class) {
            onSuccess((T) result);
            return;
        }
        T object = JsonUtil.parse(result, t);
        if (object == null) {
            onError("网络不给力，请稍后再试");
        } else {
            onSuccess(object);
        }
    }

    public abstract void onSuccess(T object);

    public abstract void onError(String msg);

    /**
     * Receives the progress value, total size and request id exactly as OkHttpUtils passes them to
     * inProgress.
     */
    public abstract void onProgress(float progress, long total, int id);

}
