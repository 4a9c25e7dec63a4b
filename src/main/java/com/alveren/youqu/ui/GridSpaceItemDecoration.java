/*
 * Grid item decoration that gives every item a left gap of columnSpacing and a top gap of
 * rowSpacing to every item past the first spanCount positions.
 */
package com.alveren.youqu.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int mSpanCount;
    private int mColumnSpacing;
    private int mRowSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取View 的位置
        int position = parent.getChildAdapterPosition(view);
        //在第几列
        int column = position % mSpanCount;
        outRect.left = mColumnSpacing;

        // Positions below spanCount form the first row; e.g. with span 3, positions 0 to 2 get no
        // top gap and 3 onward do.
        if (position >= mSpanCount) {
            //不是第一行的都设置上边缘
            outRect.top = mRowSpacing;
        }
    }
}
