/*
 * Sends one private message and reports the reply to mListener under IM_ACTION_RESULT. sendLetter
 * posts the text, the target user id and an is_system flag. It adds the stored uid and session_id,
 * plus an MD5 appkey built from the uid. The reply is parsed as IMResBean. The map is posted as
 * built, not passed through Constants.getSignStr.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.IMResBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.cons.DiyMessage;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class ImController extends BaseController {
    public ImController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int modelId, Object... values) {
        switch (modelId) {
            case DiyMessage.IM_ACTION:
                // Expects three Strings in the order content, to_uid, is_system.
                sendLetter((String) values[0],(String) values[1],(String) values[2]);
                break;
        }
    }

    private void sendLetter(String content, String to_uid, String is_system) {
        final Map<String, String> map = new HashMap<String, String>();
        // uid and session_id are read from shared preferences at send time, so a later login is
        // picked up without making a new controller.
        map.put("uid", SharePreferenceUtil.getString("uid"));
        map.put("session_id", SharePreferenceUtil.getString("session_id"));
        // appkey is the MD5 of a fixed prefix joined with the same stored uid, so its value
        // changes whenever the uid changes.
        map.put("appkey", MD5.hash("APPKEY_SALT_PLACEHOLDER" + SharePreferenceUtil.getString("uid")));
        map.put("content", content);
        map.put("to_uid", to_uid);
        map.put("is_system", is_system);
        HttpUtil.getInstance().doPost(Constants.SD_MSG, map, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.SD_MSG", success);
                IMResBean bean = null;
                try {
                    bean = new Gson().fromJson(success, IMResBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bean is null if the body fails to parse, and a failed request sends nothing to
                // the listener.
                mListener.onModerlChanged(DiyMessage.IM_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

}
