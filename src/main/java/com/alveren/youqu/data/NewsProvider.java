/*
 * Fetches a news list and delivers it as News2 items. queryNews posts only the type, accepts a
 * reply that is either plain JSON or text decoded through DesEcbUtil, parses the data array into
 * items inside the OkHttp callback, and passes them through a Handler created on the calling
 * thread, which invokes onDataResponse for what 1 and onError for what 2.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alveren.youqu.bean.News2;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsProvider extends BaseDataProvider {
    public NewsProvider(Context context) {
        super(context);

    }

    /**
     * type is sent as its decimal string; the listener receives an ArrayList, matching the cast in
     * the Handler.
     */
    public void queryNews(int type, final IDataListener<ArrayList<News2>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ArrayList<News2>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        // No getSignStr call here, so type is the only parameter sent.
        params.put("type", String.valueOf(type));
        post(Constants.QUERY_NEWS_LIST, params, new okhttp3.Callback() {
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
                    // responses not in plain JSON are DES-encrypted
                    if (!ret.startsWith("{")) {
                        // The test looks only at the first character, so a JSON body with leading
                        // whitespace would also go to decodeValue; the decoded text is then parsed
                        // like a plain reply.
                        ret = DesEcbUtil.decodeValue("YOUR_DES_KEY", ret);
                    }
                    // Logged after decoding, so the log shows the readable text.
                    LogUtil.d(TAG, "response:" + ret);
                    JSONObject ojb = new JSONObject(ret);
                    String code = ojb.optString("code");
                    // This reply keeps its items under data; a missing or non-array data throws
                    // JSONException and reaches onError.
                    JSONArray array = ojb.getJSONArray("data");
                    ArrayList<News2> news = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        News2 temp = new News2();
                        // id defaults to 0 and title to an empty string when absent.
                        temp.id = obj.optInt("id");
                        temp.title = obj.optString("title");
                        news.add(temp);
                    }

                    // An empty data array still gives a successful, empty list.
                    handler.sendMessage(getHandlerMessage(1, code, news));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }
}
