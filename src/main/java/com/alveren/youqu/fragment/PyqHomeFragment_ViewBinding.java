/*
 * Connects PyqHomeFragment to its inflated layout. camera_btn and view_pager are looked up into
 * the fragment's fields, and clicks on camera_btn and search_btn are debounced and sent to
 * onViewClicked. Every required id must exist in the layout, or the lookup throws. unbind nulls
 * the two fields and removes both click listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class PyqHomeFragment_ViewBinding implements Unbinder {
  private PyqHomeFragment target;

  private View view2131231161;

  private View view2131232197;

  public PyqHomeFragment_ViewBinding(final PyqHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'mCameraBtn' and method 'onViewClicked'");
    target.mCameraBtn = Utils.castView(view, R.id.camera_btn, "field 'mCameraBtn'", ImageView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // search_btn has no field in the fragment; its view is kept only so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    view2131232197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PyqHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraBtn = null;
    target.mViewPager = null;

    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131232197.setOnClickListener(null);
    view2131232197 = null;
  }
}
