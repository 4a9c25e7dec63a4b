/*
 * Holds the views of one comment row: avatar, name, date, content, like count, the row layout and
 * a nested RecyclerView inside the row. The constructor scales the item view with AutoUtils and
 * looks up each view once by id. Binding code then fills these fields directly, without repeated
 * searches of the view tree.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class CommentViewHolder  extends RecyclerView.ViewHolder {
    public SimpleDraweeView mImg;
    public TextView mNameTx;
    public TextView mDateTx;
    public TextView mContentTx;
    public TextView mZanTx;
    public RecyclerView mRecyView;
    public AutoLinearLayout mItemLayout;

    public CommentViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        mNameTx = (TextView) itemView.findViewById(R.id.name_tv);
        mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
        mDateTx = (TextView) itemView.findViewById(R.id.date_tx);
        mContentTx = (TextView) itemView.findViewById(R.id.content_tx);
        mZanTx = (TextView) itemView.findViewById(R.id.zan_tx);
        // The nested list shows nothing until binding code gives it an adapter and a layout
        // manager.
        mRecyView = (RecyclerView) itemView.findViewById(R.id.recy_view);
        mItemLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
