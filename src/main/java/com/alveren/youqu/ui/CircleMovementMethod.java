/*
 * Keeps one pressed ClickableSpan per gesture. On down, it finds the span under the finger,
 * highlights it with a new BackgroundColorSpan and selects its text. On up, it removes the
 * highlight and fires the span only if the finger is still over it. On cancel, it only clears.
 * mPressedSpan and mBgSpan carry state from down to up, and clear resets both along with the
 * selection.
 */
package com.alveren.youqu.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 让文字里的可点击片段响应点击：按下时给片段加上按压底色，抬起时执行片段的点击。
 * 点在片段以外的地方不处理，TextView自己的点击和长按照常进行。
 */
public class CircleMovementMethod extends BaseMovementMethod {
    /**
     * Colour given to each BackgroundColorSpan, as an ARGB int.
     */
    private final int clickableSpanBgClr;
    private BackgroundColorSpan mBgSpan;
    private ClickableSpan mPressedSpan;

    public CircleMovementMethod(int clickableSpanBgClr) {
        this.clickableSpanBgClr = clickableSpanBgClr;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = getSpan(widget, buffer, event);
                if (mPressedSpan != null) {
                    int start = buffer.getSpanStart(mPressedSpan);
                    int end = buffer.getSpanEnd(mPressedSpan);
                    mBgSpan = new BackgroundColorSpan(clickableSpanBgClr);
                    // With EXCLUSIVE_EXCLUSIVE, the highlight does not grow when text is inserted
                    // at its edges.
                    buffer.setSpan(mBgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer, start, end);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPressedSpan != null) {
                    ClickableSpan span = mPressedSpan;
                    // Cleared before the check, so the highlight goes away even when the finger
                    // has slid off and no click fires.
                    clear(buffer);
                    // 抬起时仍在同一片段上才算点击
                    if (span == getSpan(widget, buffer, event)) {
                        span.onClick(widget);
                    }
                    // The up is consumed whenever a span was pressed, even if no click fired.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the highlight but returns false like an unhandled event.
                clear(buffer);
                break;
        }
        return false;
    }

    private void clear(Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        mPressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private ClickableSpan getSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        // For example, a touch x of 120 with a total left padding of 20 and a scrollX of 0 gives a
        // layout x of 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // 点在行尾空白处不算点中片段
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // If several spans cover the offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
