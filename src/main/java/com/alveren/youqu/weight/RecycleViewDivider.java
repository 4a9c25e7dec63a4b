/*
 * Reserves a gap after each item, below it or to its right depending on the orientation, and
 * paints that gap with one colour. getItemOffsets makes the space and onDraw fills it. Both go
 * through isShow, so an item gets a gap exactly when it gets a line.
 */
package com.alveren.youqu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线。orientation为LinearLayoutManager.HORIZONTAL时在每条下面画横线（用于上下排列的列表），
 * 为VERTICAL时在每条右边画竖线。IsShowDivider可以按位置决定哪条后面不画。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IsShowDivider mIsShowDivider;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, null);
    }

    public RecycleViewDivider(Context context, int orientation, IsShowDivider isShowDivider) {
        mOrientation = orientation;
        // This constructor fixes the width at 1 px and uses a preset grey.
        mDividerHeight = 1;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mIsShowDivider = isShowDivider;
    }

    /**
     * @param dividerHeight 线宽（像素）
     * @param dividerColor  线的颜色资源
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, IsShowDivider isShowDivider) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        // dividerColor is a colour resource id, resolved here through the context, not a colour
        // value.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mIsShowDivider = isShowDivider;
    }

    private boolean isShow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets neither gap nor line. A
        // null callback means every item gets one.
        return position != RecyclerView.NO_POSITION && (mIsShowDivider == null || mIsShowDivider.isShowDivider(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isShow(view, parent)) {
            // outRect is set explicitly in every branch because the caller may pass it in holding
            // earlier values.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isShow(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Starts below the bottom margin so the line fills the reserved gap. For example,
                // a bottom of 300, a margin of 8 and a height of 1 draw y 308 to 309, across the
                // padded width.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            } else {
                // The vertical counterpart: it starts past the right margin and spans the padded
                // height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    /**
     * Receives the adapter position; returning false leaves that item with neither gap nor line.
     */
    public interface IsShowDivider {
        boolean isShowDivider(int position);
    }
}
