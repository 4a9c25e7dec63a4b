/*
 * Binds the fragment's list view, an LRecyclerView found by the list id, into its mList field when
 * constructed. unbind clears that field again and may run only once, because a second call finds
 * target already null and throws.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class DateStyleListFragment_ViewBinding implements Unbinder {
  private DateStyleListFragment target;

  public DateStyleListFragment_ViewBinding(DateStyleListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    DateStyleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
