/*
 * Stores the ad ImageView and the RingTextView of a StartActivity in the activity's fields and
 * clears them on unbind(). No listeners are attached, so unbind() only nulls fields, but a second
 * call still throws because target is null.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.RingTextView;

/**
 * Binds the ad image and the count-down ring of StartActivity. It has no clicks.
 */
public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    // target need not be final here, since no listener captures it.
    this.target = target;

    target.mAdsImage = Utils.findRequiredViewAsType(source, R.id.ads_image, "field 'mAdsImage'", ImageView.class);
    // Construction fails unless ring is a RingTextView.
    target.mRing = Utils.findRequiredViewAsType(source, R.id.ring, "field 'mRing'", RingTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdsImage = null;
    target.mRing = null;
  }
}
