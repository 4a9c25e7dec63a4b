/*
 * Header row holder exposing only the FrameLayout found under the frame id; no scaling is applied.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout mFrame;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mFrame = itemView.findViewById(R.id.frame);
    }
}
