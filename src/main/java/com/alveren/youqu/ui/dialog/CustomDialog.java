/*
 * Shows a fixed "正在刷新数据" message with the image hidden and closes itself after 2.5 seconds. The
 * layout and the timer are set up in onCreate, which runs on the first show of an instance, so
 * later shows of the same instance are not timed.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alveren.youqu.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialog extends Dialog {
    private TextView mContentTx;
    public Context mContext;

    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_item);
        ((TextView) findViewById(R.id.content_tx)).setText("正在刷新数据");
        findViewById(R.id.img).setVisibility(View.GONE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, and cancelling ends that thread;
                // when dismiss is called off the dialog's Looper thread, Dialog hands the work to
                // its handler.
                timer.cancel();
                dismiss();
            }
        }, 2500);
    }
}
