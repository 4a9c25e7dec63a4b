/*
 * Fetches emoji groups, emoji lists, details, search results, hot keywords and recommendations
 * from the server, records emoji usage, and hands parsed results to an IDataListener. Each loading
 * method follows the same path. It builds a Handler on the calling thread and sends a POST through
 * the inherited post with a map of string parameters. In the OkHttp callback it reads the body,
 * DES-decrypts it unless it starts with "{", parses it with org.json into EmojiGroup, Emoji, Pager
 * or String objects, and sends a message back. Message what 1 carries the response code and
 * payload to onDataResponse, and what 2 carries an exception to onError. The Handler uses the
 * no-argument constructor, so each method must be called on a thread with a Looper, and the
 * listener callbacks then run on that thread.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.bean.Pager;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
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
 * 表情相关的数据提供
 */
public class EmojiDataProvider extends BaseDataProvider {

    // Key for decrypting responses that are not plain JSON
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /**
     * Passes the Context up to BaseDataProvider, whose post, getHandlerMessage, getCode, getData
     * and TAG are used throughout this class.
     */
    public EmojiDataProvider(Context context) {
        super(context);
    }

    /**
     * Loads the emoji home index: a list of groups, each with a title, subtitle, type and its
     * faces. No request parameters are sent.
     */
    public void loadIndex(final IDataListener<List<EmojiGroup>> dataListener) {
        // Bound to the caller's thread so that results produced on OkHttp's background thread
        // reach the listener on the caller's thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                // what 1 means success with a code and payload, and 2 means failure with a
                // Throwable payload; any other value is ignored.
                switch (msg.what) {
                    case 1:
                        // The unchecked cast relies on the success message having been built from
                        // the List<EmojiGroup> assembled in onResponse.
                        dataListener.onDataResponse(getCode(msg), (List<EmojiGroup>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // Posted with null parameters; both callbacks below run on OkHttp's thread and only send
        // messages to the handler.
        post(Constants.GET_EMOJI_INDEX, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure there is no code, and the IOException itself is the payload
                // that onError receives.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no listener the body is neither read nor parsed.
                if (dataListener == null) return;
                try {
                    // string() consumes the body, so it can be read only once per response.
                    String json = response.body().string();
                    // A body that already looks like a JSON object is parsed as-is. Anything else,
                    // including a body with leading whitespace, is treated as DES ECB ciphertext
                    // and decrypted with DES_KEY first.
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);

                    JSONObject jObj = new JSONObject(json);

                    // getJSONArray throws JSONException when "result" is missing or not an array,
                    // so that case ends in onError rather than an empty list.
                    JSONArray jArrResult = jObj.getJSONArray("result");

                    List<EmojiGroup> groups = new ArrayList<>();
                    for (int i = 0; i < jArrResult.length(); i++) {
                        JSONObject jItem = jArrResult.getJSONObject(i);
                        EmojiGroup group = new EmojiGroup();
                        group.setTitle(jItem.optString("title"));
                        group.setSubTitle(jItem.optString("subTitle"));
                        // optInt and optString fall back to 0 and "" for absent fields, so an
                        // incomplete item still produces a group.
                        group.setType(jItem.optInt("type"));
                        // A group without a "faces" array keeps whatever emoji list EmojiGroup
                        // starts with.
                        JSONArray jFaces = jItem.optJSONArray("faces");
                        if (jFaces != null) {
                            List<EmojiGroup.Emoji> emojis = new ArrayList<>();
                            for (int j = 0; j < jFaces.length(); j++) {
                                JSONObject jEmoji = jFaces.getJSONObject(j);
                                // Emoji is an inner class of EmojiGroup, so each face is
                                // constructed against the group it belongs to.
                                EmojiGroup.Emoji emoji = group.new Emoji();
                                emoji.setId(jEmoji.optInt("id"));
                                emoji.setTitle(jEmoji.optString("title"));
                                emoji.setContentType(jEmoji.optInt("content_type"));
                                emoji.setImgUrl(jEmoji.optString("img_url"));

                                JSONArray jImages = jEmoji.optJSONArray("imagelist");
                                // The first imagelist entry's img_url overrides the item's own.
                                // For example, img_url "a.gif" with imagelist
                                // [{"img_url":"b.gif"}] yields "b.gif", while an empty imagelist
                                // keeps "a.gif".
                                if (jImages != null && jImages.length() > 0) {
                                    emoji.setImgUrl(jImages.getJSONObject(0).optString("img_url"));
                                }
                                emojis.add(emoji);
                            }
                            group.setEmojiList(emojis);
                        }
                        groups.add(group);
                    }

                    // The server's "code" is forwarded unchanged, or as "" when absent;
                    // interpreting it is left to the listener.
                    handler.sendMessage(getHandlerMessage(1, jObj.optString("code"), groups));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Fetches one page of emojis filtered by type, hot and new flags and an order type. The page
     * and type also feed the encryptkey parameter.
     */
    public void queryEmojiList(final int page, int pageSize, int type, int is_hot, int is_new, int orderType, final IDataListener<List<EmojiGroup.Emoji>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<EmojiGroup.Emoji>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // All values are sent as strings, so page 2 of size 20 goes out as "2" and "20".
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        params.put("orderType", String.valueOf(orderType));
        params.put("is_hot", String.valueOf(is_hot));
        params.put("is_new", String.valueOf(is_new));
        // The signature is computed from the action name "face_list" plus page and type, so it
        // must be built from the same values sent above.
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("face_list", page, type));

        post(Constants.GET_EMOJI_LIST, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) return;

                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    // Logs the decrypted JSON at debug level.
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    JSONArray jArrResult = jObj.getJSONArray("result");

                    List<EmojiGroup.Emoji> emojis = new ArrayList<>();
                    if (jArrResult != null) {
                        // This group only serves as the outer instance needed to construct Emoji
                        // objects and is not returned.
                        EmojiGroup group = new EmojiGroup();
                        for (int i = 0; i < jArrResult.length(); i++) {
                            JSONObject jItem = jArrResult.getJSONObject(i);
                            EmojiGroup.Emoji emoji = group.new Emoji();
                            emoji.setId(jItem.optInt("id"));
                            emoji.setTitle(jItem.optString("title"));
                            emoji.setContentType(jItem.optInt("content_type"));
                            // Unlike loadIndex, the item's own img_url is kept, and the imagelist
                            // entries are stored separately as nested Emoji objects.
                            emoji.setImgUrl(jItem.optString("img_url"));

                            JSONArray jImages = jItem.optJSONArray("imagelist");
                            // When imagelist is absent, the emoji's image list is left unset
                            // rather than set to an empty list.
                            if (jImages != null) {
                                List<EmojiGroup.Emoji> images = new ArrayList<>();
                                for (int j = 0; j < jImages.length(); j++) {
                                    JSONObject jImage = jImages.getJSONObject(j);
                                    EmojiGroup.Emoji image = group.new Emoji();
                                    image.setId(jImage.optInt("id"));
                                    image.setTitle(jImage.optString("title"));
                                    image.setContentType(jImage.optInt("content_type"));
                                    image.setImgUrl(jImage.optString("img_url"));
                                    images.add(image);
                                }
                                emoji.setImageList(images);
                            }
                            emojis.add(emoji);
                        }
                    }

                    // The result order matches the server's "result" array.
                    handler.sendMessage(getHandlerMessage(1, jObj.optString("code"), emojis));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Fetches one emoji by id and content type, returning it with its full image list; the
     * encryptkey is derived from "face_detail" and the id only.
     */
    public void getEmojiDetail(final int id, int contentType, final IDataListener<EmojiGroup.Emoji> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (EmojiGroup.Emoji) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("content_type", String.valueOf(contentType));
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("face_detail", id));

        post(Constants.GET_EMOJI_DETAIL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) return;

                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    String code = jObj.optString("code");
                    // A missing or non-object "result" throws and is reported through onError.
                    JSONObject jResult = jObj.getJSONObject("result");

                    EmojiGroup group = new EmojiGroup();
                    // This list is attached only when imagelist is present; otherwise it is
                    // discarded and the emoji keeps no image list.
                    List<EmojiGroup.Emoji> images = new ArrayList<>();
                    EmojiGroup.Emoji emoji = group.new Emoji();
                    emoji.setId(jResult.optInt("id"));
                    emoji.setTitle(jResult.optString("title"));
                    emoji.setContentType(jResult.optInt("content_type"));
                    emoji.setImgUrl(jResult.optString("img_url"));
                    JSONArray jImages = jResult.optJSONArray("imagelist");
                    if (jImages != null) {
                        for (int i = 0; i < jImages.length(); i++) {
                            EmojiGroup.Emoji image = group.new Emoji();
                            JSONObject jItem = jImages.getJSONObject(i);
                            image.setId(jItem.optInt("id"));
                            image.setTitle(jItem.optString("title"));
                            image.setContentType(jItem.optInt("content_type"));
                            image.setImgUrl(jItem.optString("img_url"));
                            images.add(image);
                        }
                        emoji.setImageList(images);
                    }

                    // The payload is the single emoji rather than a list, matching the cast in
                    // this method's handleMessage.
                    handler.sendMessage(getHandlerMessage(1, code, emoji));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Searches emojis by keyword and type, and wraps one page of results in a Pager that carries
     * the server's total count.
     */
    public void searchEmojiList(final int page, final int pageSize, String key, final int type, final IDataListener<Pager<EmojiGroup.Emoji>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (Pager<EmojiGroup.Emoji>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        params.put("key", key);
        // The keyword is part of the signature input, together with "face_search", page and type.
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("face_search", page, type, key));
        post(Constants.SEARCH_EMOJI, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (dataListener == null) return;

                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    // total stays 0 when the response has no "data" object or when "data" lacks
                    // "total".
                    int total = 0;
                    if (jObj.has("data")) {
                        JSONObject jObject = jObj.getJSONObject("data");
                        total = jObject.optInt("total");
                    }
                    // Unlike the other list calls, a missing "result" is tolerated here and yields
                    // an empty page instead of an error.
                    JSONArray jArrResult = jObj.optJSONArray("result");

                    // The Pager echoes the requested page and pageSize and takes only total from
                    // the server, for example page 3, pageSize 20, total 95.
                    Pager<EmojiGroup.Emoji> pager = new Pager<>(page, pageSize, total);
                    List<EmojiGroup.Emoji> data = new ArrayList<>();
                    if (jArrResult != null) {
                        EmojiGroup group = new EmojiGroup();
                        for (int i = 0; i < jArrResult.length(); i++) {
                            JSONObject jItem = jArrResult.getJSONObject(i);
                            EmojiGroup.Emoji emoji = group.new Emoji();
                            emoji.setId(jItem.optInt("id"));
                            emoji.setTitle(jItem.optString("title"));
                            emoji.setContentType(jItem.optInt("content_type"));
                            emoji.setImgUrl(jItem.optString("img_url"));

                            JSONArray jImages = jItem.optJSONArray("imagelist");
                            if (jImages != null) {
                                List<EmojiGroup.Emoji> images = new ArrayList<>();
                                for (int j = 0; j < jImages.length(); j++) {
                                    JSONObject jImage = jImages.getJSONObject(j);
                                    EmojiGroup.Emoji image = group.new Emoji();
                                    image.setId(jImage.optInt("id"));
                                    image.setTitle(jImage.optString("title"));
                                    image.setContentType(jImage.optInt("content_type"));
                                    image.setImgUrl(jImage.optString("img_url"));
                                    images.add(image);
                                }
                                emoji.setImageList(images);
                            }
                            data.add(emoji);
                        }
                    }
                    // Assigned after the loop, so the pager holds an empty list when nothing
                    // matched.
                    pager.data = data;

                    // A successful search delivers the Pager itself, so callers read the items
                    // from its data field.
                    handler.sendMessage(getHandlerMessage(1, jObj.optString("code"), pager));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Fetches the list of popular search keywords; the request is sent with an empty parameter map
     * rather than null.
     */
    public void queryEmojiHotKeywords(final IDataListener<List<String>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<String>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        post(Constants.QUERY_EMOJI_HOT_KEYWORDS, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) return;

                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    String code = jObj.optString("code");
                    // The keywords arrive as a plain array, so ["cat","hi"] becomes a two-element
                    // list in the same order.
                    JSONArray jArrResult = jObj.getJSONArray("result");

                    List<String> data = new ArrayList<>();
                    for (int i = 0; i < jArrResult.length(); i++) {
                        String key = jArrResult.getString(i);
                        data.add(key);
                    }
                    handler.sendMessage(getHandlerMessage(1, code, data));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Reports a usage record for an emoji to the server; the listener receives the server's "msg"
     * text as its payload.
     */
    public void saveEmojiStatistics(int contentId, int recordType, final IDataListener<String> dataListener) {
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

        Map<String, String> params = new HashMap<>();
        params.put("content_id", String.valueOf(contentId));
        params.put("record_type", String.valueOf(recordType));
        // The user id is read from shared preferences at call time, so it reflects whoever is
        // signed in when the record is sent.
        params.put("uid", SharePreferenceUtil.getString("uid"));

        post(Constants.EMOJI_STATISTICS, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This is the only callback in this class that closes the unread response when
                // there is no listener.
                if (dataListener == null) { response.close(); return; }
                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    String code = jObj.optString("code");
                    String msg = jObj.optString("msg");

                    handler.sendMessage(getHandlerMessage(1, code, msg));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Fetches recommended emoji groups related to an emoji id and a keyword.
     */
    public void queryRecommendEmojiList(int id, String key, final IDataListener<List<EmojiGroup>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) return;

                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<EmojiGroup>) getData(msg));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("key", key);
        post(Constants.QUERY_RECOMMEND_EMOJI_LIST, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) return;

                try {
                    String json = response.body().string();
                    if (!json.startsWith("{"))
                        json = DesEcbUtil.decodeValue(DES_KEY, json);
                    LogUtil.d(TAG, json);
                    JSONObject jObj = new JSONObject(json);
                    // A missing "result" yields an empty group list rather than an error.
                    JSONArray jArrResult = jObj.optJSONArray("result");

                    List<EmojiGroup> groups = new ArrayList<>();
                    if (jArrResult != null) {
                        for (int i = 0; i < jArrResult.length(); i++) {
                            EmojiGroup group = new EmojiGroup();
                            JSONObject jItem = jArrResult.getJSONObject(i);
                            // Only title and type are copied here; the subtitle is not read for
                            // recommendations.
                            group.setTitle(jItem.optString("title"));
                            group.setType(jItem.optInt("type"));
                            JSONArray jFaces = jItem.optJSONArray("faces");
                            if (jFaces != null) {
                                List<EmojiGroup.Emoji> emojis = new ArrayList<>();
                                for (int j = 0; j < jFaces.length(); j++) {
                                    JSONObject jEmoji = jFaces.getJSONObject(j);
                                    EmojiGroup.Emoji emoji = group.new Emoji();
                                    emoji.setId(jEmoji.optInt("id"));
                                    emoji.setTitle(jEmoji.optString("title"));
                                    emoji.setContentType(jEmoji.optInt("content_type"));
                                    // A face is kept only if it yields an image. Its own img_url
                                    // takes priority even when empty; otherwise the first entry of
                                    // a non-empty imagelist array is used. A face with neither is
                                    // dropped, so a group can hold fewer emojis than its "faces"
                                    // array.
                                    if (jEmoji.has("img_url")) {
                                        emoji.setImgUrl(jEmoji.optString("img_url"));
                                        emojis.add(emoji);
                                    } else if (jEmoji.has("imagelist")) {
                                        // The instanceof check matters because getJSONArray would
                                        // throw on a non-array value and fail the whole request;
                                        // such faces are dropped instead.
                                        if (jEmoji.get("imagelist") instanceof JSONArray) {
                                            JSONArray jImgList = jEmoji.getJSONArray("imagelist");
                                            if (jImgList != null && jImgList.length() > 0) {
                                                emoji.setImgUrl(jImgList.getJSONObject(0).optString("img_url"));
                                                emojis.add(emoji);
                                            }
                                        }
                                    }
                                }
                                group.setEmojiList(emojis);
                            }
                            groups.add(group);
                        }
                    }

                    // The groups go out in server order, including groups whose faces were all
                    // dropped.
                    handler.sendMessage(getHandlerMessage(1, jObj.optString("code"), groups));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }
}
