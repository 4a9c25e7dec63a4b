/*
 * Changes the login password. On submit it checks the three fields on the device, then asks a
 * SetUpController to send request 19 with the old password, the new one and the confirmation. The
 * controller reports back through onModerlChanged, which posts the first object as a Message to
 * MyHandler, with the status as its what. The handler hides the loading state and, for status 20,
 * passes the Bean to handleResult. That opens SuccessActivity when the code is "success" and shows
 * the server message otherwise.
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

import java.lang.ref.WeakReference;

/**
 * 修改密碼
 */
public class ModifyPwActivity extends BaseActivity implements IModelChangedListener{

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.password_ed)
    EditText mPasswordEd;
    @BindView(R.id.new_password_ed)
    EditText mNewPasswordEd;
    @BindView(R.id.again_password_ed)
    EditText mAgainPasswordEd;
    /**
     * Holds the activity only weakly, so a pending reply cannot keep a closed screen in memory.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        ButterKnife.bind(this);
        initController();
        initView();
    }


    private void initController(){
        // Created before the controller gets its listener, so onModerlChanged never sees a null
        // handler.
        mHandler = new MyHandler(this);
        mController = new SetUpController(this);
        mController.setListener(this);
    }

    private void initView(){
        mTitleTx.setText("修改登录密码");
    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.forget_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.forget_btn:
                StartActivityUtil.start(this,ForgetPwActivity.class,false);
                break;
            case R.id.submit_btn:
                String password = mPasswordEd.getText().toString().trim();
                String newPassword = mNewPasswordEd.getText().toString().trim();
                String againPassword = mAgainPasswordEd.getText().toString().trim();
                // The checks run in order (empty, mismatch, letters and digits, length), and only
                // the first one that fails shows its message.
                if (password.isEmpty() || newPassword.isEmpty() || againPassword.isEmpty()){
                    new ToastDialog(this).showErrorMsg("抱歉，密码不能为空");
                    return;
                }
                if (!newPassword.equals(againPassword)){
                    new ToastDialog(this).showErrorMsg("抱歉，两次新密码不一致");
                    return;
                }
                if (!isAccord(newPassword)){
                    new ToastDialog(this).showErrorMsg("抱歉，密码必须同时包含字母和数字");
                    return;
                }
                // Counted after trimming, e.g. "ab12c" has length 5 and is refused, while "ab12cd"
                // passes.
                if (newPassword.length() < 6){
                    new ToastDialog(this).showErrorMsg("抱歉，密码必须6个字符以上");
                    return;
                }
                showLoading();
                // The handler acts only on status 20, but it hides the loading state for any
                // status.
                mController.sendAsyncMessage(19,password,newPassword,againPassword);
                break;
        }
    }

    private boolean isAccord(String string){
        // matches needs the whole string to match, hence the leading and trailing .*; "abc123"
        // fits both patterns, "abcdef" fails the digit one.
        String letterPattern = ".*[a-zA-Z]+.*";
        String numPattern = ".*[0-9]+.*";
        return string.matches(letterPattern) && string.matches(numPattern);
    }

    static class MyHandler extends Handler{
        WeakReference<ModifyPwActivity> activity;

        public MyHandler(ModifyPwActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null){
                return;
            }
            ModifyPwActivity weakActivity = activity.get();
            // Drops the reply if the activity has been collected or destroyed, so no views of a
            // finished screen are touched.
            if (weakActivity == null || weakActivity.isDestroyed()){
                return;
            }
            // Runs before the switch, so a status without a case still clears the loading state.
            weakActivity.hideLoading();
            switch (msg.what){
                case 20:
                    weakActivity.handleResult((Bean)msg.obj);
                    break;
            }

        }
    }

    private void handleResult(Bean bean){
        if (bean == null){
            return;
        }
        // Calling equals on the literal means a null code is simply a failure and goes to the
        // toast.
        if ("success".equals(bean.getCode())){
            //修改成功跳转至成功页
            StartActivityUtil.start(this,SuccessActivity.class,true);
        }else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    @Override
    public void onModerlChanged(int status, Object... objects) {
        // Only objects[0] is forwarded, so the controller must pass at least one object; with
        // none, objects[0] throws.
        mHandler.obtainMessage(status,objects[0]).sendToTarget();
    }
}
