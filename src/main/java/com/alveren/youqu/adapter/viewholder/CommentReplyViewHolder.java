/*
 * Holds the views of one comment reply row: avatar, author name, date, replied-to name, content,
 * like count and the row's layout. The constructor scales the item view with AutoUtils, then looks
 * up each view once by id, so binding code can fill them directly without repeated searches of the
 * view tree.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class CommentReplyViewHolder  extends RecyclerView.ViewHolder {
    public SimpleDraweeView mImg;
    public TextView mNameTx;
    public TextView mDateTx;
    public TextView mReplyNameTx;
    public TextView mContentTx;
    public TextView mZanTx;
    public AutoLinearLayout mItemLayout;

    public CommentReplyViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        mNameTx = (TextView) itemView.findViewById(R.id.name_tv);
        // reply_name_tx is the view this row adds to the ids it shares with CommentViewHolder
        // (name_tv, img, date_tx, content_tx, zan_tx and item_layout).
        mReplyNameTx = (TextView) itemView.findViewById(R.id.reply_name_tx);
        mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
        mDateTx = (TextView) itemView.findViewById(R.id.date_tx);
        mContentTx = (TextView) itemView.findViewById(R.id.content_tx);
        mZanTx = (TextView) itemView.findViewById(R.id.zan_tx);
        // Views missing from the layout leave their fields null, since findViewById does not
        // throw.
        mItemLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
