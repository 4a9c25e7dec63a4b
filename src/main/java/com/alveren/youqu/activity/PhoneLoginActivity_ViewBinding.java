/*
 * Connects PhoneLoginActivity's layout. The logo, phone and password inputs are assigned to
 * fields, and five views get debounced click listeners that forward the clicked view to
 * onViewClicked. right_btn is both a field and a click target, so it is found once and used for
 * both roles. unbind clears the four fields and five listeners, and throws if the binding is
 * already cleared.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

/**
 * Binds the logo, phone and password inputs and right button of PhoneLoginActivity; back,
 * forget password, login, other login and the right button go to onViewClicked.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * Holds the same view as target.rightBtn, untyped, so unbind can still detach its listener after
   * the field is nulled.
   */
  private View viewRightBtn;
  private View viewBack;
  private View viewForgetPwd;
  private View viewLoginBtn;
  private View viewOtherLogin;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Looks up ids under the decor view, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // logo must be a SimpleDraweeView; a different class under that id throws at bind time.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", EditText.class);
    // One lookup serves both roles, and the description names the field and the method, so a
    // missing right_btn reports both.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    // castView only checks and casts the view found above, throwing IllegalStateException if it is
    // not a TextView.
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five views share this handler, so onViewClicked must branch on p0's id; for example, a
        // tap on login_btn arrives with p0 set to that button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // Debouncing drops a tap that comes before the main thread runs its reset, so a fast double
    // tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onViewClicked'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login, "method 'onViewClicked'");
    viewOtherLogin = view;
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
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.phoneInput = null;
    target.pwdInput = null;
    // Nulling rightBtn leaves viewRightBtn still holding the view, which is why its listener can
    // be detached below.
    target.rightBtn = null;

    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewOtherLogin.setOnClickListener(null);
    viewOtherLogin = null;
  }
}
