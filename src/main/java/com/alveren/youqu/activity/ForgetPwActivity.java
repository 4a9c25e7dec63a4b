/*
 * Resets a forgotten password in two steps. Request 15 asks for a verification code for the typed
 * phone number, and request 21 submits phone, code and new password after local checks.
 * SetUpController answers through onModerlChanged, which passes the first parameter to MyHandler.
 * Reply 16 shows the code result, and reply 22 either opens SuccessActivity or shows the server
 * message. Only the submit step shows the loading indicator, and every reply hides it.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.SetUpController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.weight.CountButton;

import java.lang.ref.WeakReference;

/**
 * 忘记密码
 */
public class ForgetPwActivity extends BaseActivity implements IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.phone_ed)
    EditText mPhoneEd;
    @BindView(R.id.code_ed)
    EditText mCodeEd;
    @BindView(R.id.get_code_btn)
    CountButton mGetCodeBtn;
    @BindView(R.id.new_password_ed)
    EditText mNewPasswordEd;
    @BindView(R.id.again_password_ed)
    EditText mAgainPasswordEd;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        ButterKnife.bind(this);
        initController();
        initView();
        // setButtonEnabled is called with false at start and with true just before a code is
        // requested for a non-empty number.
        mGetCodeBtn.setButtonEnabled(false);
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new SetUpController(this);
        mController.setListener(this);
    }

    private void initView() {
        mTitleTx.setText("忘记密码");
    }

    @OnClick({R.id.left_btn,R.id.get_code_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                //返回键
                onBackPressed();
                break;
            case R.id.get_code_btn:
                //获取验证码
                String phone = mPhoneEd.getText().toString().trim();
                // Only emptiness is checked; the trimmed number is sent as is, together with the
                // fixed argument "3".
                if (phone.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("抱歉，手机号码不能为空");
                    return;
                }
                mGetCodeBtn.setButtonEnabled(true);
                mController.sendAsyncMessage(15, phone,"3");
                break;
            case R.id.complete_btn:
                //完成
                String myphone = mPhoneEd.getText().toString().trim();
                String code = mCodeEd.getText().toString().trim();
                String newPassword = mNewPasswordEd.getText().toString().trim();
                String againPassword = mAgainPasswordEd.getText().toString().trim();
                // The phone field is not checked here; only the code and both password fields must
                // be non-empty after trimming.
                if (code.isEmpty() || newPassword.isEmpty() ||
                        againPassword.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("抱歉，数据不能为空");
                    return;
                }
                // Checks run in order: empty fields, mismatch, the letter-plus-digit rule, then
                // length. So "abc12" passes the first three and is rejected for having five
                // characters, while "123456" fails the letter rule first.
                if(!newPassword.equals(againPassword)){
                    new ToastDialog(this).showErrorMsg("抱歉，两次新密码不一致");
                    return;
                }
                if(!isAccord(newPassword)){
                    new ToastDialog(this).showErrorMsg("抱歉，密码必须同时包含字母和数字");
                    return;
                }else if (newPassword.length()<6){
                    new ToastDialog(this).showErrorMsg("抱歉，密码必须6个字符以上");
                    return;
                }
                showLoading();
                // againPassword is sent; it equals newPassword once the mismatch check has passed.
                mController.sendAsyncMessage(21, myphone, code, againPassword);
                break;
        }
    }
    /**
     * True when the string has at least one ASCII letter and at least one ASCII digit anywhere.
     * String.matches must cover the whole input, hence the leading and trailing ".*"; for example
     * "pass1" gives true and "password" gives false.
     */
    private boolean isAccord(String str) {
        return str.matches(".*[a-zA-Z]+.*") && str.matches(".*[0-9]+.*");
    }

    @Override
    public void onModerlChanged(int messageId, Object... param) {
        Message message = mHandler.obtainMessage(messageId, param[0]);
        message.sendToTarget();
    }

    static class MyHandler extends Handler {
        WeakReference<ForgetPwActivity> activity;

        public MyHandler(ForgetPwActivity forgetPwActivity) {
            this.activity = new WeakReference<>(forgetPwActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the screen has been collected or is finishing are dropped
            // before hideLoading.
            ForgetPwActivity forgetPwActivity = activity.get();
            if (forgetPwActivity == null || forgetPwActivity.isFinishing()){
                return;
            }
            forgetPwActivity.hideLoading();
            switch (msg.what) {
                case 16:
                    forgetPwActivity.handleCode((Bean) msg.obj);
                    break;
                case 22:
                    forgetPwActivity.handleResult((Bean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCode(Bean bean) {
        if (bean == null) {
            return;
        }
        // Code replies only show the server message, as a correct toast on success and an error
        // toast otherwise.
        if ("success".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {
            StartActivityUtil.start(this,SuccessActivity.class,true);
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }
}
