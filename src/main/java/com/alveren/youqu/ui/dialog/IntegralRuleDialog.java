/*
 * Shows the integral rule layout in the custom_dialog style, closable by back or an outside tap.
 * The layout is only inflated in onCreate, when the dialog is first shown.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alveren.youqu.R;

public class IntegralRuleDialog extends Dialog {
    public Context mContext;

    public IntegralRuleDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral_rule);
    }


}
