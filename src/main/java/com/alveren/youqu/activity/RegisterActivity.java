/*
 * Registration screen that collects a phone number, a verification code and a password typed
 * twice, checks them locally, then sends requests to the controller as message id 1 (code) or 3
 * (register). The controller answers through onModerlChanged. That method reposts the first data
 * item to MyHandler, which was created in onCreate and so dispatches on the main thread.
 * handleCode shows the reply to a code request. handleRegister stores the session fields in shared
 * preferences and opens the success screen.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.weight.CountButton;

import java.lang.ref.WeakReference;
import java.util.Date;

public class RegisterActivity extends BaseActivity implements IModelChangedListener {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; the bound view fields
     * are usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.phone_input)
    EditText phoneInput;
    @BindView(R.id.register_yzmbtn)
    CountButton registerYzmbtn;
    @BindView(R.id.register_yzm_ed)
    EditText registerYzmEd;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.register_logo)
    SimpleDraweeView registerLogo;
    @BindView(R.id.register_password_ed)
    EditText passwordEd;
    @BindView(R.id.register_password_again_ed)
    EditText passwordAgainEd;
    @BindView(R.id.agree)
    CheckBox mAgree;
    /**
     * Holds this activity only weakly, so a late reply cannot keep a destroyed screen in memory.
     */
    private MyHandler mHandler;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        // Handler and controller are set up before the views are configured, so both exist before
        // any click or model callback can use them.
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new LoginController(this);
        mController.setListener(this);
    }

    private void initView() {
        rightBtn.setText("登录");
        centerTitle.setText("注册");
        registerYzmbtn.setButtonEnabled(false);
    }

    @OnClick({R.id.agreement, R.id.back, R.id.register_yzmbtn, R.id.right_btn, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://agreement.example/j/html/agreement.html");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.register_yzmbtn:
                // Only a zero-length number is rejected; the value is not trimmed, so
                // whitespace-only input is still sent.
                String s = phoneInput.getText().toString();
                if (s.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("手机号码不能为空");
                    return;
                }
                registerYzmbtn.setButtonEnabled(true);
                // request a verification code; the reply arrives as message 2
                mController.sendAsyncMessage(1, s);
                break;
            case R.id.right_btn:
                StartActivityUtil.start(this, LoginActivity.class, false);

                break;
            case R.id.register_btn:
                // Checks run in a fixed order and stop at the first failure: agreement box, empty
                // fields, mismatch, letter-and-digit rule, then length; for example "abc12" typed
                // twice passes the first three and is rejected by the six-character check.
                if(!mAgree.isChecked()){
                    new ToastDialog(this).show("请先阅读并勾选同意《用户协议》内容。");
                    return;
                }
                String phone = phoneInput.getText().toString();
                // Code and both passwords are trimmed before checking and sending, so leading or
                // trailing spaces never reach the server.
                String s1 = registerYzmEd.getText().toString().trim();
                String s2 = passwordEd.getText().toString().trim();
                String s3 = passwordAgainEd.getText().toString().trim();

                if (s1.isEmpty() || s2.isEmpty() || s3.isEmpty()) {
                    new ToastDialog(this).show("抱歉，所有输入框不能为空");
                    return;
                } else if (!s2.equals(s3)) {
                    new ToastDialog(this).show("抱歉，两次新密码不一致");
                    return;
                }else if (!isAccord(s2)) {
                    new ToastDialog(this).show("抱歉，密码必须同时包含字母和数字");
                    return;
                } else if (s2.length() < 6) {
                    //密码必须6个字符以上
                    new ToastDialog(this).show("抱歉，密码必须6个字符以上");
                    return;
                }
                // The indicator is hidden by MyHandler when any reply is dispatched, so it stays
                // up until the controller answers.
                showLoading();
                // register; the reply arrives as message 4
                mController.sendAsyncMessage(3, phone, s1, s2, s3);
                break;
            default:
                break;
        }
    }

    /**
     * 密码是否同时包含字母和数字的方法
     */

    private  boolean isAccord( String password){
        // Each matches call must cover the whole string, hence the surrounding .*; "abc123" passes
        // both tests, "abcdef" fails the digit test, "123456" fails the letter test, and only
        // ASCII letters count.
        return password.matches(".*[a-zA-Z]+.*") && password.matches(".*[0-9]+.*");

    }



    /**
     * Static handler that keeps the activity only through a WeakReference, so a pending reply does
     * not hold a closed screen. It drops the message once the reference is cleared or the activity
     * is destroyed. Otherwise it hides the loading indicator before routing by id, so ids other
     * than 2 and 4 still end the loading state.
     */
    static class MyHandler extends Handler {
        WeakReference<RegisterActivity> activity;

        public MyHandler(RegisterActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            RegisterActivity registerActivity = activity.get();
            if (registerActivity == null || registerActivity.isDestroyed()) {
                return;
            }
            registerActivity.hideLoading();
            Bean mBean;
            switch (msg.what) {
                case 2:
                    // The casts assume the controller sends a Bean for id 2 and a LoginBean for id
                    // 4; any other object type throws ClassCastException here.
                    mBean = (Bean) msg.obj;
                    registerActivity.handleCode(mBean);
                    break;
                case 4:
                    LoginBean mLoginBean = (LoginBean) msg.obj;
                    registerActivity.handleRegister(mLoginBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null reply is ignored silently; any code other than "success" shows the server message as
     * an error, otherwise the same message is shown as a confirmation.
     */
    private void handleCode(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        new ToastDialog(this).showCorrectMsg(bean.getMsg());
    }

    private void handleRegister(LoginBean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        // Stores the moment of registration as whole seconds in string form; for example 12345678
        // ms becomes "12345".
        YouQuApplication.setStartTime(new Date().getTime() / 1000 + "");
        // The identity and session fields are persisted under fixed keys before the success toast
        // and screen change.
        SharePreferenceUtil.putString("uid", bean.getUid());
        SharePreferenceUtil.putString("mobile", bean.getMobile());
        SharePreferenceUtil.putString("username", bean.getUsername());
        SharePreferenceUtil.putString("session_id", bean.getSession_id());
        new ToastDialog(this).showCorrectMsg(bean.getMsg());
        StartActivityUtil.start(this, RegisterSuccessActivity.class, true);
    }

    @Override
    protected void onDestroy() {
        // Bound views are cleared before the base class tears down; any later access to a view
        // field finds null.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onModerlChanged(int id, Object... data) {
        // Only data[0] becomes the message object, so a callback with no data items throws
        // ArrayIndexOutOfBoundsException; id becomes msg.what and must match the ids MyHandler
        // switches on.
        mHandler.obtainMessage(id, data[0]).sendToTarget();
    }
}
