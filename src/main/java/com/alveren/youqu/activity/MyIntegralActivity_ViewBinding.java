/*
 * Finds MyIntegralActivity's title and point TextViews and sends clicks on the left button view to
 * onViewClicked. unbind clears them and throws if called a second time.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View view7f0803b7;

  /**
   * Looks every view up under the window's decor view.
   */
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPoint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    view7f0803b7 = view;
    // The debouncing listener filters rapid repeat taps before finish is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mPoint = null;

    // Removing the listener drops its captured reference to the activity.
    view7f0803b7.setOnClickListener(null);
    view7f0803b7 = null;
  }
}
