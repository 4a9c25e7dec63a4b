/*
 * Binds SelectTypeActivity's title text and recycler view by id. It wires both the back and submit
 * views to the single onViewClicked method, each through its own debouncing listener, so that
 * method tells them apart by view id. References to both views are kept so unbind can detach their
 * listeners. unbind clears fields and listeners, and a second call throws.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  private SelectTypeActivity target;

  /**
   * Back view, kept only so unbind can detach its listener.
   */
  private View view7f080181;

  /**
   * Submit view, kept only so unbind can detach its listener.
   */
  private View view7f08063b;

  @UiThread
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    // Searches the whole window's decor view for the ids bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f080181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for the second button, after the first reference has
    // already been stored in its field.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view7f08063b = view;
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
    SelectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above instead of touching
    // views that were already released.
    this.target = null;

    target.mTitleTx = null;
    target.mRecyView = null;

    view7f080181.setOnClickListener(null);
    view7f080181 = null;
    view7f08063b.setOnClickListener(null);
    view7f08063b = null;
  }
}
