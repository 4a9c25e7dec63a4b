/*
 * Binds ModifyPwActivity to its layout. The title text and the current, new and repeat password
 * inputs are looked up and assigned to fields. The back, submit and forget buttons get debounced
 * listeners that pass the clicked view to onViewClicked. unbind clears the four fields and three
 * listeners, and may run only once.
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

/**
 * Binds the three password inputs of ModifyPwActivity; back, submit and forget password
 * go to onViewClicked.
 */
public class ModifyPwActivity_ViewBinding implements Unbinder {
  private ModifyPwActivity target;

  private View viewBackBtn;
  private View viewSubmitBtn;
  private View viewForgetBtn;

  @UiThread
  public ModifyPwActivity_ViewBinding(ModifyPwActivity target) {
    // Uses the decor view as the root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwActivity_ViewBinding(final ModifyPwActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException here, with the field
    // name in the message.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mPasswordEd = Utils.findRequiredViewAsType(source, R.id.password_ed, "field 'mPasswordEd'", EditText.class);
    target.mNewPasswordEd = Utils.findRequiredViewAsType(source, R.id.new_password_ed, "field 'mNewPasswordEd'", EditText.class);
    target.mAgainPasswordEd = Utils.findRequiredViewAsType(source, R.id.again_password_ed, "field 'mAgainPasswordEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Three buttons share onViewClicked, so telling submit_btn from forget_btn or back_btn
        // rests on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "method 'onViewClicked'");
    viewForgetBtn = view;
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
    ModifyPwActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mPasswordEd = null;
    target.mNewPasswordEd = null;
    target.mAgainPasswordEd = null;

    // Detaching matters because each listener captured target and would keep the activity
    // reachable through its view.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewForgetBtn.setOnClickListener(null);
    viewForgetBtn = null;
  }
}
