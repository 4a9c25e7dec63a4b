/*
 * Sends a message-deletion request and reports the outcome asynchronously. deleteMessage builds
 * the parameters from the type, posts them, reads code and msg from the JSON reply inside the
 * OkHttp callback, and hands them to a Handler created on the calling thread, which calls
 * onDataResponse for what 1 and onError for what 2.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageProvider extends BaseDataProvider {

    public MessageProvider(Context context) {
        super(context);
    }

    /**
     * Which id field is sent depends on type; the Handler is created first, so this must be called
     * on a thread with a Looper.
     */
    public void deleteMessage(int type, String recentId, Set<String> set, final IDataListener<String> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (String) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        params = Constants.getSignStr(params);
        params.put("type", String.valueOf(type));
        // Types 1 and below, including 0 and negatives, send recent_id alone.
        if (type <= 1)
            params.put("recent_id", recentId);
        // Type 2 sends the set as one comma-joined string, e.g. {"7","9"} becomes "7,9" in the
        // set's iteration order, and an empty set becomes an empty string; other types send only
        // type.
        if (type == 2)
            params.put("record_ids", StringUtils.join(set, ","));
        post(Constants.DELETE_MESSAGE, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) {
                    return;
                }

                try {
                    String ret = response.body().string();
                    LogUtil.d(TAG, "response:" + ret);
                    JSONObject obj = new JSONObject(ret);
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    // Success only means the reply parsed; code is passed through for the listener
                    // to check.
                    handler.sendMessage(getHandlerMessage(1, code, msg));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }
}
