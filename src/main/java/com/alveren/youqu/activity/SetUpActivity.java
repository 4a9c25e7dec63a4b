/*
 * Settings screen that shows the cache size and hides the account and privacy rows when there is
 * no user id. It shows an environment switch only when the stored admin_type is 1. Row clicks
 * either open other screens through StartActivityUtil or set up a two-button NormalDialog. The
 * environment dialog stores 1 or 2 under the "evn" preference, and the cache dialog clears
 * application data through DataCleanManagerUtil. A new dialog is built on every click, but only
 * those two cases show it.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.alveren.youqu.R;
import com.alveren.youqu.util.DataCleanManagerUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import org.apache.commons.lang3.StringUtils;

public class SetUpActivity extends BaseActivity {
    @BindView(R.id.account_layout)
    View mAccountLayout;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.cache_tx)
    TextView mCacheTx;
    @BindView(R.id.change_evn)
    View mChangeEvn;
    @BindView(R.id.privacy_layout)
    View mPrivacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTx.setText("设置");
        // With a single argument, isNoneBlank acts as a plain not-blank check, so a null or blank
        // id hides both rows.
        mAccountLayout.setVisibility(StringUtils.isNoneBlank(getYouquUserId()) ? View.VISIBLE : View.GONE);
        mPrivacyLayout.setVisibility(StringUtils.isNoneBlank(getYouquUserId()) ? View.VISIBLE : View.GONE);
        // A failure while measuring the cache is only printed, leaving the label as laid out; a
        // null size also leaves it unchanged.
        try {
            String cacheSize = DataCleanManagerUtil.getCacheSize(getCacheDir());
            if (cacheSize != null) {
                mCacheTx.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mChangeEvn.setVisibility(SharePreferenceUtil.getInt("admin_type") == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.cleat_cache_layout, R.id.left_btn, R.id.youqu_layout, R.id.account_layout, R.id.change_evn, R.id.privacy_layout})
    public void onViewClicked(View view) {
        final NormalDialog dialog = new NormalDialog(this);
        switch (view.getId()) {
            case R.id.account_layout:
                StartActivityUtil.start(SetUpActivity.this, AccountSetActivity.class, false);
                break;
            case R.id.privacy_layout:
                StartActivityUtil.start(SetUpActivity.this, PrivacySetActivity.class, false);
                break;
            case R.id.youqu_layout:
                StartActivityUtil.start(SetUpActivity.this, AboutYouquActivity.class, false);
                break;
            case R.id.change_evn:
                // The message names the current environment from "evn", which defaults to 1 when
                // unset and so reads as 生产 (production). The first button stores 1 and the second
                // stores 2, matching the order of the button text.
                dialog.content("请选择需要切换的环境，当前环境是" + (SharePreferenceUtil.getInt("evn", 1) == 1 ? "生产" : "测试") + "，切换后重启应用生效。")
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(18)
                        .contentTextSize(15)
                        .btnText("生产", "测试")
                        .setOnBtnClickL(() -> {
                            SharePreferenceUtil.putInt("evn", 1);
                            dialog.dismiss();
                        }, () -> {
                            SharePreferenceUtil.putInt("evn", 2);
                            dialog.dismiss();
                        });
                dialog.show();
                break;
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.cleat_cache_layout:
                dialog.content("是否确定清除缓存？")
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(18)
                        .contentTextSize(15)
                        .show();
                // The left button only dismisses. The right one clears data and sets the label to
                // a fixed 0.0KB rather than measuring the cache again.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        DataCleanManagerUtil.cleanApplicationData(SetUpActivity.this);
                        mCacheTx.setText("0.0KB");
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}
