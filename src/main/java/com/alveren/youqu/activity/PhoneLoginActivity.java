/*
 * Lets a user sign in with phone number and password, or start a WeChat authorization, and stores
 * the returned account data on success. A login tap checks both fields, shows a loading indicator
 * and hands the credentials to LoginController. The controller answers through onModerlChanged,
 * which reposts the result to MyHandler so the UI work runs on the handler's thread. On a
 * successful LoginBean, handleLogin broadcasts an event, saves the user fields to
 * SharePreferenceUtil and finishes with RESULT_OK. onResume also closes the screen whenever a
 * stored uid exists.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class PhoneLoginActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.phone_input)
    EditText phoneInput;
    @BindView(R.id.pwd_input)
    EditText pwdInput;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    Unbinder unbinder;
    private Intent intent;
    private IWXAPI iwxapi;

    /**
     * Created in initController before the controller gets its listener, so a callback can always
     * find a handler to post to.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        unbinder = ButterKnife.bind(this);

        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);

        mController = new LoginController(this);
        mController.setListener(this);
    }

    private void initView() {
        rightBtn.setText("注册");
    }

    @OnClick({R.id.back, R.id.forget_pwd, R.id.login_btn, R.id.other_login,R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_pwd:
                StartActivityUtil.start(this, ForgetPwActivity.class, false);
                break;
            case R.id.login_btn:
                // Both inputs are trimmed, so input made only of spaces counts as empty and is
                // rejected before any request is sent.
                String phone = phoneInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString().trim();
                if(phone.isEmpty()||pwd.isEmpty()){
                    new ToastDialog(this).showErrorMsg("账号或密码不能为空");
                    return;
                }
                // The loading indicator stays up until MyHandler receives any message from the
                // controller.
                showLoading();
                mController.sendAsyncMessage(5, phone, pwd);
                break;
            case R.id.other_login:
                wechatLogin();
                break;
            case R.id.right_btn:
                toIntent(RegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void toIntent(Class BActivity) {
        intent = new Intent(this, BActivity);
        startActivity(intent);
    }

    /**
     * A new API object is built and registered on every tap. Only the request is sent here; the
     * authorization result is not handled in this class.
     */
    private void wechatLogin(){
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        //判断是否安装了微信客户端
        if (iwxapi.isWXAppInstalled()) {
            //发送授权登录信息
            final SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user profile access, and the state string is sent with the
            // request so it can be matched in the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
        } else {
            showToast("请安装微信");
        }
    }

    /**
     * args must hold at least one element or args[0] throws. The listener code becomes
     * Message.what and the first argument becomes Message.obj.
     */
    @Override
    public void onModerlChanged(int listener_code, Object... args) {
        mHandler.obtainMessage(listener_code, args[0]).sendToTarget();
    }

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<PhoneLoginActivity> activity;

        public MyHandler(PhoneLoginActivity phoneLoginActivity) {
            activity = new WeakReference<PhoneLoginActivity>(phoneLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            PhoneLoginActivity phoneLoginActivity = activity.get();
            // Drops results that arrive after the screen was collected or destroyed, so no dialog
            // is shown on a dead activity.
            if (phoneLoginActivity == null || phoneLoginActivity.isDestroyed()) {
                return;
            }
            // Loading is hidden for every message code, but only code 6 is read as a LoginBean.
            phoneLoginActivity.hideLoading();
            if (msg.what == 6) {
                LoginBean loginBean = (LoginBean) msg.obj;
                phoneLoginActivity.handleLogin(loginBean);
            }
        }
    }

    private void handleLogin(LoginBean loginBean){
        if(loginBean==null)
            return;

        // Any code other than exactly "success" counts as a failure, and the server message is
        // shown as the error.
        if(!"success".equals(loginBean.getCode())){
            new ToastDialog(this).showErrorMsg(loginBean.getMsg());
            return;
        }

        LogUtil.d(TAG, "login success!!!");


        EventBus.getDefault().post(true, "LoginOrExit_Success");//收到登陆成功时发送广播
        // Start time is stored as whole seconds in a string, for example 1234567 ms becomes
        // "1234".
        YouQuApplication.setStartTime(new Date().getTime() / 1000 + "");
        SharePreferenceUtil.putString("uid", loginBean.getUid());
        SharePreferenceUtil.putString("mobile", loginBean.getMobile());
        SharePreferenceUtil.putString("username", loginBean.getUsername());
        SharePreferenceUtil.putString("session_id", loginBean.getSession_id());
        SharePreferenceUtil.putInt("admin_type", loginBean.getAdmin_type());
        SharePreferenceUtil.putString("YOUQU_USER_IMG", loginBean.getHeadimg());

        //打印数据
        LogUtil.d(TAG, "uid:" + SharePreferenceUtil.getString("uid"));
        LogUtil.d(TAG, "mobile:" + SharePreferenceUtil.getString("mobile"));
        LogUtil.d(TAG, "username:" + SharePreferenceUtil.getString("username"));
        LogUtil.d(TAG, "img:" + SharePreferenceUtil.getString("YOUQU_USER_IMG"));
        new ToastDialog(this).showCorrectMsg(loginBean.getMsg());
        // RESULT_OK tells a caller that started this screen for a result that login succeeded.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //登陆成功，退出
        if (!SharePreferenceUtil.getString("uid").isEmpty()) {
            finish();
        }
    }
}
