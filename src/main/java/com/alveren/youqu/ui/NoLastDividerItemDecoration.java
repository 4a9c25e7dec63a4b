/*
 * Reserves space after each qualifying item in getItemOffsets and draws the divider into that
 * space in onDraw. Both go through hasDivider, so an item gets either both or neither. The
 * drawable comes from the theme's listDivider attribute unless setDrawable replaces it.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 与DividerItemDecoration一样在条目之间画分隔线，但可以不在最后一条后面画。
 */
public class NoLastDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final boolean mDrawLast;
    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    /**
     * @param orientation DividerItemDecoration.VERTICAL（上下排列的列表）或HORIZONTAL
     * @param drawLast    最后一条后面是否也画线
     */
    public NoLastDividerItemDecoration(Context context, int orientation, boolean drawLast) {
        mOrientation = orientation;
        mDrawLast = drawLast;
        // If the theme defines no listDivider the drawable is null, and hasDivider then turns
        // every divider off.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        // NO_POSITION covers views no longer bound to an adapter item. Example with 5 items and
        // drawLast false: positions 0 to 3 get a divider, and position 4 does not.
        return position != RecyclerView.NO_POSITION && (mDrawLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            // The decorated bounds include the offset reserved in getItemOffsets, so the divider
            // lands in that strip; adding the translation keeps it with an item that is being
            // animated.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == DividerItemDecoration.VERTICAL) {
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(canvas);
        }
    }
}
