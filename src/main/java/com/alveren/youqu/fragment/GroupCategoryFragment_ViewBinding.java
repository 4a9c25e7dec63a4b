/*
 * Binds the R.id.list view to mList of GroupCategoryFragment. unbind sets the field back to null
 * and throws if the binding is already cleared.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupCategoryFragment_ViewBinding implements Unbinder {
  private GroupCategoryFragment target;

  @UiThread
  public GroupCategoryFragment_ViewBinding(GroupCategoryFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the layout has no R.id.list view or the view is not a RecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
