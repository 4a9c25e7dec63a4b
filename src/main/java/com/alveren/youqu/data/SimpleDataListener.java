/*
 * No-op IDataListener, so callers can subclass it and override only the callbacks they need.
 */
package com.alveren.youqu.data;

public class SimpleDataListener<T> implements IDataListener<T> {
    @Override
    public void onDataResponse(String resultCode, T data) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onProgress(String url, long current, long total) {

    }
}
