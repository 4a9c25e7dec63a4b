/*
 * Keyboard and network helpers, plus a click throttle that keeps one timestamp for the whole
 * process.
 */
package com.alveren.youqu.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具类
 */
public class CommonUtils {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by every caller, so a tap on one button also throttles a tap on a different button
     * within the window.
     */
    private static long lastClickTime;

    /**
     * true when called again within 500 ms of the last call that returned false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected calls leave the timestamp unchanged. Calls at 1000, 1300 and 1500 ms give
        // false, true, false, because 1500 is a full 500 ms after the last accepted call.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
