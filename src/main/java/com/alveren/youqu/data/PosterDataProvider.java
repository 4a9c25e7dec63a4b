/*
 * Fetches poster categories, poster lists, templates, article text and generate-quota data from
 * the server and hands each result to an IDataListener. Each public method creates a Handler on
 * the calling thread, then sends a GET or POST through the inherited get/post helpers with an
 * OkHttp Callback. That callback runs off the calling thread: it reads the body, decodes it when
 * it is not plain JSON, parses it into beans and sends a Message back. In that message, what 1
 * carries the result code plus data and what 2 carries a Throwable. The Handler then calls
 * onDataResponse or onError on the original thread. Calls do not share state; each builds its own
 * Handler, parameters and Callback.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.bean.PosterArticleType;
import com.alveren.youqu.bean.PosterType;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * get, post, getSig, getHandlerMessage, getCode, getData and TAG are not defined here and are used
 * as inherited members.
 */
public class PosterDataProvider extends BaseDataProvider {
    public PosterDataProvider(Context context) {
        super(context);
    }

    public void queryPosterTypes(final IDataListener<ArrayList<PosterType>> dataListener) {
        // new Handler() with no Looper argument binds to the Looper of the thread calling this
        // method, so callers must be on a Looper thread such as the main thread or the constructor
        // throws; listener callbacks then run on that same thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                // what 1 means success with a code and data, what 2 means failure with the
                // Throwable stored as data; any other value reaches neither listener method.
                switch (msg.what) {
                    case 1:
                        // The unchecked cast matches what onResponse sends with what 1 below, an
                        // ArrayList<PosterType>.
                        dataListener.onDataResponse(getCode(msg), (ArrayList<PosterType>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        get(Constants.QUERY_POSTER_TYPES, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure carries no result code; the IOException itself is passed to
                // onError.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no listener the body is neither read nor parsed.
                if (dataListener != null) {
                    try {
                        // string() consumes the whole body, so it can be read only once per
                        // response.
                        String res = response.body().string();
                        // plain responses start with "{", otherwise they are DES encrypted
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        // getJSONArray throws JSONException when "data" is absent or not an array,
                        // which goes to the catch and reaches onError; a missing "code" only
                        // yields "" because optString is used.
                        JSONArray dataArray = rObject.getJSONArray("data");
                        ArrayList<PosterType> posterTypes = new ArrayList<>();
                        PosterType posterType = null;
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            // optInt and optString fall back to 0 and "", so an entry lacking id
                            // or name still becomes a PosterType; an empty array yields an empty
                            // list delivered as success.
                            posterType = new PosterType(dataObj.optInt("id"), dataObj.optString("name"));
                            posterTypes.add(posterType);
                        }

                        handler.sendMessage(getHandlerMessage(1, resultcode, posterTypes));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * Same flow as queryPosterTypes against a different endpoint, mapping the same id/name objects
     * from "data" into PosterArticleType.
     */
    public void queryPosterArticleTypes(final IDataListener<ArrayList<PosterArticleType>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ArrayList<PosterArticleType>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        get(Constants.QUERY_POSTER_ARTICLE_TYPES, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        JSONArray dataArray = rObject.getJSONArray("data");
                        ArrayList<PosterArticleType> posterTypes = new ArrayList<>();
                        PosterArticleType posterType = null;
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.getJSONObject(i);
                            posterType = new PosterArticleType(dataObj.optInt("id"), dataObj.optString("name"));
                            posterTypes.add(posterType);
                        }

                        handler.sendMessage(getHandlerMessage(1, resultcode, posterTypes));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }


    /**
     * One page of posters in a category is requested by POST, and the list is read from "result"
     * rather than "data".
     */
    public void queryPosterByType(int typeId, int page, int pageSize, final IDataListener<ArrayList<Poster>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ArrayList<Poster>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // All values travel as strings, e.g. typeId 3, page 1, pageSize 20 become category_id=3,
        // page=1, pageSize=20.
        params.put("category_id", String.valueOf(typeId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        post(Constants.QUERY_POSTERS_BY_TYPE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        // Logging before and after decoding shows both the raw and the decoded
                        // body.
                        LogUtil.d(TAG, "response1:" + res);
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response2:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        JSONArray dataArray = rObject.getJSONArray("result");
                        ArrayList<Poster> posters = new ArrayList<>();
                        JSONObject dataObj = null;
                        Poster poster = null;
                        for (int i = 0; i < dataArray.length(); i++) {
                            dataObj = dataArray.getJSONObject(i);
                            poster = new Poster();
                            poster.id = dataObj.optInt("id");
                            poster.name = dataObj.optString("name");
                            poster.imageUrl = dataObj.optString("imageUrl");
                            // Wire keys mix camelCase and snake_case; a key that does not match
                            // exactly leaves its field at 0 or "" without any error.
                            poster.imageUrlCompress = dataObj.optString("image_url_compress");
                            poster.width = dataObj.optInt("width");
                            poster.height = dataObj.optInt("height");
                            poster.times = dataObj.optInt("times");
                            poster.realTimes = dataObj.optInt("real_times");
                            poster.isVip = dataObj.optInt("isVip");
                            poster.isPosted = dataObj.optInt("is_posted");
                            posters.add(poster);
                        }

                        handler.sendMessage(getHandlerMessage(1, resultcode, posters));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });

    }

    /**
     * A single template is fetched by id for a user; unlike the list query it also reads the
     * "json" field.
     */
    public void getUserTemplate(int id, String userId, final IDataListener<Poster> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (Poster) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // One timestamp feeds both the timestamp parameter and the sig, so the two always describe
        // the same moment.
        long currentTime= System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("userId", userId);
        params.put("timestamp", String.valueOf(currentTime));
        // The action name "getUserTemplate" and the id go into the signature; a change to either
        // side must keep them in step with what the server checks.
        params.put("sig", getSig(currentTime,"getUserTemplate",id));
        post(Constants.GET_USER_POSTER_TEMPLATE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        // getJSONObject throws when "data" is absent or not an object, reporting
                        // failure; fields not read here, such as realTimes, isPosted and
                        // imageUrlCompress, keep whatever Poster starts with.
                        JSONObject dataObj = rObject.getJSONObject("data");
                        Poster poster = new Poster();
                        poster.id = dataObj.optInt("id");
                        poster.name = dataObj.optString("name");
                        poster.imageUrl = dataObj.optString("imageUrl");
                        poster.json = dataObj.optString("json");
                        poster.width = dataObj.optInt("width");
                        poster.height = dataObj.optInt("height");
                        poster.times = dataObj.optInt("times");
                        poster.isVip = dataObj.optInt("isVip");
                        handler.sendMessage(getHandlerMessage(1, resultcode, poster));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });

    }

    /**
     * The caller's map is sent, after signing, and then reused as the result: uploaded URLs are
     * added into it.
     */
    public void uploadImages(HashMap<String, String> params, final IDataListener<HashMap<String, String>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (HashMap<String, String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Signing works from a copy, so the caller's params hold only their own entries until the
        // response adds to them.
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.putAll(params);
        // The map returned by Constants.getSignStr is what gets posted; baseParams itself is not
        // sent.
        Map<String, String> signParam = Constants.getSignStr(baseParams);
        post(Constants.UPLOAD_POSTER_IMAGE, signParam, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        JSONArray dataArray = rObject.getJSONArray("data");
                        JSONObject dataObj = null;
                        // the uploaded URLs are written back into the caller's map
                        for (int i = 0; i < dataArray.length(); i++) {
                            dataObj = dataArray.getJSONObject(i);
                            // Example: an entry {"key":"bg","url":"u1"} sets params["bg"] to "u1",
                            // overwriting any earlier "bg"; a missing key or url becomes "", so
                            // several such entries collapse into one "" key.
                            params.put(dataObj.optString("key", ""), dataObj.optString("url", ""));
                        }

                        // The data in the success message is the same map object the caller passed
                        // in, not a new one.
                        handler.sendMessage(getHandlerMessage(1, resultcode, params));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });

    }

    /**
     * A template id, user id and image string are sent to the server, which answers with the
     * generated poster's URL.
     */
    public void generatePoster(int id, String userId, String image, final IDataListener<String> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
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
        long currentTime= System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("userId", userId);
        // The image string is sent under "json" and is also the value signed, together with the
        // action name "generatePosterImage".
        params.put("json", image);
        params.put("timestamp", String.valueOf(currentTime));
        params.put("sig", getSig(currentTime,"generatePosterImage",image));
        post(Constants.GENERATE_POSTER_IMAGE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, "response:" + res);
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        JSONObject dataObj = rObject.getJSONObject("data");
                        // getString throws when "url" is absent, unlike optString, so a reply
                        // without a URL reaches onError rather than returning "".
                        String url = dataObj.getString("url");
                        handler.sendMessage(getHandlerMessage(1, resultcode, url));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });

    }

    /**
     * Article strings are requested for a label name with paging, and the list is nested inside an
     * encoded "result" field.
     */
    public void queryArticleByType(String name, int page, int pageSize, final IDataListener<ArrayList<String>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ArrayList<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("label_name", name);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        post(Constants.QUERY_ARTICLE_BY_TYPE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        // the result field is encrypted separately
                        String stringData = rObject.optString("result");
                        // This decode runs on every response regardless of the brace check above,
                        // using the key named ARTICLE_DES_KEY; the decoded text must parse as a
                        // JSON array or the catch reports failure.
                        stringData = DesEcbUtil.decodeValue("ARTICLE_DES_KEY", stringData);
                        JSONArray dataArray = new JSONArray(stringData);
                        ArrayList<String> stringList = new ArrayList<>();
                        // Array order is kept, with each element added as one string.
                        for (int i = 0; i < dataArray.length(); i++) {
                            stringList.add(dataArray.getString(i));
                        }

                        handler.sendMessage(getHandlerMessage(1, resultcode, stringList));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * A POST carrying only signing parameters asks the server to deduct generate quota; on success
     * the data delivered is the server's "msg" text.
     */
    public void reduceGenerateQuota(final IDataListener<String> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        // The event goes out before onDataResponse for every what 1 message,
                        // whatever the code says, and only when a listener exists, because the
                        // early return above skips it otherwise.
                        EventBus.getDefault().post("generateQuotaChanged");
                        dataListener.onDataResponse(getCode(msg), (String) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        HashMap<String, String> baseParams = new HashMap<>();
        Map<String, String> signParam = Constants.getSignStr(baseParams);
        post(Constants.GENERATE_POSTER_DEDUCTION_QUOTA, signParam, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        JSONObject rObject = new JSONObject(res);
                        String resultcode = rObject.optString("code");
                        // A missing "msg" gives "", which is still delivered as success.
                        String msg = rObject.optString("msg");
                        handler.sendMessage(getHandlerMessage(1, resultcode, msg));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                } else {
                    // With no listener the response is closed without reading its body.
                    response.close();
                }
            }
        });
    }

    /**
     * The given timestamp is used only to build the encryptkey parameter; no timestamp parameter
     * is added here directly.
     */
    public void addPosterGenerateTimes(Long timestamp, final IDataListener<BaseBean<Integer>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<Integer>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        HashMap<String, String> baseParams = new HashMap<>();
        Map<String, String> signParam = Constants.getSignStr(baseParams);
        // encryptkey is added after getSignStr has run on an empty map, so it is not among the
        // entries that call saw; put also requires the returned map to be mutable.
        signParam.put("encryptkey", EncryptKeyUtils.generateEncryptKey(timestamp));
        post(Constants.ADD_GENERATE_POSTER_TIMES, signParam, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String res = response.body().string();
                        if (!res.startsWith("{")) {
                            res = DesEcbUtil.decodeValue("RESPONSE_DES_KEY", res);
                        }
                        LogUtil.d(TAG, res);
                        JSONObject rObject = new JSONObject(res);
                        // The code and msg are copied into the bean, and the code is also passed
                        // separately as the message code.
                        BaseBean<Integer> baseBean = new BaseBean<>();
                        baseBean.setCode(rObject.optString("code"));
                        baseBean.setMsg(rObject.optString("msg"));
                        // A missing "result" object throws and reaches onError; a result object
                        // without remain_compose_poster gives 0.
                        JSONObject result = rObject.getJSONObject("result");
                        baseBean.setResult(result.optInt("remain_compose_poster", 0));

                        handler.sendMessage(getHandlerMessage(1, baseBean.getCode(), baseBean));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }
}
