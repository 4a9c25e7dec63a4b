/*
 * Connects GroupAuditListActivity to its views: it looks up the required list view, stores it in
 * mList, and sends clicks on the back view to onClick through a debouncing listener. unbind clears
 * the field and the listener, and throws if the bindings were already cleared.
 */
package com.alveren.youqu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class GroupAuditListActivity_ViewBinding implements Unbinder {
  private GroupAuditListActivity target;

  private View viewBack;

  public GroupAuditListActivity_ViewBinding(GroupAuditListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAuditListActivity_ViewBinding(final GroupAuditListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.list is missing or of another type; the given text names the field in that
    // error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupAuditListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind fails on the check above.
    this.target = null;

    target.mList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
