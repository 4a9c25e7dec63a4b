/*
 * Launches an activity by class or opens DetailedInfoActivity with a user id extra, optionally
 * finishing the caller. The context passed in must be an AppCompatActivity, because it is cast to
 * one, and isfinish must not be null, since it is unboxed.
 */
package com.alveren.youqu.util;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alveren.youqu.activity.DetailedInfoActivity;

public class StartActivityUtil {
    /**
     * When isfinish is true, finish() runs after startActivity, so the caller closes as the new
     * screen opens.
     */
    public static void start(Context context, Class clazz, Boolean isfinish) {
        Intent intent = new Intent(context, clazz);
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.startActivity(intent);
        if (isfinish) {
            activity.finish();
        }
    }

    public static void startDetailedInfoActivity(Context context, String uid, Boolean isfinish) {
        String id = SharePreferenceUtil.getString("uid");
        Intent intent = new Intent(context, DetailedInfoActivity.class);
        // The target screen reads the passed uid under the key "Three_Id".
        intent.putExtra("Three_Id", uid);
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.startActivity(intent);
        if (isfinish) {
            activity.finish();
        }
    }


}
