/*
 * Fetches server-side key/value settings with a GET and saves each entry to shared preferences
 * under "config_" plus its key. The parsed list is then reported to the listener under
 * GET_CONFIGS, which takes no arguments.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.ConfigBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.cons.DiyMessage;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.Arrays;
import java.util.List;

public class ConfigController extends BaseController {
    public ConfigController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int modelId, Object... values) {
        switch (modelId) {
            case DiyMessage.GET_CONFIGS:
                getConfigs();
                break;
        }
    }

    /**
     * Entries are stored one by one; if a put throws, the ones already saved stay saved and the
     * listener still gets the full parsed list.
     */
    private void getConfigs() {
        HttpUtil.getInstance().doGet(Constants.GET_CONFIGS, null, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                List<ConfigBean> beans = null;
                try {
                    beans = Arrays.asList(new Gson().fromJson(success, ConfigBean[].class));
                    for (ConfigBean bean : beans) {
                        SharePreferenceUtil.putString("config_" + bean.getKey(), bean.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result goes out under GET_CONFIGS itself and is null when parsing failed.
                if (mListener != null) {
                    mListener.onModerlChanged(DiyMessage.GET_CONFIGS, beans);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(TAG, error);
            }
        });
    }
}
