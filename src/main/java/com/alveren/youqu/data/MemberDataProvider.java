/*
 * Wraps several member-account server calls (member status, location report, QR code upload,
 * check-in calendar, account deletion, blocking users and the block list) behind one asynchronous
 * pattern. Each public method builds a parameter map, hands it to the inherited post with an
 * OkHttp callback, parses the JSON reply inside that callback, and sends a Message to a Handler it
 * created on the calling thread. That Handler turns what 1 into onDataResponse with the server
 * code and parsed value, and what 2 into onError with the Throwable. Only getExtendedMemberInfo
 * writes shared state, storing membership counters through SharePreferenceUtil.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.CheckInInfo;
import com.alveren.youqu.bean.ExtendedMemberInfo;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; each call creates its own Handler and callback, so concurrent calls
 * do not share result state.
 */
public class MemberDataProvider extends BaseDataProvider {
    public MemberDataProvider(Context context) {
        super(context);
    }

    /**
     * Fetches VIP status, points and remaining quotas; caller is not sent to the server but copied
     * into the result unchanged, so the listener receives the value it passed in.
     */
    public void getExtendedMemberInfo(String content_id, int caller, final IDataListener<ExtendedMemberInfo> dataListener) {
        // The no-argument Handler binds to the Looper of the thread calling this method, so that
        // thread must have one (the main thread does); the listener then runs on that thread, not
        // on the network callback thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null listener is tolerated: messages are still sent but dropped here.
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // The cast holds because onResponse sends only an ExtendedMemberInfo with
                        // what 1.
                        dataListener.onDataResponse(getCode(msg), (ExtendedMemberInfo) getData(msg));
                        break;
                    case 2:
                        // what 2 comes from either a transport failure (IOException) or a parse
                        // failure (JSONException).
                        dataListener.onError((Throwable) getData(msg));
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Map<String, String> params = new HashMap<>();
        // getSignStr receives the empty map and its return value replaces params, so the keys
        // below are added to whatever map it yields.
        params = Constants.getSignStr(params);
        // Null, empty or whitespace-only ids leave content_id out entirely instead of sending an
        // empty value.
        if (StringUtils.isNotBlank(content_id))
            params.put("content_id", content_id);

        post(Constants.GET_MEMBER_INFO, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No null check is made here; the Handler discards the message when there is no
                // listener.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dataListener == null) {
                    return;
                }
                try {
                    // string() reads the whole body; a non-JSON body then makes the JSONObject
                    // constructor throw JSONException, which reaches onError.
                    String ret = response.body().string();
                    LogUtil.d(TAG, "response:" + ret);
                    JSONObject obj = new JSONObject(ret);
                    String code = obj.optString("code");
                    // Unlike the opt calls below, getJSONObject throws when result is missing or
                    // not an object, so such a reply is reported as an error rather than as empty
                    // info.
                    JSONObject object = obj.getJSONObject("result");
                    ExtendedMemberInfo memberInfo = new ExtendedMemberInfo();

                    memberInfo.caller = caller;
                    // Only the exact value 1 means VIP: 0, 2 or a missing key all give false.
                    memberInfo.isVip = object.optInt("is_vip", 0) == 1;
                    // diff becomes a long, 0 when absent; its unit is whatever the server sends.
                    memberInfo.vipLeftTime = object.optLong("diff", 0);
                    memberInfo.point = object.optInt("point", 0);
                    int remainDownload = object.optInt("remain_download", 0);
                    memberInfo.remainDownload = remainDownload;
                    int remainGeneratePoster = object.optInt("remain_compose_poster", 0);
                    memberInfo.remainGeneratePoster = remainGeneratePoster;
                    //还要存本地
                    SharePreferenceUtil.putBoolean("isVip", memberInfo.isVip);
                    // Together with the isVip flag just above, these are the only cached values;
                    // point and vipLeftTime reach only the listener. The writes happen on the
                    // callback thread before the Handler message is sent.
                    SharePreferenceUtil.putInt("remainDownload", remainDownload);
                    SharePreferenceUtil.putInt("remainGeneratePoster", remainGeneratePoster);

                    // code is passed on unchecked, so a reply with any code but a valid result
                    // object still arrives through onDataResponse.
                    handler.sendMessage(getHandlerMessage(1, code, memberInfo));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Reports the device location; isGps is sent as its int value and lng/lat as String.valueOf of
     * the doubles, e.g. 116.397 becomes "116.397". country, province and city are put in as given,
     * null included.
     */
    public void updateLocation(int isGps, double lng, double lat, String country, String province, String city, final IDataListener<String> dataListener) {
        Log.d(TAG, "updateLocation");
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
        params.put("isGps", String.valueOf(isGps));
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        post(Constants.UPDATE_LOCATION, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here, unlike the other callbacks in this class, the unread response is closed
                // when there is no listener.
                if (dataListener == null) {
                    response.close();
                    return;
                }
                try {
                    String ret = response.body().string();
                    LogUtil.d(TAG, "response:" + ret);
                    JSONObject obj = new JSONObject(ret);

                    String code = obj.optString("code");
                    // The success value is the server's msg text; optString yields an empty string
                    // when msg is absent.
                    String msg = obj.optString("msg");
                    // Any reply that parses as JSON counts as success here, whatever code says;
                    // the listener must inspect code itself.
                    handler.sendMessage(getHandlerMessage(1, code, msg));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * 用户上传二维码
     */
    public void updateQRCode(String qrCodeImage, final IDataListener<String> dataListener) {
        // qrCodeImage is sent verbatim as qrcode_image, so its encoding is up to the caller; the
        // reply is handled like updateLocation's, code plus msg text.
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
        params.put("qrcode_image", qrCodeImage);
        post(Constants.UPLOAD_USER_QRCODE, params, new okhttp3.Callback() {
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
                    handler.sendMessage(getHandlerMessage(1, code, msg));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Loads the check-in calendar; the listener gets one CheckInInfo per entry of result.list, in
     * server order.
     */
    public void getCheckInInfoes(final IDataListener<List<CheckInInfo>> dataListener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // Unchecked cast; it holds because only the list built in onResponse is
                        // sent with what 1.
                        dataListener.onDataResponse(getCode(msg), (List<CheckInInfo>) getData(msg));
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
        post(Constants.GET_CHECK_IN_INFOES, params, new okhttp3.Callback() {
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
                    JSONObject result = obj.getJSONObject("result");
                    // sign_count is read once from the result object and copied into every item,
                    // e.g. sign_count 3 with seven entries gives seven items each with signCount
                    // 3.
                    int signCount = result.optInt("sign_count", 0);

                    // A missing list throws and becomes an error; an empty array gives an empty
                    // list delivered as success.
                    JSONArray array = result.getJSONArray("list");
                    List<CheckInInfo> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CheckInInfo checkInInfo = new CheckInInfo();
                        checkInInfo.signCount = signCount;
                        checkInInfo.date = object.optString("date", "");
                        // signed and point default to 0 and date to an empty string when an entry
                        // lacks them.
                        checkInInfo.signed = object.optInt("signed", 0);
                        checkInInfo.point = object.optInt("point", 0);
                        list.add(checkInInfo);
                    }
                    handler.sendMessage(getHandlerMessage(1, code, list));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * Unlike the other requests here, this one does not start from getSignStr: it sends only
     * userId, timestamp and a sig computed from those same values.
     */
    public void deleteAccount(String userId, final IDataListener<BaseBean<String>> dataListener) {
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

        // Read once so the timestamp sent and the one fed into getSig are identical; two
        // currentTimeMillis calls could return different values.
        long timestamp = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("timestamp", String.valueOf(timestamp));
        // The action string "delete" and userId go into the signature alongside the timestamp.
        params.put("sig", getSig(timestamp, "delete", userId));

        post(Constants.DELETE_ACCOUNT, params, new okhttp3.Callback() {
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
                    // A raw BaseBean holding code and msg; the code is also passed separately to
                    // onDataResponse.
                    BaseBean baseBean = new BaseBean(code, msg);
                    handler.sendMessage(getHandlerMessage(1, code, baseBean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * 屏蔽用户
     */
    public void screenUser(int type, String shieldUid, final IDataListener<String> dataListener) {
        // Sends type as its decimal string and shield_uid as given, without checks; the listener
        // receives the server's msg text together with code.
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
        params.put("shield_uid", shieldUid);
        post(Constants.SCREEN_USER, params, new okhttp3.Callback() {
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
                    handler.sendMessage(getHandlerMessage(1, code, msg));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }

    /**
     * 查询用户黑名单
     */
    public void queryBlackList(int type, final IDataListener<List<MemberBean.MemberEntity>> dataListener) {
        // Fetches blocked users filtered by type; each entry becomes a MemberBean.MemberEntity.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dataListener == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(msg), (List<MemberBean.MemberEntity>) getData(msg));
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
        post(Constants.QUERY_USER_BLACK_LIST, params, new okhttp3.Callback() {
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
                    // Here result is an array, not an object; if it is an object or missing,
                    // getJSONArray throws and the listener gets onError.
                    JSONArray array = obj.getJSONArray("result");
                    List<MemberBean.MemberEntity> memberEntities = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        MemberBean.MemberEntity entity = new MemberBean.MemberEntity();
                        // Missing fields default to empty strings, and to 0 for gender and
                        // me_shield.
                        entity.setUid(jsonObject.optString("uid"));
                        entity.setName(jsonObject.optString("name"));
                        entity.setHeadimg(jsonObject.optString("headimg"));
                        entity.setGender(jsonObject.optInt("gender"));
                        entity.setMe_shield(jsonObject.optInt("me_shield"));
                        memberEntities.add(entity);
                    }
                    // Entities keep server order; an empty array yields an empty list delivered as
                    // success.
                    handler.sendMessage(getHandlerMessage(1, code, memberEntities));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }
        });
    }
}
