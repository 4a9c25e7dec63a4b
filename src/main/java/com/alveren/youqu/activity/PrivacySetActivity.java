/*
 * Privacy-settings screen with two entries that both open BlackListActivity, told apart by a type
 * extra. The back button simply runs the normal back navigation.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;

/**
 * @Description: 隐私设置
 */
public class PrivacySetActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.black_list)
    View mBlackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_set);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        // The title is the only text set in code; the rest of the screen comes from
        // activity_privacy_set.
        mTitleTx.setText("隐私设置");
    }

    @OnClick({R.id.left_btn, R.id.black_list, R.id.screen_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            // The black_list entry passes type 0 and screen_list passes type 1. BlackListActivity
            // relies on this value to choose which list to show, so the two numbers must stay in
            // step with it.
            case R.id.black_list:
                Intent blackListIntent = new Intent(this, BlackListActivity.class);
                blackListIntent.putExtra("type", 0);
                startActivity(blackListIntent);
                break;
            case R.id.screen_list:
                Intent screenListIntent = new Intent(this, BlackListActivity.class);
                screenListIntent.putExtra("type", 1);
                startActivity(screenListIntent);
                break;
        }
    }
}
