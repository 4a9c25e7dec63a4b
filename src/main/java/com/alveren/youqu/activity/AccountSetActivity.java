/*
 * Manages account settings: it shows the stored mobile number and routes to phone binding,
 * password change, account deletion and logout. The "mobile" preference drives both the displayed
 * number and the bind mode, and an empty value or "0" counts as no phone. Deletion passes two
 * confirm dialogs before MemberDataProvider is called. On success it reuses logout, which clears
 * the stored session keys, posts an EventBus event, finishes and brings MainActivity to the top.
 */
package com.alveren.youqu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import org.simple.eventbus.EventBus;

public class AccountSetActivity extends BaseActivity {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.phone_tx)
    TextView mPhoneTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String phone = SharePreferenceUtil.getString("mobile");
        // Stored "0" or an empty string displays as blank; any other value is shown as is.
        mPhoneTx.setText(phone.isEmpty() || "0".equals(phone) ? "" : phone);
    }

    private void initView() {
        mTitleTx.setText("账号设置");

        String phone = SharePreferenceUtil.getString("mobile");
        mPhoneTx.setText(phone.isEmpty() || "0".equals(phone) ? "" : phone);
    }

    @OnClick({R.id.left_btn, R.id.bind_phone_layout, R.id.modify_password_layout, R.id.delete_account, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.bind_phone_layout:
                Intent intent = new Intent(this, BindPhoneActivity.class);
                String phone = SharePreferenceUtil.getString("mobile");
                // Type 1 means no phone is bound yet (empty or "0") and 0 means one exists.
                // BindPhoneActivity receives the value under "BindPhone_Type".
                int type = phone.isEmpty() || "0".equals(phone) ? 1 : 0;
                intent.putExtra("BindPhone_Type", type);
                startActivity(intent);
                break;
            case R.id.modify_password_layout:
                StartActivityUtil.start(this, ModifyPwActivity.class, false);
                break;
            case R.id.delete_account:
                showDeleteAccountConfirmDialog();
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    private void showDeleteAccountConfirmDialog() {
        // The second dialog appears only from the first dialog's confirm listener, so the server
        // call needs two confirmations. The null listeners mean cancelling either dialog just
        // closes it.
        showConfirmDialog("注销后将删除账号相关的所有数据，且无法恢复，确定要注销天天朋友圈账号吗？",
                (dialog, which) -> showConfirmDialog("请再次确认，注销后将删除账号相关的所有数据，且无法恢复，确定要注销天天朋友圈账号吗？",
                        (dialog1, which1) -> {
                            new MemberDataProvider(this).deleteAccount(getYouquUserId(), new SimpleDataListener<BaseBean<String>>() {
                                @Override
                                public void onDataResponse(String type, BaseBean<String> bean) {
                                    // A type of "0" is taken as success here. Any other type shows
                                    // the bean's message appended to the failure text.
                                    if ("0".equals(type)) {
                                        showMessageDialog("账号已注销，欢迎再次注册成为" + getString(R.string.app_name) + "用户。", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Logout waits until the user dismisses the success
                                                // message.
                                                logout();
                                            }
                                        });
                                    } else {
                                        new ToastDialog(AccountSetActivity.this).showErrorMsg("账号注销失败，" + bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    new ToastDialog(AccountSetActivity.this).showErrorMsg("账号注销失败。");
                                }
                            });
                        }, null), null);
    }

    private void logout() {
        // Resetting uid, mobile, username and session_id to empty and admin_type to 0 is what
        // marks the user as logged out for code that reads these keys.
        SharePreferenceUtil.putString("uid", "");
        SharePreferenceUtil.putString("mobile", "");
        SharePreferenceUtil.putString("username", "");
        SharePreferenceUtil.putString("session_id", "");
        SharePreferenceUtil.putInt("admin_type", 0);

        // Subscribers tagged "LoginOrExit_Success" receive true, and the event is posted before
        // this screen finishes.
        EventBus.getDefault().post(true, "LoginOrExit_Success");
        setResult(RESULT_OK);
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities stacked above an existing MainActivity, so back does
        // not lead into the account screens again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
