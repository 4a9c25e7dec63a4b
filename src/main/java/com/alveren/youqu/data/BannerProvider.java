/*
 * Fetches the banner list for one type and delivers it on the thread that called queryBanner. The
 * OkHttp callback parses the reply on its own thread, then posts a Message to a Handler created in
 * queryBanner: what 1 carries the code string and the list, and what 2 carries the failure.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Banner 列表（GET_FLOW_BANNER，按类型）
 */
public class BannerProvider extends BaseDataProvider {

    public BannerProvider(Context context) {
        super(context);
    }

    public void queryBanner(int type, final IDataListener<ArrayList<FlowBannerBean>> dataListener) {
        // Handler() binds to the calling thread's Looper, so queryBanner must be called from a
        // thread that has one, such as the main thread; the listener then runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With no listener the result is dropped; onResponse checks as well and skips
                // parsing.
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ArrayList<FlowBannerBean>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        post(Constants.GET_FLOW_BANNER, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure sends the IOException as the data, with a null code.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) {
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtil.d(TAG, "response:" + string);
                    Gson gson = new Gson();
                    JsonObject json = gson.fromJson(string, JsonObject.class);
                    // Only the result field is parsed into the list; a body of
                    // {"code":1,"result":[]} gives code "1" and an empty list.
                    ArrayList<FlowBannerBean> banners = gson.fromJson(json.get("result"),
                            new TypeToken<ArrayList<FlowBannerBean>>() {
                            }.getType());
                    // A missing code field makes json.get return null and throws
                    // NullPointerException, which the catch below turns into an error message.
                    handler.sendMessage(getHandlerMessage(1, json.get("code").getAsString(), banners));
                } catch (RuntimeException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }
}
