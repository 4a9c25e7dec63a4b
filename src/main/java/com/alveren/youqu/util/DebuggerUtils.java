package com.alveren.youqu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alveren.youqu.BuildConfig;

/**
 * 调试检测
 */
public class DebuggerUtils {
    private static final String TAG = "DebuggerUtils";

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A release build (BuildConfig.DEBUG false) that runs debuggable has been tampered with: the
     * process ends.
     */
    public static void checkDebuggableInNotDebugModel(Context context) {
        if (isDebuggable(context) && !BuildConfig.DEBUG) {
            LogUtil.e(TAG, "debuggable in release build");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
