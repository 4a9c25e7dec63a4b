/*
 * Finds the seven views that GroupPromoteHistoryListAdapter.ViewHolder shows in one inflated item
 * and assigns them to the holder, then clears them again in unbind. Every lookup is required and
 * type-checked. A missing or mismatched view throws at construction with the field name in the
 * message. A second unbind throws because target has already been cleared.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupPromoteHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. Null after unbind, which marks the bindings as released.
   */
  private GroupPromoteHistoryListAdapter.ViewHolder target;

  @UiThread
  public GroupPromoteHistoryListAdapter$ViewHolder_ViewBinding(
      GroupPromoteHistoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mMerch = Utils.findRequiredViewAsType(source, R.id.merch, "field 'mMerch'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mIsOver = Utils.findRequiredViewAsType(source, R.id.is_over, "field 'mIsOver'", TextView.class);
    target.mVisitorCount = Utils.findRequiredViewAsType(source, R.id.visitor_count, "field 'mVisitorCount'", TextView.class);
    // The nested list must be a RecyclerView, because the adapter gives it its own adapter, layout
    // manager and spacing on every bind.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupPromoteHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a repeated unbind fails at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.mName = null;
    target.mMerch = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mIsOver = null;
    target.mVisitorCount = null;
    target.mList = null;
  }
}
