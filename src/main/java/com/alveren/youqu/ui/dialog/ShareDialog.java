/*
 * A bottom sheet for one post entity, which is set through setDatas before the sheet is shown.
 * Each tap dismisses the sheet, and without an entity nothing else happens. Sharing records the
 * chosen target in preferences and sends an async message with the post id through FansController.
 * It then shares a web page when the post has a share URL, or plain text otherwise. Reporting
 * opens ReportActivity, but only for a logged-in user.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ReportActivity;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.util.WechatUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 帖子的分享框：分享给微信好友（share_type 1）或朋友圈（share_type 2），并统计分享次数；也可举报。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private final Activity mActivity;
    /**
     * Null until setDatas is called; onClick checks it before any action.
     */
    private DetailBean.ResultEntity mEntity;

    public ShareDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById(R.id.share_friend).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_report).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public void setDatas(DetailBean.ResultEntity entity) {
        mEntity = entity;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (mEntity == null || id == R.id.share_cancel) {
            return;
        }
        if (id == R.id.share_friend) {
            share(1);
        } else if (id == R.id.share_moments) {
            share(2);
        } else if (id == R.id.share_report) {
            if (Utils.isLogin(mActivity)) {
                Intent intent = new Intent(mActivity, ReportActivity.class);
                intent.putExtra("Content_Id", mEntity.getId());
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * @param flag 1 微信好友，2 朋友圈
     */
    private void share(int flag) {
        SharePreferenceUtil.putString("share_type", String.valueOf(flag));
        new FansController(mActivity).sendAsyncMessage(132, mEntity.getId());
        // A null content becomes an empty string, so the blank check and shareText never receive
        // null.
        String content = mEntity.getContent() == null ? "" : mEntity.getContent();
        if (StringUtils.isNotBlank(mEntity.getShare_url())) {
            // abbreviate keeps strings of up to 30 characters unchanged and cuts longer ones to 27
            // characters plus "...". For example, a 40-character post gets a 30-character title.
            // Blank content falls back to the app name.
            String title = StringUtils.isNotBlank(content) ? StringUtils.abbreviate(content, 30)
                    : mActivity.getString(R.string.app_name);
            WechatUtils.getInstance(mActivity).shareWebPage(flag, mEntity.getShare_url(), title, content, null);
        } else {
            WechatUtils.getInstance(mActivity).shareText(flag, content);
        }
    }
}
