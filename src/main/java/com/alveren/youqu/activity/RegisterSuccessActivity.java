/*
 * Confirmation screen shown after registration. It restyles the title bar: the right button is
 * hidden, the back icon is swapped, and the title turns white on the title-color background. Both
 * the back and login buttons only call finish, so the screen beneath it on the stack comes next.
 */
package com.alveren.youqu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.top_layout)
    AutoRelativeLayout topLayout;
    @BindView(R.id.back_icon)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rightBtn.setVisibility(View.GONE);
        back.setImageResource(R.drawable.zccg_fanhui_icon);
        centerTitle.setText("注册成功");
        // "#ffffff" parses to opaque white, since a six-digit color gets full alpha.
        centerTitle.setTextColor(Color.parseColor("#ffffff"));
        topLayout.setBackgroundResource(R.color.title_color);
    }

    @OnClick({R.id.back,  R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            // Same as back: no login screen is started from here.
            case R.id.login_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the base class is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
