/*
 * Lets the user bind or change a phone number: a code request and a final submit both go through
 * SetUpController, and its replies arrive in onModerlChanged and are posted to MyHandler on the
 * main thread. The handler hides the loading dialog and routes message 16 to handleCode and
 * message 18 to handleResult. The "BindPhone_Type" extra picks the title and the type sent with
 * the submit, and a successful submit opens SuccessActivity and closes this screen.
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

import com.alveren.youqu.R;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.SetUpController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.CountButton;

import java.lang.ref.WeakReference;

public class BindPhoneActivity extends BaseActivity implements IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.phone_ed)
    EditText mPhoneEd;
    @BindView(R.id.code_ed)
    EditText mCodeEd;
    @BindView(R.id.get_code_btn)
    CountButton mGetCodeBtn;

    private MyHandler mHandler;
    /**
     * 请求类型
     */
    private int mBindPhoneType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        initController();
        initView();
        mGetCodeBtn.setButtonEnabled(false);
    }

    private void initController() {
        // The handler must exist before the controller gets this listener, because onModerlChanged
        // posts straight to mHandler.
        mHandler = new MyHandler(this);
        mController = new SetUpController(this);
        mController.setListener(this);
    }

    private void initView() {
        mBindPhoneType = getIntent().getIntExtra("BindPhone_Type", 0);
        if (mBindPhoneType == 1) {
            mTitleTx.setText("绑定手机号码");
        } else {
            mTitleTx.setText("修改手机号码");
        }
    }

    @OnClick({R.id.left_btn, R.id.get_code_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.complete_btn:
                String phone = mPhoneEd.getText().toString().trim();
                String code = mCodeEd.getText().toString().trim();
                // Only the code is checked here; the phone is sent as typed, after trimming.
                if (code.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("抱歉，手机验证码不能为空");
                    return;
                }
                showLoading();
                // Request 17 carries the phone, the code, and "1" for binding or "2" for changing.
                mController.sendAsyncMessage(17, phone, code,
                        String.valueOf(mBindPhoneType == 1 ? 1 : 2));
                break;
            case R.id.get_code_btn:
                phone = mPhoneEd.getText().toString().trim();
                if (phone.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("抱歉，手机号码不能为空");
                    return;
                }
                mGetCodeBtn.setButtonEnabled(true);
                showLoading();
                // Request 15 for the entered phone, with the fixed argument "2".
                mController.sendAsyncMessage(15, phone, "2");
                break;
            default:
                break;
        }
    }


    @Override
    public void onModerlChanged(int id, Object... params) {
        // Only params[0] is forwarded as msg.obj, so the controller must pass at least one
        // parameter; the id becomes msg.what and the handler runs it on the main thread.
        mHandler.obtainMessage(id, params[0]).sendToTarget();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive;
     * messages for a collected or destroyed activity are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<BindPhoneActivity> activity;

        public MyHandler(BindPhoneActivity activity) {
            this.activity = new WeakReference<BindPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            BindPhoneActivity mainActivity = activity.get();
            if (mainActivity == null || mainActivity.isDestroyed()) {
                return;
            }

            // The loading dialog is hidden for every message, including ids the switch ignores.
            mainActivity.hideLoading();

            switch (msg.what) {
                case 16:
                    mainActivity.handleCode((Bean) msg.obj);
                    break;
                case 18:
                    mainActivity.handleResult((Bean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCode(Bean bean) {
        if (null == bean) {
            return;
        }
        // Any code other than "success" shows the server message as an error.
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        new ToastDialog(this).showCorrectMsg(bean.getMsg());
    }

    //提交
    private void handleResult(Bean result) {
        if (result == null) {
            return;
        }

        if (!"success".equals(result.getCode())) {
            new ToastDialog(this).showErrorMsg(result.getMsg());
            return;
        }

        Intent intent = new Intent(this, SuccessActivity.class);
        // Passes 1 for binding or 2 for changing, matching the type sent with the submit.
        intent.putExtra("SuccessActivity_Type", (mBindPhoneType == 1 ? 1 : 2));
        startActivity(intent);
        // finish removes this screen, so going back from SuccessActivity does not return to the
        // form.
        finish();
    }
}
