/*
 * Connects ForgetPwActivity's title, phone, code and two password inputs, and the code button, to
 * its fields. Taps on the code, back and complete buttons each get a debounced listener that calls
 * onViewClicked(View). unbind() undoes both halves, so the views no longer reach the activity
 * afterwards.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.alveren.youqu.weight.CountButton;

/**
 * Binds the phone, code and new password inputs of ForgetPwActivity; back, get code and
 * complete go to onViewClicked.
 */
public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  /**
   * The three clickable views are kept only so unbind() can remove their listeners, each of which
   * captures the activity.
   */
  private View viewGetCodeBtn;
  private View viewLeftBtn;
  private View viewCompleteBtn;

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    // Uses the decor view, so the whole window is searched; setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'mPhoneEd'", EditText.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'mCodeEd'", EditText.class);
    // The code button is both a field and a click target. It is looked up once, then cast to
    // CountButton, which throws if the layout has another type there, and only then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onViewClicked'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", CountButton.class);
    viewGetCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler must tell the three buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mNewPasswordEd = Utils.findRequiredViewAsType(source, R.id.new_password_ed, "field 'mNewPasswordEd'", EditText.class);
    target.mAgainPasswordEd = Utils.findRequiredViewAsType(source, R.id.again_password_ed, "field 'mAgainPasswordEd'", EditText.class);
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
    ForgetPwActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind() fail fast
    // rather than touch views it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mPhoneEd = null;
    target.mCodeEd = null;
    target.mGetCodeBtn = null;
    target.mNewPasswordEd = null;
    target.mAgainPasswordEd = null;

    viewGetCodeBtn.setOnClickListener(null);
    viewGetCodeBtn = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
  }
}
