/*
 * Connects UserGroupListActivity to its views. The constructor looks up the list by id into the
 * activity's field and routes clicks on the back view to onClick through a debouncing listener;
 * unbind undoes both.
 */
package com.alveren.youqu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class UserGroupListActivity_ViewBinding implements Unbinder {
  private UserGroupListActivity target;

  /**
   * Keeps the back view so unbind can detach its click listener.
   */
  private View view7f080180;

  public UserGroupListActivity_ViewBinding(UserGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserGroupListActivity_ViewBinding(final UserGroupListActivity target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserGroupListActivity target = this.target;
    // unbind works once; a second call throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
