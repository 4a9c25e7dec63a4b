/*
 * Connects AgreementActivity's back button, title and text views to its fields, and sends back
 * taps through a debouncing listener to onViewClicked(View); unbind reverses this once and throws
 * if repeated.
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
 * Binds the back button, title and text of AgreementActivity. Back is both a field and
 * the click that goes to onViewClicked.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View viewLeftBtn;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onViewClicked'");
    // The back button is stored twice: as the activity's plain View field and here, so unbind can
    // still detach its listener after the activity field is cleared.
    target.mLeftBtn = view;
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are looked up after the listener is attached, so a missing title or text id throws
    // with the back button already wired.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBtn = null;
    target.mTitleTx = null;
    target.mContentTv = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
