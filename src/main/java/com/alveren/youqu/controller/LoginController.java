/*
 * Turns UI requests, chosen by integer codes, into HTTP POSTs for phone login, registration, SMS
 * verification codes, the user agreement and three tracking calls, and reports some results back
 * through the inherited listener. Login, registration and code requests build a field map, add a
 * millisecond timestamp and an action-specific encryptkey, serialize the map to JSON, DES-encode
 * it with DES_KEY and send it as a single "encrypt" field. Login and registration replies arrive
 * as an EncryptBean whose encryptData is DES-decoded into a LoginBean. The tracking calls post
 * plain or signed maps and ignore the reply.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.EncryptBean;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.SystemUtil;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Overrides handlerMessage from BaseController, which supplies TAG and mListener used by every
 * callback below.
 */
public class LoginController extends BaseController {

    // DES key shared with the server for request/response encryption
    private static final String DES_KEY = "CHANGEME";

    public LoginController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int what, Object... obj) {
        // Each case casts obj entries to String in a fixed order, so callers must pass that many
        // strings. Where a reply is reported, the listener code is the request code plus one (5→6,
        // 3→4, 1→2, 27→28); 101, 117 and 119 report nothing, and unknown codes are ignored.
        switch (what) {
            case 5:
                loadPhoneLogin((String) obj[0], (String) obj[1]);
                break;
            case 3:
                loadRegiste((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3]);
                break;
            case 1:
                getPhoneCode((String) obj[0]);
                break;
            case 27:
                loadagreement();
                break;
            case 101:
                addAccessRecord((String) obj[0]);
                break;
            case 117:
                recordLoginTime((String)obj[0]);
                break;
            case 119:
                loginCountRecord((String)obj[0]);
                break;
            default:
                break;
        }
    }

    /**
     * 加载用户协议
     */
    private void loadagreement() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends an empty parameter map without encryption.
        HttpUtil.getInstance().doPost(Constants.AGREEMENT_URL, params, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String data) {
                LogUtil.i(TAG, data);
                Bean b = null;
                try {
                    // The agreement reply is parsed as plain JSON, not as an EncryptBean; if
                    // parsing throws, b stays null and is still delivered with code 28.
                    b = new Gson().fromJson(data, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(28, b);
            }

            @Override
            public void onError(String data) {

            }
        });

    }

    /**
     * 加载手机号密码登陆
     *
     * @param phone
     *            账号
     * @param pwd
     *            密码
     */
    private void loadPhoneLogin(String phone, String pwd) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("password", pwd);
        params.put("divice_type", "Android");
        // Brand and model are joined with one space.
        params.put("divice_model", SystemUtil.getDeviceBrand() + " " +SystemUtil.getSystemModel());
        // The ip value is taken from the shared-preference key address_ip.
        params.put("ip", SharePreferenceUtil.getString("address_ip"));
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        // The encryptkey is built from the action name "dologin", the phone and the same timestamp
        // placed in the body, so both come from one currentTimeMillis read.
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("dologin", phone, timestamp));
        String postData = new Gson().toJson(params);
        // toJson has already copied the fields into postData, so the map can be reused; after
        // clearing, the body carries only the "encrypt" entry.
        params.clear();
        params.put("encrypt", DesEcbUtil.encode(DES_KEY, postData));
        HttpUtil.getInstance().doPost(Constants.PHONE_LOGIN_URL, params, new
                HttpRespon<String>(String.class) {

                    @Override
                    public void onSuccess(String data) {
                        // Starting from an empty LoginBean means a blank encryptData still yields
                        // a bean carrying only code and msg; if decoding or parsing throws, the
                        // exception is logged and whatever b holds is delivered with code 6.
                        LoginBean b = new LoginBean();
                        try {
                            EncryptBean encryptBean = new Gson().fromJson(data, EncryptBean.class);
                            if (StringUtils.isNotBlank(encryptBean.getEncryptData())) {
                                String str = DesEcbUtil.decodeValue(DES_KEY, encryptBean.getEncryptData());
                                b = new Gson().fromJson(str, LoginBean.class);
                            }
                            // Code and msg come from the outer wrapper and overwrite any values
                            // parsed from the decrypted payload.
                            b.setCode(encryptBean.getCode());
                            b.setMsg(encryptBean.getMsg());
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                        mListener.onModerlChanged(6, b);
                    }

                    @Override
                    public void onError(String data) {
                        LogUtil.i(TAG, data);
                        LoginBean b = new LoginBean();
                        // On network failure the listener still gets code 6, with a bean holding
                        // only a fixed message and no code.
                        b.setMsg("网络不给力，请稍后再试");
                        mListener.onModerlChanged(6, b);
                    }
                });
    }

    /**
     * @Title: loadRegiste
     * @Description: 手机号码密码注册
     * @param mobile
     *            手机号码
     * @param yzm_code
     *            验证码
     * @param passWord
     *            密码
     * @param passWord1
     *            确认密码
     * @return: void
     */
    private void loadRegiste(String mobile, String yzm_code, String passWord, String passWord1) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Registration uses the keys Mobile, PassWord and PassWord1, spelled differently from the
        // login keys mobile and password.
        params.put("Mobile", mobile);
        params.put("yzm_code", yzm_code);
        params.put("PassWord", passWord);
        params.put("PassWord1", passWord1);
        params.put("divice_type", "Android");
        params.put("divice_model", SystemUtil.getDeviceBrand() + " " +SystemUtil.getSystemModel());
        params.put("ip", SharePreferenceUtil.getString("address_ip"));
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        // Same key scheme as login but with the action name "register".
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("register", mobile, timestamp));
        String postData = new Gson().toJson(params);
        params.clear();
        params.put("encrypt", DesEcbUtil.encode(DES_KEY, postData));
        HttpUtil.getInstance().doPost(Constants.REGISTE_URL, params, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String data) {
                LoginBean b = new LoginBean();
                try {
                    LogUtil.d(TAG, "1" + data);
                    EncryptBean encryptBean = new Gson().fromJson(data, EncryptBean.class);
                    LogUtil.d(TAG, "encryptBean" + encryptBean);
                    if (StringUtils.isNotBlank(encryptBean.getEncryptData())) {
                        String str = DesEcbUtil.decodeValue(DES_KEY, encryptBean.getEncryptData());
                        b = new Gson().fromJson(str, LoginBean.class);
                    }
                    // Same unwrapping as login, reported under code 4.
                    b.setCode(encryptBean.getCode());
                    b.setMsg(encryptBean.getMsg());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
                mListener.onModerlChanged(4, b);
            }

            @Override
            public void onError(String data) {
                // Errors are only logged, so no code 4 arrives on network failure.
                LogUtil.i(TAG, data);
            }
        });
    }

    /**
     * @Title: getPhoneCode
     * @Description:获取手机验证码
     * @param mobile
     *            手机号码
     * @return: void
     */
    private void getPhoneCode(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        // code_type is fixed to "1", and unlike login no device or ip fields are sent.
        params.put("code_type", "1");
        params.put("mobile", mobile);
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        params.put("encryptkey", EncryptKeyUtils.generateEncryptKey("get_yzm_code", mobile, timestamp));
        String postData = new Gson().toJson(params);
        params.clear();
        params.put("encrypt", DesEcbUtil.encode(DES_KEY, postData));
        // Only the request is encrypted; the reply below is read as plain JSON.
        HttpUtil.getInstance().doPost(Constants.YZM_CODE_MOBILE_URL, params, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String data) {
                LogUtil.i(TAG, data);
                Bean b = null;
                try {
                    // The reply is parsed as a plain Bean and reported as code 2, with b null if
                    // parsing throws.
                    b = new Gson().fromJson(data, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(2, b);
            }

            @Override
            public void onError(String data) {
            }
        });
    }

    private void addAccessRecord(final String uid) {
        // Each call starts a new thread that builds and posts the record; no reference to the
        // thread is kept.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The "adapter" field holds the value SystemUtil.getIMEI returns for the tag
                // "addAccessRecord".
                params.put("adapter", SystemUtil.getIMEI(YouQuApplication.getContext(), "addAccessRecord"));
                params.put("uid", uid);
                try {
                    // If getPublicIp throws, the "ip" field is left out and the post is still
                    // sent.
                    String ip = SystemUtil.getPublicIp(false);
                    params.put("ip", ip);
                    LogUtil.i(TAG, ip);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }

                // The map is posted unencrypted and both callbacks ignore the result.
                HttpUtil.getInstance().doPost(Constants.ACCESS_RECORD_URL, params, new HttpRespon<String>(String.class) {

                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onError(String data) {
                    }

                });
            }
        }).start();
    }

    /**
     * @Title: recordLoginTime
     * @Description: 记录app登录时长
     * @param uid
     * @return: void
     */
    private void recordLoginTime(String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        String startTime = YouQuApplication.getStartTime();
        // Without a stored start time nothing is sent.
        if(StringUtil.getInstance().IsEmpty(startTime)){
            return;
        }
        // End time is in whole seconds, e.g. 1700000000123 ms becomes "1700000000"; startTime is
        // sent exactly as stored, with no unit conversion here.
        String endTime = ""+new Date().getTime() / 1000;
        params.put("uid",uid);
        params.put("star_time",startTime);
        params.put("end_time",endTime);
        // The map goes through Constants.getSignStr instead of DES encoding, and the reply is
        // ignored.
        HttpUtil.getInstance().doPost(Constants.RECORD_LOGIN_TIME_URL, Constants.getSignStr(params), new
                HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String data) {}

            @Override
            public void onError(String data) {}
            });
    }

    /**
     * @Title: loginCountRecord
     * @Description: 记录用户登录次数
     * @param uid
     * @return: void
     */
    private void loginCountRecord(String uid){
        // An empty uid skips the request entirely.
        if(StringUtil.getInstance().IsEmpty(uid)){
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid",uid);
        // Signed the same way as recordLoginTime, with only uid in the map and the reply ignored.
        HttpUtil.getInstance().doPost(Constants.LOGIN_COUNT_RECORD_URL, Constants.getSignStr(params), new
                HttpRespon<String>(String.class) {

                    @Override
                    public void onSuccess(String data) {}

                    @Override
                    public void onError(String data) {}
                });
    }
}
