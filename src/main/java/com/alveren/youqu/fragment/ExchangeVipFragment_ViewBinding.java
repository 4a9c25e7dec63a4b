/*
 * Binds mList of ExchangeVipFragment to the R.id.list view and routes show_rules clicks to the
 * fragment's onClick. unbind clears the field and removes the click listener, and a second call
 * throws.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ExchangeVipFragment_ViewBinding implements Unbinder {
  private ExchangeVipFragment target;

  /**
   * Keeps the show_rules view so unbind can detach its listener.
   */
  private View view7f0805fa;

  @UiThread
  public ExchangeVipFragment_ViewBinding(final ExchangeVipFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.show_rules, "method 'onClick'");
    view7f0805fa = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come too soon after one it has
    // already handled, which stops rapid repeated taps from opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    view7f0805fa.setOnClickListener(null);
    view7f0805fa = null;
  }
}
