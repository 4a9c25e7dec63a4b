/*
 * Login screen offering WeChat login, phone login and a register button, all gated on a stored
 * agreement flag. Without that flag, both startup and any click other than back show a message
 * whose only action closes the screen. Phone login runs as a sub-activity, and its OK result is
 * posted as "login" on the event bus and passed back to this screen's caller. WeChat login only
 * sends an authorization request. onResume finishes with RESULT_OK whenever a uid is stored, so
 * any flow that saves a uid ends this screen when it comes back to the front.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    Unbinder unbinder;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    private Intent intent;

    /**
     * Matched in onActivityResult to recognize the result coming back from PhoneLoginActivity.
     */
    private final int START_PHONELOGINACTIVITY = 101;

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (!SharePreferenceUtil.getBoolean("agreement", false)) {
            showMessageDialog("使用会员相关服务，需要先同意《服务协议》和《隐私政策》哦。", (dialog, which) -> {
                finish();
            });
        } else {
            rightBtn.setText("注册");
        }
    }

    @OnClick({R.id.wechat_login, R.id.right_btn, R.id.phone_login, R.id.back})
    public void onViewClicked(View view) {
        // Back stays usable without agreement so the user can always leave; every other button
        // shows the dialog again and returns before the switch.
        if (!SharePreferenceUtil.getBoolean("agreement", false) && view.getId() != R.id.back) {
            showMessageDialog("使用会员相关服务，需要先同意《服务协议》和《隐私政策》哦。", (dialog, which) -> {
                finish();
            });
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right_btn:
                toIntent(RegisterActivity.class);
                break;
            case R.id.wechat_login:
                wechatLogin();
                break;
            case R.id.phone_login:
                startActivityForResult(new Intent(this, PhoneLoginActivity.class), START_PHONELOGINACTIVITY);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void toIntent(Class cls) {
        startActivity(intent = new Intent(LoginActivity.this, cls));
    }

    private void wechatLogin() {
        // The loading indicator stays up while WeChat handles the request; it is hidden right away
        // if WeChat is missing, and otherwise when onResume runs.
        showLoading();
        String app_id = "YOUR_WECHAT_APP_ID";
        iwxapi = WXAPIFactory.createWXAPI(this, app_id, true);
        iwxapi.registerApp(app_id);
        if (!iwxapi.isWXAppInstalled()) {
            hideLoading();
            showToast("请安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope asks for profile authorization, and WeChat echoes the state
            // string back in its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result from the phone login request is acted on; every result still reaches
        // super.
        if (resultCode == RESULT_OK && requestCode == START_PHONELOGINACTIVITY) {
            EventBus.getDefault().post("login");
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
        // A non-empty stored uid ends the screen with RESULT_OK, including on the first resume
        // after creation if a uid was already saved.
        if (!SharePreferenceUtil.getString("uid").isEmpty()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
