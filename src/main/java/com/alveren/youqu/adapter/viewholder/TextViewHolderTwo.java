/*
 * List row with only a title and a selection image, scaled by AutoUtils first; it uses the same
 * title_tx and select_img ids as TextViewHolder, without count_tx.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

public class TextViewHolderTwo extends RecyclerView.ViewHolder {
    public TextView mTitleTx;
    public ImageView mSelectImg;

    public TextViewHolderTwo(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);

        mTitleTx = itemView.findViewById(R.id.title_tx);
        mSelectImg = itemView.findViewById(R.id.select_img);
    }
}
