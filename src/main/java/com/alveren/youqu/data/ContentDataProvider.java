/*
 * Wraps a set of content-related server calls that all follow one pattern. Each public method
 * builds a Handler bound to the calling thread and fills a parameter map or query string. It then
 * hands the request to the inherited post or get with an OkHttp Callback. The callback reads the
 * whole body, runs it through DesEcbUtil when it does not start with '{', and parses it with
 * org.json or Gson into beans. It then sends a message whose what is 1 for a parsed reply or 2 for
 * a network or JSON failure, and the Handler forwards that to the IDataListener as onDataResponse
 * or onError on the caller's thread.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.alveren.youqu.bean.AlbumBean;
import com.alveren.youqu.bean.AlbumCoverBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.DateStyleBean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.ImageBean;
import com.alveren.youqu.bean.LunarBean;
import com.alveren.youqu.bean.News;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 内容相关数据
 * <p>消息类型: 1 请求成功, 2 请求失败<p>
 */
public class ContentDataProvider extends BaseDataProvider {

    /**
     * Passes the context to BaseDataProvider, which supplies post, get, getSig, getHandlerMessage,
     * getCode, getData and TAG, all used by every request method below.
     */
    public ContentDataProvider(Context context) {
        super(context);
    }

    /**
     * 获取用户专辑列表
     *
     * @param uid          用户ID
     * @param page         当前页
     * @param pageSize     每页大小
     * @param dataListener 数据监听者
     */
    public void queryUserContentList(String uid, int page, int pageSize,
                                     final IDataListener<BaseBean<AlbumBean>> dataListener) {
        // The no-argument Handler binds to the Looper of the thread running this method, so this
        // must be called on a thread that has one, such as the main thread; otherwise the
        // constructor throws. The listener is then always invoked on that thread, whatever thread
        // the OkHttp callback ran on.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With no listener the message is dropped; the network callback also skips parsing
                // in that case, so nothing is delivered.
                if (dataListener == null) {
                    return;
                }
                // what 1 carries a response code and the parsed BaseBean; what 2 carries the
                // Throwable from a failed call or parse. Any other value reaches neither listener
                // method.
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<AlbumBean>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The logged-in user's id is read from preferences under "uid" and sent as login_uid,
        // separately from the uid whose albums are listed, so the two may differ.
        String loginId = SharePreferenceUtil.getString("uid");
        map.put("login_uid", loginId);
        // Paging values are sent as decimal strings, e.g. page 2 and pageSize 20 become "2" and
        // "20".
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // The raw map is posted as is, unlike most calls here, which first pass the map through
        // Constants.getSignStr.
        post(Constants.QUERY_USER_CONTENT_LIST, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network IOException becomes a what 2 message with no code and the exception as
                // its data, which the Handler passes to onError.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Without a listener the response body is never read.
                if (dataListener != null) {
                    try {
                        // string() reads the entire body into memory and can be consumed only
                        // once, so it is read before any decoding.
                        String result = response.body().string();
                        // Any body that does not begin with '{', including one with leading
                        // whitespace, is treated as DES-encoded and decoded with a fixed key
                        // before parsing.
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        LogUtil.d(TAG, result);
                        // If the text, decoded or not, is not a JSON object, a JSONException is
                        // thrown and reported as what 2.
                        JSONObject resultJson = new JSONObject(result);
                        // optString yields an empty string when "code" or "msg" is missing, so the
                        // bean never holds null here.
                        BaseBean<AlbumBean> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"));
                        // getJSONObject throws when "result" is absent or not an object, so such a
                        // reply goes to onError rather than onDataResponse.
                        JSONObject obj = resultJson.getJSONObject("result");
                        // Stays null when "result" has neither "base_info" nor "list", in which
                        // case the listener receives a bean whose result is null.
                        AlbumBean album = null;
                        // Profile fields are copied one by one from server keys; absent string
                        // keys become empty strings and absent numeric keys become 0.
                        if (obj.has("base_info")) {
                            album = new AlbumBean();
                            JSONObject other = obj.getJSONObject("base_info");
                            album.cover = other.optString("bg_cover");
                            album.sign = other.optString("gx_sign");
                            album.icon = other.optString("headimg");
                            album.viewCount = other.optInt("my_view_cnt");
                            album.name = other.optString("name");
                            album.uid = other.optInt("uid");
                            album.isShow = other.optInt("is_show");
                            album.stickId = other.optInt("stick_id");
                        }
                        // A "list" without "base_info" still produces a bean, holding only the
                        // content list with every profile field left at its default.
                        if (obj.has("list")) {
                            if (album == null) {
                                album = new AlbumBean();
                            }
                            JSONArray array = obj.getJSONArray("list");
                            Gson gson = new Gson();
                            // Gson maps each array element onto DetailBean.ResultEntity by field
                            // name; Arrays.asList gives a fixed-size list, so callers that add or
                            // remove items get UnsupportedOperationException.
                            List<DetailBean.ResultEntity> lst = Arrays.asList(gson.fromJson(array.toString(), DetailBean.ResultEntity[].class));
                            album.contentList = lst;
                        }
                        data.setResult(album);
                        // The code travels twice, inside the bean and as the message's own code,
                        // which the Handler reads back with getCode.
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 修改专辑封面
     *
     * @param cover        封面地址（URL）
     * @param dataListener 监听者
     */
    public void modifyAlbumCover(String cover, final IDataListener<BaseBean<String>> dataListener) {
        // Same dispatch as the other handlers: 1 delivers the BaseBean<String>, 2 delivers the
        // error, on the thread that called this method.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // The cover is sent under bg_cover, the same key the album queries read back as the cover
        // address.
        map.put("bg_cover", cover);
        // The map goes through Constants.getSignStr before posting, rather than being sent raw.
        post(Constants.MODIFY_ALBUM_COVER, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        LogUtil.d(TAG, result);
                        JSONObject resultJson = new JSONObject(result);
                        // msg is passed twice, so the bean's result slot holds the same text as
                        // its message; no other field of the reply is read.
                        BaseBean<String> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"), resultJson.optString("msg"));
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 查询专辑封面审核列表
     *
     * @param uid          用户ID
     * @param page         当前页
     * @param pageSize     每页大小
     * @param dataListener 数据监听者
     */
    public void queryAlbumCoverAuditList(String uid, int page, int pageSize,
                                         final IDataListener<BaseBean<List<AlbumCoverBean>>> dataListener) {
        // Bound to the calling thread's Looper, so results reach the listener on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<List<AlbumCoverBean>>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Built the same way as in queryUserContentList: target uid, stored login uid and paging
        // values, posted unsigned.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        String loginId = SharePreferenceUtil.getString("uid");
        map.put("login_uid", loginId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        post(Constants.QUERY_ALBUM_COVER_AUDIT_LIST, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        LogUtil.d(TAG, result);
                        JSONObject resultJson = new JSONObject(result);
                        BaseBean<List<AlbumCoverBean>> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"));
                        // Here "result" must be an array; an object or a missing key throws and is
                        // reported through onError.
                        JSONArray array = resultJson.getJSONArray("result");
                        List<AlbumCoverBean> albums = new ArrayList<>();
                        // An empty array yields an empty list rather than null, so the listener
                        // can rely on a non-null result for a parsed reply.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject other = array.getJSONObject(i);
                            AlbumCoverBean album = new AlbumCoverBean();
                            album.id = other.optInt("id");
                            album.cover = other.optString("bg_cover");
                            // Each entry carries a full cover and a compressed one; both addresses
                            // are kept so the caller can pick either.
                            album.smallCover = other.optString("bg_cover_compress");
                            album.icon = other.optString("headimg");
                            album.isShow = other.optInt("is_show");
                            album.viewCount = other.optInt("my_view_cnt");
                            album.name = other.optString("name");
                            album.uid = other.optInt("uid");
                            // The upload time arrives in seconds and Date needs milliseconds, e.g.
                            // 1500000000 becomes 1500000000000; a missing value defaults to 0,
                            // giving Date(0).
                            album.uploadTime = new Date(other.optLong("cover_uploadtime", 0) * 1000);
                            albums.add(album);
                        }
                        data.setResult(albums);
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 审核专辑封面
     *
     * @param auditList    提交列表
     * @param dataListener 监听者
     */
    public void auditAlbumCover(List<Map<String, Object>> auditList, final IDataListener<BaseBean<String>> dataListener) {
        // Same dispatch as the other handlers; the delivered bean's result is the reply's msg
        // text.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Gson serialises the whole audit list into one JSON string, e.g. a list holding one map
        // {"id": 5} becomes [{"id":5}], sent as examine_data.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The auditing user's id comes from preferences under "uid", not from a parameter.
        map.put("uid", SharePreferenceUtil.getString("uid"));
        map.put("examine_data", gson.toJson(auditList));
        // Logs the serialised payload before sending, so the exact examine_data text can be
        // checked against the server's reply.
        LogUtil.d(TAG, map.get("examine_data"));
        // Signed through Constants.getSignStr like the other write calls.
        post(Constants.AUDIT_ALBUM_COVER, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        LogUtil.d(TAG, result);
                        JSONObject resultJson = new JSONObject(result);
                        // Only code and msg are read; msg fills both the message and the result
                        // slot of the bean.
                        BaseBean<String> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"), resultJson.optString("msg"));
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 内容置顶展示
     *
     * @param cid          内容文章id
     * @param dataListener 监听者
     */
    public void stickContent(int cid, final IDataListener<BaseBean<String>> dataListener) {
        // Same dispatch as the other handlers, bound to the caller's thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // The content id is sent as a decimal string, e.g. 42 becomes "42".
        map.put("content_id", String.valueOf(cid));
        post(Constants.STICK_CONTENT, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        LogUtil.d(TAG, result);
                        JSONObject resultJson = new JSONObject(result);
                        // No payload beyond code and msg is read from the reply.
                        BaseBean<String> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"), resultJson.optString("msg"));
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 获取新闻列表
     *
     * @param dataListener 监听者
     */
    public void getNews(final IDataListener<BaseBean<List<News>>> dataListener) {
        // Delivers a BaseBean holding a list of News items, or an error, on the calling thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<List<News>>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // An empty map is still passed through getSignStr, so the request carries whatever that
        // method adds even with no parameters.
        Map<String, String> map = new HashMap<>();
        post(Constants.GET_NEWS, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        // The outer envelope supplies the bean's code and msg, but the code sent
                        // with the message is taken from the inner, decoded object further down.
                        JSONObject resultJson = new JSONObject(result);
                        BaseBean<List<News>> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"));
                        // The useful payload sits in the "encrypt" field and is decoded a second
                        // time with a separate key, on top of any decoding of the whole body.
                        result = resultJson.optString("encrypt");
                        result = DesEcbUtil.decodeValue("YOUR_NEWS_DES_KEY", result);
                        LogUtil.d(TAG, result);
                        // The decoded inner text must itself be a JSON object containing "list";
                        // if not, the JSONException is reported through onError.
                        JSONObject other = new JSONObject(result);
                        JSONArray jsonArray = other.getJSONArray("list");
                        // An empty list leaves the bean's result unset rather than an empty list,
                        // so listeners should allow for that.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<News> newsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                News news = new News();
                                // Each field defaults to an empty string when absent, so a News
                                // item never holds null in these four fields.
                                news.name = obj.optString("name", "");
                                news.value = obj.optString("value", "");
                                news.header = obj.optString("header", "");
                                news.selectName = obj.optString("selectName", "");
                                newsList.add(news);
                            }
                            data.setResult(newsList);
                        }
                        // 状态码取自解密后的内容
                        handler.sendMessage(getHandlerMessage(1,
                                other.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 复制统计
     *
     * @param from         内容来源
     * @param dataListener 监听者
     */
    public void copyStatistics(int from, final IDataListener<BaseBean<String>> dataListener) {
        // Same dispatch as the other handlers, bound to the caller's thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (BaseBean<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> map = new HashMap<>();
        // The source is sent as a decimal string under "type".
        map.put("type", String.valueOf(from));
        post(Constants.COPY_STATISTICS, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        JSONObject resultJson = new JSONObject(result);
                        // Only code and msg are read; msg fills the result slot as well.
                        BaseBean<String> data = new BaseBean<>(resultJson.optString("code"), resultJson.optString("msg"), resultJson.optString("msg"));
                        handler.sendMessage(getHandlerMessage(1,
                                resultJson.optString("code"), data));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                } else {
                    // With no listener the body is never read, so the response is closed here to
                    // release its connection.
                    response.close();
                }
            }
        });
    }

    /**
     * 查询转换日期样式列表
     *
     * @param dataListener 监听者
     */
    public void queryDateStyleList(final IDataListener<List<DateStyleBean>> dataListener) {
        // Passes the current thread's Looper explicitly, which ties delivery to the calling thread
        // just as the no-argument form does in the methods above.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<DateStyleBean>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // One clock reading in milliseconds is used both as the sent timestamp and as input to
        // getSig, so the two always match.
        long timestamp = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", String.valueOf(timestamp));
        // getSig takes the timestamp and this call's name; the signature is sent alongside it and
        // the map is posted unsigned.
        map.put("sig", getSig(timestamp, "queryDateStyleList"));
        post(Constants.QUERY_DATE_STYLE_LIST, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        JSONObject resultJson = new JSONObject(result);
                        String code = resultJson.optString("code");
                        // This endpoint returns its items under "data", not "result"; a missing or
                        // non-array value goes to onError.
                        JSONArray array = resultJson.getJSONArray("data");
                        List<DateStyleBean> dateStyleBeen = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            DateStyleBean dateStyleBean = new DateStyleBean();
                            dateStyleBean.id = obj.optInt("id");
                            dateStyleBean.styleType = obj.optInt("styleType");
                            dateStyleBean.style = obj.optString("style");
                            // isVip is kept as the raw integer from the server; absent keys
                            // default to 0 or an empty string.
                            dateStyleBean.isVip = obj.optInt("isVip");
                            dateStyleBean.remarks = obj.optString("remarks");
                            dateStyleBeen.add(dateStyleBean);
                        }
                        // The list is delivered bare, without a BaseBean, so the reply's msg is
                        // dropped and only the code accompanies it.
                        handler.sendMessage(getHandlerMessage(1, code, dateStyleBeen));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 获取农历日期信息
     *
     * @param addDay       当前日期加天数
     * @param dataListener 监听者
     */
    public void getLunar(int addDay, final IDataListener<LunarBean> dataListener) {
        // Delivers a LunarBean or an error on the thread that called this method.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (LunarBean) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Builds a GET query string, e.g. addDay -1 gives the base address followed by
        // "?addDay=-1"; negative and zero offsets pass through unchanged.
        StringBuilder builder = new StringBuilder(Constants.GET_LUNAR).append("?");
        builder.append("addDay=").append(addDay);
        get(builder.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures of this call are logged with their stack trace before being forwarded
                // as what 2.
                LogUtil.e(TAG, e.getMessage(), e);
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        JSONObject resultJson = new JSONObject(result);
                        String code = resultJson.optString("code");
                        // The four lunar fields are read from a "data" object; if it is missing,
                        // the JSONException reaches onError and no bean is built.
                        JSONObject obj = resultJson.getJSONObject("data");
                        LunarBean lunarBean = new LunarBean();
                        lunarBean.animal = obj.optString("animal");
                        lunarBean.lunarYear = obj.optString("lunarYear");
                        lunarBean.lunarMonth = obj.optString("lunarMonth");
                        lunarBean.lunarDay = obj.optString("lunarDay");
                        // Fields absent from "data" arrive as empty strings, so a bean is
                        // delivered even when some lunar parts are missing.
                        handler.sendMessage(getHandlerMessage(1,
                                code, lunarBean));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 获取文章配图列表
     *
     * @param page         当前页
     * @param pageSize     每页大小
     * @param dataListener 监听者
     */
    public void queryArticleImages(int page, int pageSize, final IDataListener<List<ImageBean>> dataListener) {
        // Delivers a bare list of ImageBean items, or an error, on the calling thread.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<ImageBean>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Paging values are sent as decimal strings and the map is signed through getSignStr.
        post(Constants.QUERY_ARTICLE_IMAGE_LIST, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        JSONObject resultJson = new JSONObject(result);
                        String code = resultJson.optString("code");
                        // Images are read from a "result" array; each entry keeps only its id and
                        // its img_url, stored as url.
                        JSONArray array = resultJson.getJSONArray("result");
                        List<ImageBean> imageBeen = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            ImageBean imageBean = new ImageBean();
                            imageBean.id = obj.optInt("id");
                            imageBean.url = obj.optString("img_url");
                            imageBeen.add(imageBean);
                        }
                        // Like queryDateStyleList, the list is delivered without a BaseBean, so
                        // the reply's msg is not passed on.
                        handler.sendMessage(getHandlerMessage(1, code, imageBeen));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }

    /**
     * 获取随机配图一张
     *
     * @param dataListener 监听者
     */
    public void queryRandomArticleImages(final IDataListener<ImageBean> dataListener) {
        // Delivers a single ImageBean, or an error, on the calling thread.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (ImageBean) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // No parameters are needed; the empty map is still signed through getSignStr.
        Map<String, String> map = new HashMap<>();
        post(Constants.QUERY_RANDOM_ARTICLE_IMAGE, Constants.getSignStr(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener != null) {
                    try {
                        String result = response.body().string();
                        if (!result.startsWith("{")) {
                            result = DesEcbUtil.decodeValue("YOUR_DES_KEY", result);
                        }
                        JSONObject resultJson = new JSONObject(result);
                        String code = resultJson.optString("code");
                        // Here "result" is a plain string holding the image address rather than an
                        // object or array; if absent, the URL becomes an empty string.
                        String url = resultJson.optString("result");
                        ImageBean image = new ImageBean();
                        // The reply gives no id for the random image, so id is fixed at 0, which
                        // keeps it apart from entries returned by queryArticleImages.
                        image.id = 0;
                        image.url = url;
                        handler.sendMessage(getHandlerMessage(1, code, image));
                    } catch (JSONException e) {
                        handler.sendMessage(getHandlerMessage(2, null, e));
                    }
                }
            }
        });
    }
}
