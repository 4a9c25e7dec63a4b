// Stand-in for Umeng analytics (served, but its classes fail Java 17's bytecode verifier):
// analytics that do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {AUTO}

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
