/*
 * Shows a confirmation page after an account change, choosing its title and message from the
 * "SuccessActivity_Type" intent extra; both buttons only leave the screen.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;

public class SuccessActivity extends BaseActivity {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.type_tx)
    TextView mTypeTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra defaults to 0, the change-password text; 1 is phone binding and 2 is a
        // phone-number change, and any other value keeps the layout's own text.
        int type = getIntent().getIntExtra("SuccessActivity_Type", 0);

        if (type == 0) {
            mTitleTx.setText("修改登录密码");
            mTypeTx.setText("修改登录密码成功");
        } else if (type == 1) {
            mTitleTx.setText("绑定手机号码");
            mTypeTx.setText("绑定手机号码成功");
        } else if (type == 2) {
            mTitleTx.setText("修改手机号码");
            mTypeTx.setText("修改手机号码成功");
        }
    }

    @OnClick({R.id.left_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // The back button goes through onBackPressed, while the complete button closes the
                // screen directly with finish.
                onBackPressed();
                break;
            case R.id.complete_btn:
                finish();
                break;
        }
    }
}
