/*
 * Each request builds a fresh query or form map and hands it to HttpUtil together with a callback
 * from respon, so every step's result reaches mListener on its own. The controller never starts
 * one step from another, so the caller must pass each reply's values into the next request.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.bean.WeChatBean;
import com.alveren.youqu.bean.WeChatMsgBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.HashMap;

/**
 * 微信登录：code 换 access_token（73→74），取微信用户信息（75→76），用微信资料登录（77→78）
 */
public class WXEntryController extends BaseController {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String WX_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String WX_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    public WXEntryController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int what, Object... obj) {
        // A new map is made for each message, so parameters from an earlier step never carry into
        // the next.
        HashMap<String, String> params = new HashMap<String, String>();
        switch (what) {
            case 73:
                params.put("appid", WX_APP_ID);
                params.put("secret", WX_APP_SECRET);
                params.put("code", (String) obj[0]);
                // The two WeChat steps use GET with query parameters; only the final login is a
                // POST to the app's own endpoint.
                params.put("grant_type", "authorization_code");
                HttpUtil.getInstance().doGet(WX_ACCESS_TOKEN_URL, params, respon(74, WeChatBean.class));
                break;
            case 75:
                params.put("access_token", (String) obj[0]);
                params.put("openid", (String) obj[1]);
                HttpUtil.getInstance().doGet(WX_USERINFO_URL, params, respon(76, WeChatMsgBean.class));
                break;
            case 77:
                // All six profile values are taken from obj in fixed positions, each cast to
                // String, so sex must already be a string.
                params.put("openid", (String) obj[0]);
                params.put("unionid", (String) obj[1]);
                params.put("nickname", (String) obj[2]);
                params.put("sex", (String) obj[3]);
                params.put("headimgurl", (String) obj[4]);
                params.put("region", (String) obj[5]);
                HttpUtil.getInstance().doPost(Constants.WX_LOGIN_URL, params, respon(78, LoginBean.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reports the parsed reply under resultId; null when the network or the parsing fails.
     */
    private <T> HttpRespon<T> respon(final int resultId, Class<T> clazz) {
        // Each call creates a new callback bound to its own result id and target class.
        return new HttpRespon<T>(clazz) {

            @Override
            public void onSuccess(T bean) {
                mListener.onModerlChanged(resultId, bean);
            }

            @Override
            public void onError(String error) {
                LogUtil.i(TAG, error);
                // Failure logs the error and reports null under the same id, so receivers must
                // handle null.
                mListener.onModerlChanged(resultId, (Object) null);
            }
        };
    }
}
