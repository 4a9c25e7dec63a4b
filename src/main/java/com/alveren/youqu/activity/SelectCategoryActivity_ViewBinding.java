/*
 * Binds SelectCategoryActivity's expandable list by id and sends clicks on the back view, filtered
 * by a debouncing listener, to the activity's onClick. unbind nulls the bound field and detaches
 * that listener, and it throws if called again after the bindings were cleared.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View view7f080180;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    // Binds against the decor view; if any required id is missing from the layout, binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryList'", ExpandableListView.class);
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
  @CallSuper
  public void unbind() {
    SelectCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The check above relies on target being nulled first to reject repeated calls.
    this.target = null;

    target.mCategoryList = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
