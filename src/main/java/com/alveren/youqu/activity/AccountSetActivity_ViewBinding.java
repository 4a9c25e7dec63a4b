/*
 * Connects AccountSetActivity's views to its fields and its click handler, and later undoes that.
 * The constructor resolves every id in the supplied root. None of the five click sources is stored
 * on the activity, only in this object, so that unbind can detach them later. unbind works once
 * and throws on a second call.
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
 * Binds the title and phone number of AccountSetActivity; back, bind phone, modify
 * password, delete account and logout go to onViewClicked.
 */
public class AccountSetActivity_ViewBinding implements Unbinder {
  private AccountSetActivity target;

  private View viewLeftBtn;
  private View viewBindPhoneLayout;
  private View viewModifyPasswordLayout;
  private View viewDeleteAccount;
  private View viewLogout;

  @UiThread
  public AccountSetActivity_ViewBinding(AccountSetActivity target) {
    // Searches the whole window, so setContentView must have run before this binder is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSetActivity_ViewBinding(final AccountSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws from the lookup with the field name in its message; lookups run in
    // order, so a failure leaves earlier fields set and later ones unset.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mPhoneTx = Utils.findRequiredViewAsType(source, R.id.phone_tx, "field 'mPhoneTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    // Every listener passes the tapped view itself, so onViewClicked has to switch on its id to
    // tell the five apart; repeat taps before the main thread cycles are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_layout, "method 'onViewClicked'");
    viewBindPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "method 'onViewClicked'");
    viewModifyPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'onViewClicked'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    viewLogout = view;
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
    AccountSetActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind fail fast instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mPhoneTx = null;

    // Detaching the listeners releases the activity they capture, so the views no longer keep it
    // alive.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewBindPhoneLayout.setOnClickListener(null);
    viewBindPhoneLayout = null;
    viewModifyPasswordLayout.setOnClickListener(null);
    viewModifyPasswordLayout = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
