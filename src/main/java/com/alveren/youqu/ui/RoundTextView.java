/*
 * Replaces the background with a rounded GradientDrawable of 5 dp radius, whose color setBgColor
 * can change later.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角底色的TextView，底色可用setBgColor更换。
 */
public class RoundTextView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setCornerRadius(5 * getResources().getDisplayMetrics().density);
        // 布局里给的纯色背景作为初始底色
        if (getBackground() instanceof ColorDrawable) {
            mBackground.setColor(((ColorDrawable) getBackground()).getColor());
        }
        // Any background other than a plain color is dropped here, which leaves the rounded shape
        // with no fill color until setBgColor is called.
        setBackground(mBackground);
    }

    public void setBgColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
