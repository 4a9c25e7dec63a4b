/*
 * Stores the title of a ReportSuccessActivity and sends taps on the back and complete views to
 * onViewClicked(View), which receives the tapped view and must branch on its id. unbind() may be
 * called once; afterwards mTitleTx is null and both views have no listener.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the title of ReportSuccessActivity; back and complete go to onViewClicked.
 */
public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  /**
   * Neither click view has an activity field, so these references let unbind() detach them.
   */
  private View viewLeftBtn;
  private View viewCompleteBtn;

  @UiThread
  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSuccessActivity_ViewBinding(final ReportSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing title_tx or one that is not a TextView stops construction before any listener is
    // attached.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    viewCompleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSuccessActivity target = this.target;
    // A second unbind() throws here instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
  }
}
