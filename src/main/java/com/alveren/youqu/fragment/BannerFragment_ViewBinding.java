/*
 * Binds BannerFragment's mBanner and routes its clicks to the fragment's onClick through a
 * debounced listener. The view is kept in a field so that unbind can detach the listener as well
 * as clearing mBanner.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  private View view7f080186;

  public BannerFragment_ViewBinding(final BannerFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field binding and the click binding, and castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onClick'");
    target.mBanner = Utils.castView(view, R.id.banner, "field 'mBanner'", ImageView.class);
    view7f080186 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before doClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;

    // Removing the listener stops the view from keeping a reference that reaches the fragment
    // through the anonymous listener.
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
  }
}
