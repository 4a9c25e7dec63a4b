/*
 * Banner row exposing one ImageView found under the banner id, with no AutoUtils scaling and no
 * other state.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class SingleBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView mBanner;


    public SingleBannerViewHolder(View itemView) {
        super(itemView);
        mBanner = itemView.findViewById(R.id.banner);
    }
}
