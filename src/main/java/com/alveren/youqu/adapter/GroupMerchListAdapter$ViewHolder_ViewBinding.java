/*
 * Looks up each view that GroupMerchListAdapter.ViewHolder uses inside the inflated item view,
 * stores them in the holder's fields, and later clears them in unbind. The constructor does every
 * lookup at once. It fails on the first view that is missing or of the wrong type, and its message
 * names the field. After that, unbind may be called only once.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupMerchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private GroupMerchListAdapter.ViewHolder target;

  @UiThread
  public GroupMerchListAdapter$ViewHolder_ViewBinding(GroupMerchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // mRoot and mPromotionMark are kept as plain Views, as the holder declares them. The other six
    // lookups are checked against TextView.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mPromotionMark = Utils.findRequiredView(source, R.id.promotion_mark, "field 'mPromotionMark'");
    target.mPromotionInfo = Utils.findRequiredViewAsType(source, R.id.promotion_info, "field 'mPromotionInfo'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
    target.mValidPeriod = Utils.findRequiredViewAsType(source, R.id.valid_period, "field 'mValidPeriod'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMerchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind throw at the check
    // above.
    this.target = null;

    target.mRoot = null;
    target.mPromotionMark = null;
    target.mPromotionInfo = null;
    target.mPrice = null;
    target.mCount = null;
    target.mName = null;
    target.mUnit = null;
    target.mValidPeriod = null;
  }
}
