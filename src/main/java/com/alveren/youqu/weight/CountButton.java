/*
 * A button that starts a 60-second countdown on request: it disables itself, shows the seconds
 * left and re-enables with its normal text when the timer ends. A running timer is cancelled
 * before any new start or stop, and when the view leaves the window.
 */
package com.alveren.youqu.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取短信验证码的按钮：开始计时后不可点，显示剩余秒数，计满60秒后恢复可点。
 */
public class CountButton extends Button {
    private static final int COUNT_SECONDS = 60;
    private static final String NORMAL_TEXT = "获取验证码";
    private CountDownTimer mTimer;

    public CountButton(Context context) {
        this(context, null);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param counting true 开始倒计时；false 停止倒计时并恢复为可点的“获取验证码”
     */
    public void setButtonEnabled(boolean counting) {
        // Cancelling first keeps two timers from writing the text at once when the countdown is
        // restarted.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (!counting) {
            reset();
            return;
        }
        setEnabled(false);
        setText(COUNT_SECONDS + "s");
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the text never shows a second less than remains; for example,
                // 58,400 ms gives (58400+999)/1000 = 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clearing the field lets a later stop or detach see that no timer is running.
                mTimer = null;
                reset();
            }
        };
        mTimer.start();
    }

    private void reset() {
        setEnabled(true);
        setText(NORMAL_TEXT);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks from updating a view that is no longer attached.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
