/*
 * Assigns the fragment's refresh layout and list from its root view, checking each view's type,
 * and nulls both fields on unbind.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

/**
 * Binds the refresh layout and list of ImageTextFragment.
 */
public class ImageTextFragment_ViewBinding implements Unbinder {
  private ImageTextFragment target;

  @UiThread
  public ImageTextFragment_ViewBinding(ImageTextFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view found is not a
    // SmartRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTextFragment target = this.target;
    // Nulling target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyView = null;
  }
}
