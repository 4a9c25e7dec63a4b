/*
 * Binds the four views of a merchandise row, namely title, count, price and pay button, by finding
 * each one by id in the row view as a TextView, and unbind clears them again. Each binding can be
 * unbound only once.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class MerchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchListAdapter.ViewHolder target;

  public MerchListAdapter$ViewHolder_ViewBinding(MerchListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'mPay'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCount = null;
    target.mPrice = null;
    target.mPay = null;
  }
}
