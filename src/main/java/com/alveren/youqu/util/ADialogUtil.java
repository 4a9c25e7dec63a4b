package com.alveren.youqu.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs shown from code that waits for the answer.
 */
public class ADialogUtil {

    /**
     * Shows a 确定/取消 dialog and waits for the tap: the calling (main) thread runs a nested
     * message loop until a button ends it, so the screen stays live meanwhile.
     *
     * @return 1 for 确定, -1 for 取消
     */
    public static int showConfirmDialog(Context context, String message) {
        final int[] result = {-1};
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                throw new DialogEndException();
            }
        };
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which == DialogInterface.BUTTON_POSITIVE ? 1 : -1;
                handler.sendEmptyMessage(0);
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
        try {
            Looper.loop();
        } catch (DialogEndException e) {
            // the button's message ends the nested loop
        }
        return result[0];
    }

    public static void showCloseErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("关闭", null)
                .show();
    }

    private static class DialogEndException extends RuntimeException {
    }
}
