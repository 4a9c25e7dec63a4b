package com.alveren.youqu.util;

import android.widget.Toast;

import com.alveren.youqu.YouQuApplication;

/**
 * Toasts that need no activity, shown on the application context.
 */
public class ToastAlert {

    public static void showCorrectMsg(String msg) {
        Toast.makeText(YouQuApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMsg(String msg) {
        Toast.makeText(YouQuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
