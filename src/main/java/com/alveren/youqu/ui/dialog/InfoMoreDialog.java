/*
 * Shows a bottom-anchored, full-width action menu for a member profile, with labels set from the
 * member entity's follow and block flags. Tapping the follow or block row calls like() or screen()
 * on the DetailedInfoActivity handler and then closes the menu. The back row only closes it.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailedInfoActivity;
import com.alveren.youqu.bean.MemberBean;

/**
 * 资料更多dialog
 *
 */
public class InfoMoreDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final String mMemberUid;
    private MemberBean.MemberEntity entity;

    private LinearLayout attention_layout; // 加关注
    private TextView attention_tv;
    private LinearLayout ignore_layout; // 忽略
    private LinearLayout back_layout;
    private LinearLayout mScreenLayout;//屏蔽
    private TextView mScreen;

    private DetailedInfoActivity.InfoMoreDialogHandler mHandler;

    public InfoMoreDialog(Context context,
                          MemberBean.MemberEntity entity,
                          DetailedInfoActivity.InfoMoreDialogHandler handler) {
        super(context, R.style.ActionDialogStyle);
        // This must come before setContentView on the next line, because Android refuses to change
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_more_menu);

        mContext = context;
        // The uid is read once here. If it is null, the follow and block taps later do nothing and
        // the dialog stays open.
        mMemberUid = entity.getUid();
        this.entity = entity;
        mHandler = handler;

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // getAttributes returns the window's parameters, and the edits below take effect only when
        // they are passed back through setAttributes.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        attention_layout = (LinearLayout) findViewById(R.id.attention_layout);
        attention_tv = (TextView) findViewById(R.id.attention_tv);
        ignore_layout = (LinearLayout) findViewById(R.id.ignore_layout);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        mScreenLayout = (LinearLayout) findViewById(R.id.screen_layout);
        mScreen = findViewById(R.id.screen);

        // Only a me_attent of 1 counts as already followed, so the row offers to unfollow; any
        // other value offers to follow. The block row works the other way: only a me_shield of 0
        // means not blocked.
        if (entity.getMe_attent()==1){
            attention_tv.setText("取消关注");
        }else{
            attention_tv.setText("添加关注");
        }

        if (entity.getMe_shield()==0){
            mScreen.setText("屏蔽该用户");
        }else{
            mScreen.setText("取消屏蔽");
        }

        // The ignore row is hidden but still gets the listener. Its id has no case in onClick, so
        // a click would fall to default.
        ignore_layout.setVisibility(View.GONE);
        attention_layout.setOnClickListener(this);
        ignore_layout.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        // Both the block text and its row are registered, so a tap on either one reaches the same
        // screen case.
        mScreen.setOnClickListener(this);
        mScreenLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                dismiss();
                break;
            case R.id.attention_layout:
            case R.id.attention_tv:
                // Returning here skips dismiss, so the menu stays open when the member has no uid.
                if (mMemberUid == null) {
                    return;
                }
                // The same like() call serves both follow and unfollow; the label set in initView
                // only decides what the user sees.
                mHandler.like();
                dismiss();
                break;
            case R.id.screen_layout:
            case R.id.screen:
                if (mMemberUid == null) {
                    return;
                }
                mHandler.screen();
                dismiss();
                break;
            default:
                break;
        }
    }
}
