/*
 * Static pass-throughs: receiver registration with flags is forwarded to the given activity, and
 * the process-name lookup to YouQuApplication, each returning the callee's result unchanged.
 */
package com.alveren.youqu.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.YouQuApplication;

public final class ApiCompat {

    public static Intent registerReceiver(MainActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static String getProcessName() {
        return YouQuApplication.getProcessName();
    }
}
