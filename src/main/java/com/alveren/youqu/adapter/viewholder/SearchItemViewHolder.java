/*
 * Search result row with one title label; the item view is scaled by AutoUtils before the label is
 * looked up.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitleTx;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);

        mTitleTx = itemView.findViewById(R.id.title_tx);
    }
}
