/*
 * Scrolls one horizontal row of queued views across this frame by shifting the row's translationX
 * from a Runnable that reposts itself. onMeasure lets the row grow wider than the frame,
 * startScroll sets the starting offset and posts the first frame, and run moves the offset every
 * 30 ms, wrapping it once the row has left the far side. The started flag is shared state:
 * attaching reposts only when it is set, and detaching removes pending frames.
 */
package com.alveren.youqu.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 跑马灯：排队加入的View排成一行，整行按速度和方向循环滚动，每个View响应自己的点击。
 */
public class MarqueeView extends FrameLayout implements Runnable {
    public static final int LEFT_TO_RIGHT = 1;
    public static final int RIGHT_TO_LEFT = 2;
    private static final int FRAME_DELAY = 30;

    private final LinearLayout mContainer;
    private int mScrollSpeed = 5;
    private int mScrollDirection = RIGHT_TO_LEFT;
    private int mViewMargin = 0;
    private float mOffset;
    private boolean mStarted;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void addViewInQueue(View view, OnClickListener listener) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap is a right margin, so later setViewMargin calls can rewrite it on every queued
        // view.
        params.rightMargin = mViewMargin;
        mContainer.addView(view, params);
        view.setOnClickListener(listener);
    }

    /**
     * 每帧移动的像素
     */
    public void setScrollSpeed(int speed) {
        mScrollSpeed = speed;
    }

    public void setScrollDirection(int direction) {
        mScrollDirection = direction;
    }

    public void setViewMargin(int margin) {
        mViewMargin = margin;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) mContainer.getChildAt(i).getLayoutParams()).rightMargin = margin;
        }
        mContainer.requestLayout();
    }

    public void startScroll() {
        removeCallbacks(this);
        mStarted = true;
        // Right-to-left starts with the row just past the right edge; left-to-right starts with it
        // just past the left edge.
        mOffset = mScrollDirection == LEFT_TO_RIGHT ? -mContainer.getWidth() : getWidth();
        post(this);
    }

    @Override
    public void run() {
        // 系统关闭了动画时不滚
        if (!mStarted || !ValueAnimator.areAnimatorsEnabled()) {
            // Returning here without reposting stops the frame loop until startScroll runs again
            // or the view is reattached.
            return;
        }
        int contentWidth = mContainer.getWidth();
        // Example, right to left with a 300 px frame, a 500 px row and speed 5: the offset goes
        // 300, 295, ... and once below -500 jumps back to 300. Before the first layout both widths
        // are 0, so the frame is skipped but still reposted.
        if (contentWidth > 0 && getWidth() > 0) {
            if (mScrollDirection == LEFT_TO_RIGHT) {
                mOffset += mScrollSpeed;
                if (mOffset > getWidth()) {
                    mOffset = -contentWidth;
                }
            } else {
                mOffset -= mScrollSpeed;
                if (mOffset < -contentWidth) {
                    mOffset = getWidth();
                }
            }
            mContainer.setTranslationX(mOffset);
        }
        postDelayed(this, FRAME_DELAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容行不受本View宽度限制，超出部分靠滚动显示
        mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(mContainer.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
