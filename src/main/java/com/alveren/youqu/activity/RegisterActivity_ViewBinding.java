/*
 * Connects a RegisterActivity to its layout: nine views are stored in the activity's fields and
 * five views forward taps to onViewClicked(View), each with the tapped view so the handler can
 * branch on its id. Lookups run in the order written, so a missing or mistyped view aborts
 * construction at that point with the earlier fields already assigned. unbind() may run only once
 * and clears every field and listener it set.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.weight.CountButton;

/**
 * Binds the inputs, count-down button and agree box of RegisterActivity; agreement, back,
 * get code, the right button and register go to onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); null here means the bindings are already gone.
   */
  private RegisterActivity target;

  /**
   * Only these five views carry listeners, and agreement, back and register_btn have no activity
   * field, so these references are the only way unbind() reaches them.
   */
  private View viewRegisterYzmbtn;
  private View viewRightBtn;
  private View viewAgreement;
  private View viewBack;
  private View viewRegisterBtn;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, which needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    // Two checks in turn: findRequiredView fails if the id is absent, castView fails if the view
    // is not a CountButton, and both messages quote the description string.
    view = Utils.findRequiredView(source, R.id.register_yzmbtn, "field 'registerYzmbtn' and method 'onViewClicked'");
    target.registerYzmbtn = Utils.castView(view, R.id.register_yzmbtn, "field 'registerYzmbtn'", CountButton.class);
    viewRegisterYzmbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input is stored only as a field; no listener is attached to it.
    target.registerYzmEd = Utils.findRequiredViewAsType(source, R.id.register_yzm_ed, "field 'registerYzmEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.registerLogo = Utils.findRequiredViewAsType(source, R.id.register_logo, "field 'registerLogo'", SimpleDraweeView.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.register_password_ed, "field 'passwordEd'", EditText.class);
    target.passwordAgainEd = Utils.findRequiredViewAsType(source, R.id.register_password_again_ed, "field 'passwordAgainEd'", EditText.class);
    // The CheckBox is stored without a listener; of the views around it, only the separate
    // agreement view forwards taps.
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", CheckBox.class);
    // This view is neither cast nor stored in the activity, so any View type at this id satisfies
    // the lookup.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.back is bound for clicks only, unlike right_btn above, which is both stored and
    // clicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    viewRegisterBtn = view;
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
    RegisterActivity target = this.target;
    // Guards a second call, which would otherwise throw NullPointerException on the view fields
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are nulled, including those that never had a listener.
    target.phoneInput = null;
    target.registerYzmbtn = null;
    target.registerYzmEd = null;
    target.rightBtn = null;
    target.centerTitle = null;
    target.registerLogo = null;
    target.passwordEd = null;
    target.passwordAgainEd = null;
    target.mAgree = null;

    // Each listener captures target, so clearing all five lets the activity be collected even if a
    // view outlives it.
    viewRegisterYzmbtn.setOnClickListener(null);
    viewRegisterYzmbtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
  }
}
