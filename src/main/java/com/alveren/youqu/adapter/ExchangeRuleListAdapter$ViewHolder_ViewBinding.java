/*
 * Looks up the four views of an exchange-rule row holder by id and writes them into its fields,
 * and unbind clears them again. unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ExchangeRuleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeRuleListAdapter.ViewHolder target;

  @UiThread
  public ExchangeRuleListAdapter$ViewHolder_ViewBinding(ExchangeRuleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or has the wrong view type, so a
    // layout mismatch fails as soon as the holder is built.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPoint'", TextView.class);
    target.mExchange = Utils.findRequiredView(source, R.id.exchange, "field 'mExchange'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRuleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than clear them twice.
    this.target = null;

    target.mTitle = null;
    target.mCount = null;
    target.mPoint = null;
    target.mExchange = null;
  }
}
