/*
 * Binds three views of an ImagePagerActivity to its fields by id and clears them on unbind. The
 * one-argument constructor looks views up under the activity window's decor view, while the
 * two-argument one takes any root view; each lookup fails if the id is missing or, for the typed
 * ones, the view has another type.
 */
package com.alveren.youqu.imagereview.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.loadingIcon, "field 'mProgress'");
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the null check above and throw.
    this.target = null;

    target.mPager = null;
    target.indicator = null;
    target.mProgress = null;
  }
}
