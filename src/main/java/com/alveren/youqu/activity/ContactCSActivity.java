/*
 * Static customer-service contact screen. It sets the title and goes back on the back button. A
 * click on the qrcode view passes a fixed string to StringUtil.copyStr with its flag set to true.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.util.StringUtil;

public class ContactCSActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_cs);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        mTitleTx.setText("联系客服");

    }

    @OnClick({R.id.left_btn, R.id.qrcode})
    public void onViewClicked(View view) {
        // Both click ids share this handler, so any further clickable id needs its own case here
        // and in the @OnClick list.
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.qrcode:
                StringUtil.copyStr(this,"example-cs",true);
                break;
        }
    }
}
