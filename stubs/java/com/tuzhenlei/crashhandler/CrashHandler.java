// Stand-in for the crash handler library, which no registry here serves: crash reporting that
// does nothing.
package com.tuzhenlei.crashhandler;

import android.content.Context;

public class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isDebug, boolean isRestart, long restartTime, Class<?> restartActivity) {
    }
}
