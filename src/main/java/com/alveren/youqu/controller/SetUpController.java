/*
 * Maps numbered account requests (verification code, phone binding, password change and reset,
 * contact info, report list) to form posts whose replies reach mListener under the request number
 * plus one. The verification-code request is the only one whose fields are wrapped: they are
 * serialised to JSON, DES-encrypted with DES_KEY and sent as a single encrypt field, along with an
 * encryptkey built from the mobile number and the current time.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.ContactBean;
import com.alveren.youqu.bean.ReportsBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SetUpController extends BaseController {

    // DES key shared with the server, as in LoginController (the SMS code request)
    private static final String DES_KEY = "CHANGEME";

    public SetUpController(Context context) {
        super(context);
    }

    /**
     * obj must carry the string arguments in the order each helper takes them; replies come back
     * as 16, 18, 20, 22, 24 and 131.
     */
    @Override
    protected void handlerMessage(int what, Object... obj) {
        switch (what) {
            case 15:
                getCode((String) obj[0], (String) obj[1]);
                break;
            case 17:
                bindMobile((String) obj[0], (String) obj[1], (String) obj[2]);
                break;
            case 19:
                modifyPassword((String) obj[0], (String) obj[1], (String) obj[2]);
                break;
            case 21:
                forgetPassword((String) obj[0], (String) obj[1], (String) obj[2]);
                break;
            case 23:
                // Contact info is posted with an empty form, not with the getSignStr map.
                post(Constants.CONTACT_URL, new HashMap<String, String>(), 24, ContactBean.class);
                break;
            case 130:
                post(Constants.REPORTS_URL, Constants.getSignStr(null), 131, ReportsBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机验证码，code_type：2 绑定/更换手机，3 忘记密码
     */
    private void getCode(String mobile, String codeType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code_type", codeType);
        params.put("mobile", mobile);
        // One timestamp is used both as a field and inside encryptkey, so the two always agree.
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("get_yzm_code", mobile, timestamp));
        // Serialisation has to happen before the clear below, so the JSON holds all four fields;
        // their order in the JSON follows HashMap iteration order.
        String postData = new Gson().toJson(params);
        // The same map is reused for the outer form, which then carries only encrypt.
        params.clear();
        params.put("encrypt", DesEcbUtil.encode(DES_KEY, postData));
        post(Constants.YZM_CODE_MOBILE_URL, params, 16, Bean.class);
    }

    /**
     * 绑定/更换手机，type：1 绑定，2 更换
     */
    private void bindMobile(String mobile, String code, String type) {
        // Binding and password change start from the getSignStr(null) map; forgetPassword below
        // starts from an empty map instead.
        Map<String, String> params = Constants.getSignStr(null);
        params.put("mobile", mobile);
        params.put("yzm_code", code);
        params.put("type", type);
        post(Constants.BIND_MOBILE_URL, params, 18, Bean.class);
    }

    private void modifyPassword(String oldPassword, String password, String password1) {
        Map<String, String> params = Constants.getSignStr(null);
        params.put("old_password", oldPassword);
        params.put("password", password);
        params.put("password1", password1);
        post(Constants.MODIFY_PASSWORD_URL, params, 20, Bean.class);
    }

    private void forgetPassword(String mobile, String code, String password) {
        // Password reset sends the mobile, code and new password in a plain map.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("yzm_code", code);
        params.put("password", password);
        post(Constants.FORGET_PASSWORD_URL, params, 22, Bean.class);
    }

    /**
     * Posts the form and reports the parsed reply under resultId; null when the network or the
     * parsing fails.
     */
    private <T> void post(String url, Map<String, String> params, final int resultId, Class<T> clazz) {
        // HttpRespon is given clazz so that it can parse the body before onSuccess runs.
        HttpUtil.getInstance().doPost(url, params, new HttpRespon<T>(clazz) {

            @Override
            public void onSuccess(T bean) {
                mListener.onModerlChanged(resultId, bean);
            }

            @Override
            public void onError(String error) {
                LogUtil.i(TAG, error);
                mListener.onModerlChanged(resultId, (Object) null);
            }
        });
    }
}
