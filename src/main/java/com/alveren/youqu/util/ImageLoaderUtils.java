/*
 * Tells whether a Context is still usable for a load request: false only when it is, or directly
 * wraps, an Activity that is finishing or destroyed.
 */
package com.alveren.youqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            if (isDestroy((Activity) context)) {
                return false;
            }
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity
                    && isDestroy((Activity) contextWrapper.getBaseContext())) {
                return false;
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isFinishing catches an Activity that is closing but not yet destroyed.
        return activity.isFinishing() || activity.isDestroyed();
    }
}
