/*
 * Records each down and checks each up in dispatchTouchEvent, which sees touches even when a page
 * consumes them, and reports a drag past the first or last page. Every event still goes on to
 * ViewPager, so normal paging is unchanged.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 在第一页继续右滑、或在最后一页继续左滑时通知监听者的ViewPager。
 */
public class SideViewPager extends ViewPager {
    private onSideListener mSideListener;
    private float mDownX;

    public SideViewPager(Context context) {
        super(context);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(onSideListener listener) {
        mSideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 滑过四分之一宽度才算越界
                float dx = ev.getX() - mDownX;
                // With no adapter, last is 0. With a one-page adapter, page 0 is both first and
                // last, so either direction can fire.
                int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
                if (mSideListener != null && getWidth() > 0) {
                    // Example with a width of 400: the threshold is 100, so on page 0 a release
                    // 150 px right of the down point calls onLeftSide.
                    if (getCurrentItem() == 0 && dx > getWidth() / 4f) {
                        mSideListener.onLeftSide();
                    } else if (getCurrentItem() == last && dx < -getWidth() / 4f) {
                        mSideListener.onRightSide();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }
}
