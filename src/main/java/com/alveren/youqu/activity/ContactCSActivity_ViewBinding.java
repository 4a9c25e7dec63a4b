/*
 * Binds ContactCSActivity's title text and routes clicks on left_btn and qrcode to
 * onViewClicked(View), which switches on the clicked id. unbind() may run only once; it nulls the
 * title field and removes both listeners.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ContactCSActivity_ViewBinding implements Unbinder {
  private ContactCSActivity target;

  private View leftBtnView;

  private View qrcodeView;

  public ContactCSActivity_ViewBinding(ContactCSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactCSActivity_ViewBinding(final ContactCSActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, fails here with the quoted field name in the
    // message.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    // The clicked view is passed through so onViewClicked can dispatch on its id; repeat clicks in
    // quick succession are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'onViewClicked'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactCSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
