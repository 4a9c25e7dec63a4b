// Stand-in for AutoLayout (com.zhy.autolayout), which no registry here serves: the stand-in
// layouts scale nothing, so a view keeps the size its layout gives it.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
