/*
 * Connects a ThemeSelectActivity to its layout: the RecyclerView, SmartRefreshLayout, title and
 * the submit and back texts are stored in the activity, and taps on submit, back and the search
 * bar go to onViewClicked(View). The handler gets the tapped view and must branch on its id. Views
 * are looked up in order, so a missing one aborts construction with earlier fields set. unbind()
 * may run once and undoes every field and listener.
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
 * Binds the list, refresh layout, title and buttons of ThemeSelectActivity; back, submit
 * and the search bar go to onViewClicked.
 */
public class ThemeSelectActivity_ViewBinding implements Unbinder {
  private ThemeSelectActivity target;

  /**
   * Kept for unbind(); search_layout has no activity field, so viewSearchLayout is its only
   * reference.
   */
  private View viewSubmitBtn;
  private View viewBackBtn;
  private View viewSearchLayout;

  @UiThread
  public ThemeSelectActivity_ViewBinding(ThemeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeSelectActivity_ViewBinding(final ThemeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    // submit_btn is both stored and clicked; castView fails unless it is a TextView.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_btn follows the same pattern, stored as a TextView as well as wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", TextView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search bar is bound for clicks only, so any View type at this id is accepted.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    viewSearchLayout = view;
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
    ThemeSelectActivity target = this.target;
    // A second call throws here rather than on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mRefreshLayout = null;
    target.mTitleTx = null;
    target.mSubmitBtn = null;
    target.mBackBtn = null;

    // All three listeners are removed so none keeps the captured activity reachable.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
  }
}
