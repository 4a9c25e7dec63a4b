/*
 * Abstract base for personal-photo list rows. It stores the row type, scales the item view with
 * AutoUtils, hands the row's ViewStub to the subclass to fill, and then looks up the shared date,
 * title, count, topic and state labels and the item container. Unlike ExamineViewHolder, scaling
 * here runs before the stub is filled.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class PersonalPhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row type codes kept in mViewType; TYPE_CAMERA, value 0, has no counterpart among the examine
     * types.
     */
    public final static int TYPE_CAMERA = 0;
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_VIDEO = 3;
    public final static int TYPE_URL = 4;

    public int mViewType;

    public TextView mDateTx;
    public TextView mTitleTx;
    public TextView mCountTx;
    public TextView mTopicTx;
    public TextView mStateTx;
    public AutoLinearLayout mItemLayout;


    public PersonalPhotoViewHolder(View itemView, int viewType) {
        super(itemView);
        this.mViewType = viewType;
        AutoUtils.autoSize(itemView);

        ViewStub viewStub = itemView.findViewById(R.id.viewStub);
        // Subclass fields assigned in initSubView are set before the subclass constructor body
        // runs, so they must not have field initializers.
        initSubView(viewType, viewStub);

        mDateTx = itemView.findViewById(R.id.date_tx);
        mTitleTx = itemView.findViewById(R.id.title_tx);
        mCountTx = itemView.findViewById(R.id.count_tx);
        mTopicTx = itemView.findViewById(R.id.topic_tx);
        mStateTx = itemView.findViewById(R.id.state_tx);
        mItemLayout = itemView.findViewById(R.id.item_layout);
    }

    public abstract void initSubView(final int viewType, ViewStub viewStub);
}
