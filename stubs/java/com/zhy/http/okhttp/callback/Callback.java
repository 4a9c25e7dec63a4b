// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the callback of
// a request. parseNetworkResponse runs on OkHttp's worker thread, the rest on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
