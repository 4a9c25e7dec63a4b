/*
 * Sets ASplashActivity's ads field to the FrameLayout with id ads, found under the window's decor
 * view by default, and clears it on unbind.
 */
package com.alveren.youqu;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 第三方广告
 */
public class ASplashActivity_ViewBinding implements Unbinder {
    private ASplashActivity target;

    public ASplashActivity_ViewBinding(ASplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ASplashActivity_ViewBinding(ASplashActivity target, View source) {
        this.target = target;

        target.ads = Utils.findRequiredViewAsType(source, R.id.ads, "field 'ads'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ASplashActivity target = this.target;
        // unbind may run only once; target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ads = null;
    }
}
