/*
 * Recommendation row holding a title, an image and a nested RecyclerView of users; no adapter or
 * layout manager is set on the nested list here, so callers must supply them.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitle;
    public ImageView mImage;
    public RecyclerView mUserRecycle;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.item_name);
        mImage = itemView.findViewById(R.id.item_im);
        mUserRecycle = itemView.findViewById(R.id.user_recycle);
    }
}
