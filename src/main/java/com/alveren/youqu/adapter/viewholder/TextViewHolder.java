/*
 * Simple list row with a title, a count label and a selection image, scaled by AutoUtils before
 * lookup; TextViewHolderTwo reads the same title and image ids without the count.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

public class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitleTx;
    public TextView mCountTx;
    public ImageView mSelectImg;

    public TextViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);

        mTitleTx = itemView.findViewById(R.id.title_tx);
        mCountTx = itemView.findViewById(R.id.count_tx);
        mSelectImg = itemView.findViewById(R.id.select_img);
    }
}
