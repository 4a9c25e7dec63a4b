/*
 * Shows the about screen: a title and version line built from the app-name string resource, an
 * update row that Utils.showUpdate shows or hides, and rows that each open another page. onCreate
 * binds the views before initView fills them. onViewClicked routes each bound tap by its view id:
 * back, a WebActivity started with a "url" extra, ContactActivity, or a system VIEW intent for the
 * update row.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.Utils;
import com.zhy.autolayout.AutoLinearLayout;

public class AboutYouquActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.version_tx)
    TextView mVersionTx;
    @BindView(R.id.update_layout)
    AutoLinearLayout mUpdateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_youqu);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads bound views, so it must run after ButterKnife.bind. The version text is a fixed
     * literal appended to the app name, not read from the package.
     */
    private void initView() {
        mTitleTx.setText("关于" + getString(R.string.app_name));

        mVersionTx.setText(getString(R.string.app_name) + " V3.4.0");
        // When showUpdate returns false the row is GONE, so it takes no layout space and cannot be
        // tapped.
        mUpdateLayout.setVisibility(Utils.showUpdate(this) ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.left_btn, R.id.personal_info_list_layout, R.id.agreement_layout, R.id.contact_layout, R.id.privacy_policy_layout, R.id.update_layout, R.id.share_to_third_layout})
    public void onViewClicked(View view) {
        // Only the update case uses this blank intent. Every web case replaces it with an explicit
        // WebActivity intent carrying its own "url" extra.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.personal_info_list_layout:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://web.app-site.example/j/html/personalInfoList.html");
                startActivity(intent);
                break;
            case R.id.agreement_layout:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://web.app-site.example/j/html/agreement.html");
                startActivity(intent);
                break;
            case R.id.privacy_policy_layout:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://web.app-site.example/j/html/privacyPolicy.html");
                startActivity(intent);
                break;
            case R.id.contact_layout:
                StartActivityUtil.start(this, ContactActivity.class, false);
                break;
            case R.id.share_to_third_layout:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://web.app-site.example/j/html/shareToThird.html");
                startActivity(intent);
                break;
            case R.id.update_layout:
                // An implicit VIEW action with an http Uri lets the system pick which installed
                // app handles the page.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.alveren.youqu");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }
}
