/*
 * Sends the membership requests to the server and hands each parsed reply back to the caller. Each
 * public method starts its parameters from Constants.getSignStr applied to an empty map, adds its
 * own fields, and sends them through the inherited post or get with an OkHttp Callback. The
 * callback parses the JSON body into a String or BaseBean, or catches an IOException or
 * JSONException. It then sends the result to a Handler made in that method as message what 1 for
 * data or 2 for error. The Handler calls the IDataListener, so the listener runs on the caller's
 * Looper thread. Some replies also post an EventBus string event or update SharedPreferences keys.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.ExchangeRule;
import com.alveren.youqu.bean.MerchBean;
import com.alveren.youqu.bean.OrderBean;
import com.alveren.youqu.cons.Constants;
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
import org.simple.eventbus.EventBus;

/**
 * Description:会员数据请求
 */
public class VipDataProvider extends BaseDataProvider {

    /**
     * Passes the context straight to BaseDataProvider; this class keeps no fields of its own.
     */
    public VipDataProvider(Context context) {
        super(context);
    }

    /**
     * description:下载资源并扣除下载额度
     */
    public void downRes(String contentId, final IDataListener<String> dataListener) {
        LogUtil.d(TAG, "downRes contentId:" + contentId);
        // new Handler() with no arguments binds to the calling thread's Looper, and Android throws
        // if that thread has none, so every method here must be called from a Looper thread such
        // as the main thread. The listener is then called on that thread, not inside the OkHttp
        // callback.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                // With no listener the message is dropped, but the request has already been sent
                // by then.
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        // The event is posted for every reply that parsed, whatever its code, so
                        // listeners of "remainDownloadChanged" also hear about server-side
                        // refusals. It is posted before dataListener is told.
                        EventBus.getDefault().post("remainDownloadChanged");
                        // Code and payload come from the inherited getCode and getData helpers.
                        // For this request the payload is the reply's msg text, not a bean.
                        dataListener.onDataResponse(getCode(message), (String) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        // content_id is put into the map that getSignStr returns, so it is not in the map
        // getSignStr receives.
        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        params.put("content_id", contentId);

        post(Constants.DOWN_RES_DEDUCTION_QUOTA, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure becomes message 2 with the IOException as its data and no
                // code.
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no listener the body is closed unread, and the handler is never messaged.
                if (dataListener == null) {
                    response.close();
                    return;
                }
                try {
                    // ResponseBody.string() reads the whole body and closes it, so it can be read
                    // only once.
                    String requestStr = response.body().string();
                    JSONObject requestObj = new JSONObject(requestStr);
                    // Only code and msg are kept. For example, a body {"code":"0","msg":"ok"}
                    // reaches the listener as code "0" and data "ok". optString turns a missing
                    // key into an empty string.
                    handler.sendMessage(getHandlerMessage(1, requestObj.optString("code"), requestObj.optString("msg")));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:获取兑换规则列表
     */
    public void getExchageRuleList(final IDataListener<BaseBean<List<ExchangeRule>>> dataListener) {
        // This Handler follows the same what 1 / what 2 contract as in downRes, but it posts no
        // event.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        // The request carries only what getSignStr returns.
        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());

        post(Constants.GET_EXCHANGE_RULE_LIST, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null listener returns before the body is read, so nothing is parsed or
                // messaged.
                if (dataListener == null) {
                    return;
                }
                try {
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<List<ExchangeRule>> exchageRuleList = new BaseBean<>();
                    // code and msg are optional, but result and exchange_vip_list below are read
                    // with getJSONObject and getJSONArray. If either is missing, a JSONException
                    // is thrown and the reply arrives as message 2 even when the server sent an
                    // error code.
                    exchageRuleList.setCode(requestObj.optString("code"));
                    exchageRuleList.setMsg(requestObj.optString("msg"));
                    JSONObject jsonObject = requestObj.getJSONObject("result");
                    JSONArray jsonArray = jsonObject.getJSONArray("exchange_vip_list");
                    List<ExchangeRule> tempList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // jsonObject is reused for each array entry, so after the loop it no
                        // longer refers to the result object.
                        jsonObject = jsonArray.getJSONObject(i);
                        ExchangeRule rule = new ExchangeRule();
                        rule.title = jsonObject.optString("title");
                        // optInt gives 0 when count or point is missing or not numeric, so a rule
                        // like {"title":"x"} becomes count 0 and point 0.
                        rule.count = jsonObject.optInt("count");
                        rule.point = jsonObject.optInt("point");
                        tempList.add(rule);
                    }
                    exchageRuleList.setResult(tempList);
                    // Message 1 is sent for any code. Callers must check the code themselves to
                    // tell success from refusal.
                    handler.sendMessage(getHandlerMessage(1, exchageRuleList.getCode(), exchageRuleList));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:获取服务器时间
     */
    public void getServerTime(final IDataListener<BaseBean<Long>> dataListener) {
        // This Handler delivers either the BaseBean<Long> or the exception, with no event.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());

        post(Constants.GET_SERVER_TIME, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<Long> exchageRuleList = new BaseBean<>();
                    exchageRuleList.setCode(requestObj.optString("code"));
                    exchageRuleList.setMsg(requestObj.optString("msg"));
                    // result must be present as an object or a JSONException is thrown. Inside it,
                    // see_video_time falls back to 0, so {"code":"0","result":{}} yields 0.
                    JSONObject object = requestObj.getJSONObject("result");
                    long seeVideoTime = object.optLong("see_video_time", 0);
                    exchageRuleList.setResult(seeVideoTime);
                    handler.sendMessage(getHandlerMessage(1, exchageRuleList.getCode(), exchageRuleList));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:增加免费下载次数接口
     */
    public void addFreeDownloadTimes(Long contentId, final IDataListener<BaseBean<Integer>> dataListener) {
        // Same Handler contract; on any parsed reply "remainDownloadChanged" is posted before the
        // listener runs.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        EventBus.getDefault().post("remainDownloadChanged");
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // contentId is passed only to EncryptKeyUtils.generateEncryptKey. The request sends the
        // resulting string as encryptkey and never sends the raw id.
        String encryptKey = EncryptKeyUtils.generateEncryptKey(contentId);
        params.put("encryptkey", encryptKey);
        post(Constants.ADD_FREE_DOWNLOAD_TIMES, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<Integer> exchageRuleList = new BaseBean<>();
                    exchageRuleList.setCode(requestObj.optString("code"));
                    exchageRuleList.setMsg(requestObj.optString("msg"));
                    // result is required, or the reply becomes message 2. remain_download defaults
                    // to 0 when absent, and this value is what the listener receives as the new
                    // remaining count.
                    JSONObject object = requestObj.getJSONObject("result");
                    int remainDownload = object.optInt("remain_download", 0);
                    exchageRuleList.setResult(remainDownload);
                    handler.sendMessage(getHandlerMessage(1, exchageRuleList.getCode(), exchageRuleList));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:积分兑换会员
     */
    public void pointExchangeVip(int type, int count, final IDataListener<BaseBean<String>> dataListener) {
        // On any parsed reply "pointChanged" is posted before the listener runs, regardless of the
        // returned code.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        EventBus.getDefault().post("pointChanged");
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // type and count are sent as decimal strings under type and num. For example, type 2 with
        // count 3 sends type="2" and num="3".
        params.put("type", String.valueOf(type));
        params.put("num", String.valueOf(count));

        post(Constants.POINT_EXCHANGE_VIP, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<String> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    // The result holds the same msg text as getMsg, so callers can read the server
                    // message from either.
                    bean.setResult(requestObj.optString("msg"));
                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:签到
     */
    public void checkIn(final IDataListener<BaseBean<Integer>> dataListener) {
        // This Handler only relays the bean or the error; no event is posted for check-in.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // Device details go along with the check-in. They are the channel name joined to a fixed
        // app version suffix, device type "1", the OS as release plus SDK level such as "13(33)",
        // and brand_model.
        String versionName = YouQuApplication.getChannelName() + "_3.4.0(216)";
        params.put("sign_app_version", versionName);
        params.put("sign_device_type", "1");
        String osVersion = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
        params.put("sign_device_version", osVersion);
        String deviceModel = Build.BRAND + "_" + Build.MODEL;
        params.put("sign_device_model", deviceModel);

        post(Constants.CHECK_IN, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<Integer> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    // The awarded points are read from the top level of the reply, not from a
                    // result object, and default to 0.
                    bean.setResult(requestObj.optInt("point"));
                    // Only a code equal to "success", ignoring case, stamps lastSignIn. This runs
                    // inside the callback before the handler message is sent, so the stored time
                    // is already there when the listener runs.
                    if ("success".equalsIgnoreCase(bean.getCode())) {
                        SharePreferenceUtil.putLong("lastSignIn", System.currentTimeMillis());
                    }
                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:获取商品列表
     */
    public void getMerchList(int type, final IDataListener<BaseBean<List<MerchBean>>> dataListener) {
        // This Handler hands the parsed merchandise bean or the error to the listener, with no
        // event.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // type is the only request-specific parameter, sent as a decimal string.
        params.put("type", String.valueOf(type));

        post(Constants.GET_MERCH_LIST, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<List<MerchBean>> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    // The list is built only when code is exactly "0"; any other code leaves the
                    // result unset but still sends message 1. With code "0", a missing data array
                    // throws and the reply arrives as message 2.
                    if ("0".equals(bean.getCode())) {
                        JSONArray jsonArray = requestObj.getJSONArray("data");
                        List<MerchBean> valueList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each array entry is parsed by MerchBean's JSONObject constructor,
                            // and the list keeps the server order.
                            MerchBean value = new MerchBean(jsonObject);
                            valueList.add(value);
                        }
                        bean.setResult(valueList);
                    }

                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:获取促销商品信息
     */
    public void getPomotionMerch(final IDataListener<BaseBean<MerchBean>> dataListener) {
        // This Handler follows the same contract. The "promotion" preference is updated in the
        // callback below before the handler is messaged.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());

        get(Constants.GET_PROMOTION_MERCH, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure clears the cached promotion before the error is delivered,
                // even when no listener was given, because this runs before any null check.
                SharePreferenceUtil.remove("promotion");
                handler.sendMessage(getHandlerMessage(2, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no listener the reply is not read and the cached promotion is left as it
                // was.
                if (dataListener == null) {
                    return;
                }
                try {
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<MerchBean> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    if ("0".equals(bean.getCode())) {
                        // With code "0", a missing or JSON-null data field clears the cache and
                        // leaves the result unset. A data object sets the result and stores its
                        // JSON text under "promotion". Any other code leaves the cache untouched.
                        if (!requestObj.has("data") || requestObj.isNull("data")) {
                            SharePreferenceUtil.remove("promotion");
                        } else {
                            JSONObject jsonObject = requestObj.getJSONObject("data");
                            if (jsonObject != null) {
                                MerchBean value = new MerchBean(jsonObject);
                                bean.setResult(value);
                                SharePreferenceUtil.putString("promotion", jsonObject.toString());
                            }
                        }
                    }

                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or whose data is not an object, also clears
                    // the cached promotion.
                    SharePreferenceUtil.remove("promotion");
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:预生成订单
     */
    public void prepayOrder(int marId, int contentId, int payType, final IDataListener<BaseBean<JSONObject>> dataListener) {
        // This Handler delivers the order bean, whose result is the raw data object, or the error.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // marId is sent as merchId and payType as paymentType, both as decimal strings.
        params.put("merchId", String.valueOf(marId));
        params.put("paymentType", String.valueOf(payType));

        // objectId is added only for a positive contentId. For example, contentId 0 or -1 sends no
        // objectId at all.
        if (contentId > 0) {
            params.put("objectId", String.valueOf(contentId));
        }

        post(Constants.CREATE_ORDER, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<JSONObject> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    // optJSONObject returns null when data is missing or not an object, so such a
                    // reply still arrives as message 1. The result is set only when code is "0"
                    // and data is present, and the caller gets the JSONObject as sent.
                    JSONObject jsonObject = requestObj.optJSONObject("data");
                    if ("0".equals(bean.getCode()) && jsonObject != null) {
                        bean.setResult(jsonObject);
                    }

                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

    /**
     * description:获取OrderBean信息
     */
    public void getOrder(String tradeNo, final IDataListener<BaseBean<OrderBean>> dataListener) {
        // This Handler delivers the OrderBean bean or the error to the listener.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (dataListener == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        dataListener.onDataResponse(getCode(message), (BaseBean) getData(message));
                        break;
                    case 2:
                        dataListener.onError((Throwable) getData(message));
                        break;
                }

                super.handleMessage(message);
            }
        };

        Map<String, String> params = Constants.getSignStr(new HashMap<String, String>());
        // tradeNo is put into the map exactly as given.
        params.put("tradeNo", tradeNo);

        post(Constants.GET_ORDER, params, new Callback() {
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
                    String requestStr = response.body().string();
                    LogUtil.d(TAG, requestStr);
                    JSONObject requestObj = new JSONObject(requestStr);
                    BaseBean<OrderBean> bean = new BaseBean<>();
                    bean.setCode(requestObj.optString("code"));
                    bean.setMsg(requestObj.optString("msg"));
                    // Unlike prepayOrder, getJSONObject throws when data is missing or not an
                    // object. Such a reply arrives as message 2 even when the code is not "0".
                    JSONObject jsonObject = requestObj.getJSONObject("data");
                    if ("0".equals(bean.getCode()) && jsonObject != null) {
                        // OrderBean is built from data only when code is "0"; otherwise the result
                        // stays unset.
                        OrderBean value = new OrderBean(jsonObject);
                        bean.setResult(value);
                    }

                    handler.sendMessage(getHandlerMessage(1, bean.getCode(), bean));
                } catch (JSONException e) {
                    handler.sendMessage(getHandlerMessage(2, null, e));
                }
            }

        });
    }

}
