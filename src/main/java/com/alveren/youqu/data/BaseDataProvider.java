package com.alveren.youqu.data;

import android.content.Context;
import android.os.Message;

import com.alveren.youqu.util.EncryptKeyUtils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the data providers: raw OkHttp requests whose callbacks run on OkHttp's thread, and the
 * Message helpers the providers use to hand a result (code + data) to a Handler.
 */
public class BaseDataProvider {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected final String TAG = getClass().getSimpleName();

    public BaseDataProvider(Context context) {
    }

    /**
     * Form post; null params send an empty form.
     */
    protected void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), StringUtils.defaultString(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(url).post(builder.build()), callback);
    }

    /**
     * JSON post of the given text. The parameter is an Object so that post(url, null, cb) picks the
     * form overload.
     */
    protected void post(String url, Object json, Callback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, String.valueOf(json))), callback);
    }

    protected void get(String url, Callback callback) {
        get(url, null, callback);
    }

    protected void get(String url, Map<String, String> params, Callback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()), callback);
    }

    private void enqueue(Request.Builder request, Callback callback) {
        client.newCall(request.addHeader("version", "3.4.0").build()).enqueue(callback);
    }

    /**
     * sig = md5(md5(scope + args + timestamp) + salt), as EncryptKeyUtils builds the encryptkey.
     */
    protected String getSig(long timestamp, String scope, Object... args) {
        return EncryptKeyUtils.generateEncryptKey(scope, StringUtils.join(args), timestamp);
    }

    protected Message getHandlerMessage(int what, String code, Object data) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        message.getData().putString("code", code);
        return message;
    }

    protected String getCode(Message message) {
        return message.getData().getString("code");
    }

    protected Object getData(Message message) {
        return message.obj;
    }
}
