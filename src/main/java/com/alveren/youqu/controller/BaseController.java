package com.alveren.youqu.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.listener.IModelChangedListener;

import java.util.List;

/**
 * Base of the controllers. sendAsyncMessage(what, args…) queues the request on the main looper,
 * whose handler hands it to handlerMessage(what, args…); the subclass sends its HTTP request and
 * reports the result through mListener.onModerlChanged(resultId, result…).
 */
public abstract class BaseController {

    protected final String TAG = getClass().getSimpleName();
    protected IModelChangedListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handlerMessage(msg.what, (Object[]) msg.obj);
        }
    };

    public BaseController(Context context) {
    }

    public void setListener(IModelChangedListener listener) {
        mListener = listener;
    }

    public void sendAsyncMessage(int what, Object... args) {
        mHandler.obtainMessage(what, args).sendToTarget();
    }

    protected abstract void handlerMessage(int what, Object... args);

    protected <T> BaseBean<T> parseResult(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseBean.class, clazz).getType());
    }

    protected <T> BaseBean<List<T>> parseListResult(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseBean.class,
                TypeToken.getParameterized(List.class, clazz).getType()).getType());
    }
}
