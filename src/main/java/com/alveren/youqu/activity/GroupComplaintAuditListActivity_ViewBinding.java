/*
 * Connects GroupComplaintAuditListActivity to its layout. The constructor looks up the list view
 * into mList and attaches a debounced click listener on the back view that calls the activity's
 * onClick. unbind reverses both steps and may run only once.
 */
package com.alveren.youqu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class GroupComplaintAuditListActivity_ViewBinding implements Unbinder {
  private GroupComplaintAuditListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View view6ed;

  public GroupComplaintAuditListActivity_ViewBinding(GroupComplaintAuditListActivity target) {
    // With no source view given, lookups run against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupComplaintAuditListActivity_ViewBinding(final GroupComplaintAuditListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view6ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupComplaintAuditListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    view6ed.setOnClickListener(null);
    view6ed = null;
  }
}
