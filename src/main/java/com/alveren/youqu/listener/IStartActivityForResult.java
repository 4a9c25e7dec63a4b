/*
 * Callback through which code hands an Intent and request code to whatever can start an activity
 * for a result.
 */
package com.alveren.youqu.listener;

import android.content.Intent;

public interface IStartActivityForResult {
    public void startActivityForResult(Intent intent, int requestCode);
}
