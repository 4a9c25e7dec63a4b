/*
 * A bottom sheet with copy, delete and cancel buttons. Any tap closes it; then copy reports 1 and
 * delete reports 2 to the listener, while cancel reports nothing.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alveren.youqu.R;
import com.alveren.youqu.listener.IOnClickItemCommentListener;

/**
 * 评论的操作框：复制（1）、删除（2）、取消。选中的项通过监听交给调用者。
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private IOnClickItemCommentListener mListener;

    public CommentDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_comment);
        Window window = getWindow();
        // Bottom gravity with a MATCH_PARENT window width lays the sheet across the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById(R.id.comment_copy).setOnClickListener(this);
        findViewById(R.id.comment_delete).setOnClickListener(this);
        findViewById(R.id.comment_cancel).setOnClickListener(this);
    }

    public void setItemClickListener(IOnClickItemCommentListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the sheet closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.comment_copy) {
            mListener.onClickItemListener(1);
        } else if (v.getId() == R.id.comment_delete) {
            mListener.onClickItemListener(2);
        }
    }
}
