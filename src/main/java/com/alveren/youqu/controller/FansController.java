/*
 * Handles the fan ids, posting a Constants URL for each one from a String map. One call fetches a
 * number summary and another submits a change with a point amount and a note. Both parse the reply
 * with Gson and pass the bean to mListener under the matching result id. Two more calls are
 * one-way posts of a content_id or a keyword whose replies are only logged. Every onError here is
 * empty, so a failed request produces no callback.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.FansBaseBean;
import com.alveren.youqu.bean.FansNumberBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.cons.DiyMessage;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FansController extends BaseController {

    public FansController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int modelId, Object... values) {
        // Values are read by position and cast to String, so callers must pass them in the order
        // each case expects. A missing value throws ArrayIndexOutOfBoundsException and a
        // non-String throws ClassCastException.
        switch (modelId) {
            case DiyMessage.GET_FANS_NUMBER_ACTION:
                loadFansNumber();
                break;
            case DiyMessage.CHANGE_FANS_ACTION:
                changeFansNumber((String) values[0], (String) values[1]);
                break;
            case DiyMessage.FXCOUNT_ACTION:
                loadFxCount((String) values[0]);
                break;
            case DiyMessage.RCCOUNT_ACTION:
                loadRcCount((String) values[0]);
                break;
        }
    }

    private void loadFansNumber() {
        // The map stays empty but still goes through Constants.getSignStr, and its return value is
        // what gets posted.
        final Map<String, String> map = new HashMap<String, String>();
        HttpUtil.getInstance().doPost(Constants.GET_FANS_NUMBER_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.GET_FANS_NUMBER_URL", success);
                FansNumberBean bean = null;
                try {
                    bean = new Gson().fromJson(success, FansNumberBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bean is null when the body is not valid JSON for FansNumberBean, so the receiver
                // has to handle null.
                mListener.onModerlChanged(DiyMessage.GET_FANS_NUMBER_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Sends the given id as content_id and only logs the reply; no listener call happens on either
     * path.
     */
    private void loadFxCount(String uuid) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("content_id", uuid);
        HttpUtil.getInstance().doPost(Constants.FX_COUNT, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.FX_COUNT", success);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadRcCount(String uuid) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", uuid);
        // The keyword map is posted directly rather than passed through Constants.getSignStr.
        HttpUtil.getInstance().doPost(Constants.RC_COUNT, map, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.RC_COUNT", success);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * point and note are added only when non-null, so an absent value leaves its key out instead
     * of sending null. The reply is parsed as FansBaseBean and is null on bad JSON.
     */
    private void changeFansNumber(String point, String note) {
        final Map<String, String> map = new HashMap<String, String>();
        if (point != null) {
            map.put("point", point);
        }
        if (note != null) {
            map.put("note", note);
        }
        map.put("device_type", "android");
        HttpUtil.getInstance().doPost(Constants.CHANGE_FANS_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.CHANGE_FANS_URL", success);
                FansBaseBean bean = null;
                try {
                    bean = new Gson().fromJson(success, FansBaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(DiyMessage.CHANGE_FANS_ACTION_RESULT, bean);
            }

            // The listener never receives CHANGE_FANS_ACTION_RESULT for a request that fails here.
            @Override
            public void onError(String error) {
            }
        });
    }
}
