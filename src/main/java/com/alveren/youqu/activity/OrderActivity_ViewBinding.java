/*
 * Binds OrderActivity's views and clicks. The constructor finds each required id under the source
 * view, casts it where a type is declared and stores it in the activity's field. It then attaches
 * debouncing click listeners to the four buttons, each forwarding to target.onClick. The button
 * views are kept so unbind can detach those listeners. unbind nulls everything, and calling it
 * twice throws.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View leftBtnView;

  private View wechatPayView;

  private View alipayView;

  private View agreementView;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the root, so this must run after setContentView, as it does
    // in OrderActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // mDiscount is declared as a plain View, so no cast is applied.
    target.mDiscount = Utils.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'mAgreementCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    leftBtnView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onClick'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mTitle = null;
    target.mCount = null;
    target.mDiscount = null;
    target.mPrice = null;
    target.mTips = null;
    target.mAgreementCheckbox = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // their click callbacks.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
