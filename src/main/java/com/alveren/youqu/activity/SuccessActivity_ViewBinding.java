/*
 * Stores the title and type text of a SuccessActivity and sends taps on the back and complete
 * views to onViewClicked(View), which receives the tapped view and must branch on its id. unbind()
 * may run only once; it nulls both fields and removes both listeners.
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
 * Binds the title and type text of SuccessActivity; back and complete go to
 * onViewClicked.
 */
public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  private View viewLeftBtn;
  private View viewCompleteBtn;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    // The type text is only stored; no listener is attached to it.
    target.mTypeTx = Utils.findRequiredViewAsType(source, R.id.type_tx, "field 'mTypeTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // complete_btn has no activity field, so viewCompleteBtn is kept for unbind().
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
    SuccessActivity target = this.target;
    // Null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mTypeTx = null;

    // Clearing the listeners releases the activity captured in each anonymous class.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
  }
}
