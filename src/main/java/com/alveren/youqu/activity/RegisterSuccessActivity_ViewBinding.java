/*
 * Attaches a RegisterSuccessActivity to its layout by storing four top-bar views in the activity
 * and sending taps on the back and login views to onViewClicked(View). The listeners hold the
 * final target, which is why unbind() must remove them. unbind() throws if it is called twice.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the top bar of RegisterSuccessActivity; back and login go to onViewClicked.
 */
public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private RegisterSuccessActivity target;

  /**
   * Neither click view has an activity field, so these are the only references unbind() can use to
   * detach them.
   */
  private View viewBack;
  private View viewLoginBtn;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", AutoRelativeLayout.class);
    // The back field receives the back_icon ImageView, while taps are taken from the separate
    // R.id.back view below, so onViewClicked receives that view and not the icon.
    target.back = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    // A missing R.id.back aborts construction even though the activity stores no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // Null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.back = null;
    target.centerTitle = null;
    target.rightBtn = null;

    // Clearing both listeners drops their captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}
