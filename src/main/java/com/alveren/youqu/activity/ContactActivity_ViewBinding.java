/*
 * Connects ContactActivity's title and contact text to its fields and sends back taps to
 * onViewClicked; unbind undoes both once and throws if repeated.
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
 * Binds the title and contact text of ContactActivity; back calls onViewClicked().
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View viewLeftBtn;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The decor view is the search root, so this must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mContactText = Utils.findRequiredViewAsType(source, R.id.contact_text, "field 'mContactText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on because the handler takes no arguments; this is the
        // only click source here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mContactText = null;

    // Detaching the listener drops the reference to the activity captured by the back view's
    // listener.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
