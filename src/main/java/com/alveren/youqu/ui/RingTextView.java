/*
 * Draws a translucent disc, then a white clockwise arc whose sweep is the share of progress over
 * the total, then the TextView's own text on top. setProgress stores the two numbers and redraws.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.alveren.youqu.listener.OnClickRingListener;

/**
 * 启动页右上角的倒计时圆环：圆形底上画出已走过的进度，中间是“跳过”，点击即跳过。
 */
public class RingTextView extends TextView {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    /**
     * Starts at 1 so that onDraw never divides by zero before setProgress is called.
     */
    private int mAll = 1;

    public RingTextView(Context context) {
        this(context, null);
    }

    public RingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.parseColor("#66000000"));
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        setGravity(Gravity.CENTER);
        // The text and white color are set only when the layout gave no text, so a text from XML
        // is kept.
        if (TextUtils.isEmpty(getText())) {
            setText("跳过");
            setTextColor(Color.WHITE);
        }
    }

    /**
     * @param progress 已走过的步数
     * @param all      总步数
     */
    public void setProgress(int progress, int all) {
        mProgress = progress;
        mAll = all > 0 ? all : 1;
        invalidate();
    }

    public void setOnClickListener(final OnClickRingListener listener) {
        setOnClickListener(v -> listener.onClick());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke so the ring's outer edge is not clipped at the view
        // bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRect, mBgPaint);
        // The arc starts at 12 o'clock (-90 degrees). Progress 3 of 5 sweeps 216 degrees, and
        // progress above the total is held to a full circle.
        canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mAll) / mAll, false, mRingPaint);
        super.onDraw(canvas);
    }
}
