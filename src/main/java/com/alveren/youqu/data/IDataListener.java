/*
 * Receives a provider's results: code with data, errors, or transfer progress.
 */
package com.alveren.youqu.data;

public interface IDataListener<T> {
    void onDataResponse(String code, T data);

    void onError(Throwable throwable);

    void onProgress(String status, long currrentSize, long totalSize);
}
