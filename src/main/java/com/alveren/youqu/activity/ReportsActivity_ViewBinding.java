/*
 * Binds ReportsActivity's seven TextView fields and its left-button click handler by view id, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view, so
 * the whole activity layout is in scope. unbind nulls target first, so it works once and a second
 * call throws IllegalStateException.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ReportsActivity_ViewBinding implements Unbinder {
  private ReportsActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131231671;

  public ReportsActivity_ViewBinding(ReportsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportsActivity_ViewBinding(final ReportsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mTodayText = Utils.findRequiredViewAsType(source, R.id.today_text, "field 'mTodayText'", TextView.class);
    target.mYesterdayText = Utils.findRequiredViewAsType(source, R.id.yesterday_text, "field 'mYesterdayText'", TextView.class);
    target.mTotalSeeText = Utils.findRequiredViewAsType(source, R.id.total_see_text, "field 'mTotalSeeText'", TextView.class);
    target.mTodayRegisterText = Utils.findRequiredViewAsType(source, R.id.today_register_text, "field 'mTodayRegisterText'", TextView.class);
    target.mYesterdayRegisterText = Utils.findRequiredViewAsType(source, R.id.yesterday_register_text, "field 'mYesterdayRegisterText'", TextView.class);
    target.mTotalRegisterText = Utils.findRequiredViewAsType(source, R.id.total_register_text, "field 'mTotalRegisterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    view2131231671 = view;
    // The debouncing listener drops repeated clicks that arrive before it resets, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mTodayText = null;
    target.mYesterdayText = null;
    target.mTotalSeeText = null;
    target.mTodayRegisterText = null;
    target.mYesterdayRegisterText = null;
    target.mTotalRegisterText = null;

    // Removing the listener drops the anonymous class's hold on target, which would otherwise keep
    // the activity reachable through the view.
    view2131231671.setOnClickListener(null);
    view2131231671 = null;
  }
}
