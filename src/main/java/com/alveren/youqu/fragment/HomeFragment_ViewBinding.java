/*
 * Created with a HomeFragment and its root view on the UI thread. The constructor assigns three
 * views to the fragment and attaches a debounced click listener, and unbind undoes both, once
 * only.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

/**
 * Binds the list and location hints of HomeFragment; go_setting calls onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's field has been cleared.
   */
  private View viewGoSetting;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and the method, if the layout lacks
    // go_setting.
    view = Utils.findRequiredView(source, R.id.go_setting, "field 'mGoSetting' and method 'onClick'");
    target.mGoSetting = view;
    viewGoSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", LRecyclerView.class);
    target.mLocationHelp = Utils.findRequiredView(source, R.id.location_help, "field 'mLocationHelp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoSetting = null;
    target.mRecyView = null;
    target.mLocationHelp = null;

    viewGoSetting.setOnClickListener(null);
    viewGoSetting = null;
  }
}
