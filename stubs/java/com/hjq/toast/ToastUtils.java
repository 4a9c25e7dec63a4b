// Stand-in for com.hjq:toast, which no registry here serves: shows a short Toast. The app never
// calls ToastUtils.init, so it uses the application's context.
package com.hjq.toast;

import android.widget.Toast;

import com.alveren.youqu.YouQuApplication;

public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(YouQuApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
