/*
 * A dialog whose message text setProgress replaces; taps outside it do not close it.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.alveren.youqu.R;

/**
 * 居中的加载框：转圈加一行提示文字。
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mMessage;

    public CustomProgressDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.progress_message);
    }

    /**
     * 设置提示文字
     */
    public void setProgress(String message) {
        mMessage.setText(message);
    }
}
