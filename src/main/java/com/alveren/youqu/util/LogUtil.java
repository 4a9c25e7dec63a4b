package com.alveren.youqu.util;

import android.util.Log;

import com.alveren.youqu.BuildConfig;

/**
 * 日志工具类: debug and info lines are written only when BuildConfig.LOG_DEBUG is on; errors
 * always.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
