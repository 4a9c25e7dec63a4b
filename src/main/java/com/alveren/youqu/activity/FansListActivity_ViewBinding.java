/*
 * Wires FansListActivity's title text, fan list and refresh layout into its fields, and sends
 * debounced taps on the left button to its onViewClicked(); unbind() undoes both. Each lookup is
 * required and throws if its id is absent, so the binding can only be built after the layout is in
 * place.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

/**
 * Binds the title, list and refresh layout of FansListActivity; back calls
 * onViewClicked().
 */
public class FansListActivity_ViewBinding implements Unbinder {
  private FansListActivity target;

  /**
   * Held only so unbind() can detach the listener, whose anonymous class keeps a reference to the
   * activity.
   */
  private View viewLeftBtn;

  /**
   * Searches the whole window through its decor view, so setContentView must already have run.
   */
  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansListActivity_ViewBinding(final FansListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.fansRecycler = Utils.findRequiredViewAsType(source, R.id.fans_recycler, "field 'fansRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching anything else makes a second call throw instead of
    // nulling fields twice.
    FansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.fansRecycler = null;
    target.mRefreshLayout = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
