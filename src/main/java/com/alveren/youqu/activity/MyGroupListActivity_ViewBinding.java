/*
 * Finds MyGroupListActivity's refresh layout, quota label and list by view id, and sends clicks on
 * the back view to its onClick. unbind undoes all of this and may run only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class MyGroupListActivity_ViewBinding implements Unbinder {
  private MyGroupListActivity target;

  private View view7f080180;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MyGroupListActivity_ViewBinding(MyGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupListActivity_ViewBinding(final MyGroupListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mQuota = Utils.findRequiredViewAsType(source, R.id.quota, "field 'mQuota'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080180 = view;
    // The debouncing listener filters rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mQuota = null;
    target.mList = null;

    // Detaching the listener drops its captured reference to the activity.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
