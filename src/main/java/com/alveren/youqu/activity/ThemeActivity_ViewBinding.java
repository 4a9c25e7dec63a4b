/*
 * Binds a ThemeActivity to its layout: the RecyclerView, SmartRefreshLayout, two title texts and
 * the sort text are stored in the activity, and taps on sort and back go to onViewClicked(View).
 * The handler receives the tapped view and branches on its id. The constructor throws on any
 * missing or mistyped view. unbind() runs once and clears five fields and two listeners.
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
 * Binds the list, refresh layout, titles and sort button of ThemeActivity; back and sort
 * go to onViewClicked.
 */
public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  private View viewSortBtn;
  private View viewLeftBtn;

  @UiThread
  public ThemeActivity_ViewBinding(ThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    View view;
    // recy_view must be a RecyclerView and refresh_layout a SmartRefreshLayout, or construction
    // throws.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    // sort_btn is both stored and clicked; castView fails unless it is a TextView.
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'mSortBtn' and method 'onViewClicked'");
    target.mSortBtn = Utils.castView(view, R.id.sort_btn, "field 'mSortBtn'", TextView.class);
    viewSortBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second title text sits between two click bindings but gets no listener.
    target.mTitleNameTx = Utils.findRequiredViewAsType(source, R.id.title_name_tx, "field 'mTitleNameTx'", TextView.class);
    // left_btn has no activity field, so viewLeftBtn is the only handle for detaching it.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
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
    ThemeActivity target = this.target;
    // Rejects a repeated unbind() before touching the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mRefreshLayout = null;
    target.mTitleTx = null;
    target.mSortBtn = null;
    target.mTitleNameTx = null;

    // Both listeners capture target, so removing them stops the views from keeping the activity.
    viewSortBtn.setOnClickListener(null);
    viewSortBtn = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
