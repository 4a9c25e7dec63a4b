/*
 * Submits profile details for PERFECT_ACTION. loadInfo puts each of six optional fields into a map
 * only when it is non-null and posts the map to PERFECT_URL. The reply is parsed as a generic Bean
 * and reported to mListener under PERFECT_ACTION_RESULT.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.cons.DiyMessage;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class InfoController extends BaseController {
    public InfoController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int modelId, Object... values) {
        switch (modelId) {
            case DiyMessage.PERFECT_ACTION:
                // Positions are fixed as images, gender, name, region, gx_sign, qrcode_image; a
                // caller updating one field passes null for the rest.
                loadInfo((String) values[0], (String) values[1], (String) values[2], (String) values[3], (String) values[4], (String) values[5]);
                break;
        }
    }

    private void loadInfo(String images, String gender, String name, String region, String gx_sign, String qrcode_image) {
        final Map<String, String> map = new HashMap<String, String>();
        // Skipping nulls means only the given fields are added, e.g. passing just name and region
        // fills the map with those two keys.
        if (images != null) {
            map.put("images", images);
        }
        if (gender != null) {
            map.put("gender", gender);
        }
        if (name != null) {
            map.put("name", name);
        }
        if (region != null) {
            map.put("region", region);
        }
        if (gx_sign != null) {
            map.put("gx_sign", gx_sign);
        }
        if (qrcode_image != null) {
            map.put("qrcode_image", qrcode_image);
        }
        Constants.getSignStr(map);
        HttpUtil.getInstance().doPost(Constants.PERFECT_URL, map, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.PERFECT_URL", success);
                Bean bean = null;
                try {
                    bean = new Gson().fromJson(success, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bean is null if parsing fails, and a network error produces no callback at all.
                mListener.onModerlChanged(DiyMessage.PERFECT_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

}
