/*
 * Reuses CommentDialog unchanged, so it reports 1 for copy and 2 for delete.
 */
package com.alveren.youqu.ui.dialog;

import android.content.Context;

/**
 * 自己的评论被点击时的操作框，和CommentDialog一样：复制（1）、删除（2）、取消。
 */
public class DeleteCommentDialog extends CommentDialog {

    public DeleteCommentDialog(Context context) {
        super(context);
    }
}
