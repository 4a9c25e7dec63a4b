/*
 * Row of four view-and-label pairs matched by position: one_view goes with one_tv, two_view with
 * two_tv, and so on through four. All eight are looked up once, with no scaling, and callers set
 * each pair when binding.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class TempViewHolder extends RecyclerView.ViewHolder {
    public View mOneLine, mTwoLine,mThreeLine,mFourLine;
    public TextView mOneTv,mTwoTv,mThreeTv,mFourTv;

    public TempViewHolder(View itemView) {
        super(itemView);

        mOneLine = itemView.findViewById(R.id.one_view);
        mTwoLine = itemView.findViewById(R.id.two_view);
        mThreeLine = itemView.findViewById(R.id.three_view);
        mFourLine = itemView.findViewById(R.id.four_view);

        mOneTv = itemView.findViewById(R.id.one_tv);
        mTwoTv = itemView.findViewById(R.id.two_tv);
        mThreeTv = itemView.findViewById(R.id.three_tv);
        mFourTv = itemView.findViewById(R.id.four_tv);
    }
}
