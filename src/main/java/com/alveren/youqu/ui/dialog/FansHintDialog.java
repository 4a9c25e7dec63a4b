/*
 * Shows a centered, full-width dialog with a message and several actions: a rules link that opens
 * FansQuestDialog on top, a close icon, and two video views that start RewardedVideoActivity and
 * then dismiss. The constructor stores the message first and then runs setAll. setAll sets the
 * layout, adjusts the window, looks up the child views, and only then fills in text and wires
 * clicks. Without the layout in place, the lookups would find nothing.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.RewardedVideoActivity;

import talon.com.underlineText.UnderLineTextView;

public class FansHintDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mImg_close;
    private ImageView mIv_video;
    private UnderLineTextView mTv_go_video;
    private UnderLineTextView mRule_tx;
    private TextView mContent_tx;
    /**
     * Assigned before setAll runs, so initVars can put it into the content text.
     */
    private final String message;

    private DownBackListener mDownListener;

    public FansHintDialog(Context context, String message) {
        super(context, R.style.ActionDialogStyle);
        this.message=message;
        setAll(context);
    }

    /**
     * Order matters: the layout must be set before initViews looks up children, and the children
     * must exist before initVars sets their text and listeners.
     */
    private void setAll(Context mContext) {
        setContentView(R.layout.link_toast_item);
        this.mContext = mContext;
        initWindow();
        initViews();
        initVars();
    }

    /**
     * The attributes are read, changed and written back, because changes to the returned
     * LayoutParams only take effect through setAttributes.
     */
    private void initWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗体宽度
        mWindow.setAttributes(lp);
    }

    private void initViews() {
        mContent_tx = findViewById(R.id.content_tx);
        mRule_tx = findViewById(R.id.rule_tx);
        mTv_go_video = findViewById(R.id.tv_go_video);
        mImg_close = findViewById(R.id.img_close);
        mIv_video = findViewById(R.id.iv_video);
    }

    /**
     * The dialog itself handles clicks for all four views, and onClick tells them apart by view
     * id.
     */
    private void initVars() {
        mContent_tx.setText(message);
        mImg_close.setOnClickListener(this);
        mRule_tx.setOnClickListener(this);
        mTv_go_video.setOnClickListener(this);
        mIv_video.setOnClickListener(this);
        // The label's text from the layout is used as a format pattern and filled with 10, so that
        // string must contain a specifier that accepts an integer, or String.format throws.
        mTv_go_video.setText(String.format(mTv_go_video.getText().toString(), 10));
    }

    public void setmDownListener(DownBackListener mDownListener) {
        this.mDownListener = mDownListener;
    }

    @Override
    public void onClick(View v) {
        // The rules dialog opens over this one, which stays visible behind it; both video views
        // share one branch.
        switch (v.getId()) {
            case R.id.rule_tx:
                //规则说明
                new FansQuestDialog(mContext).show();
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_go_video://去观看视频
            case R.id.iv_video://去观看视频
                // The activity starts from the dialog's context with the extra "type" set to 1,
                // and the dialog closes right after starting it.
                Intent intent = new Intent(mContext, RewardedVideoActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }



    public interface DownBackListener {
        void downBack();
    }
}
