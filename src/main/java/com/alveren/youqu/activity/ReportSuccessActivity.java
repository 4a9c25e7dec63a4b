/*
 * Confirmation screen after a report is submitted; it only sets the title and closes. The left
 * button goes through onBackPressed, while the complete button calls finish directly.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;

public class ReportSuccessActivity extends BaseActivity {

    @BindView(R.id.title_tx)
    TextView mTitleTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTx.setText("举报");
    }

    @OnClick({R.id.left_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            // finish closes the screen without the back handling that onBackPressed goes through.
            case R.id.complete_btn:
                finish();
                break;
        }
    }
}
