/*
 * Connects a SearchAndSetThemeActivity to its layout: the search input, RecyclerView,
 * SmartRefreshLayout and set-theme text are stored in the activity, and taps on the set-theme text
 * and the cancel view go to onViewClicked(View). The handler gets the tapped view and must branch
 * on its id. unbind() runs once and clears four fields and two listeners.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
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
 * Binds the search input, list and set-theme button of SearchAndSetThemeActivity; cancel
 * and set theme go to onViewClicked.
 */
public class SearchAndSetThemeActivity_ViewBinding implements Unbinder {
  private SearchAndSetThemeActivity target;

  private View viewSetThemeTx;
  private View viewCancelBtn;

  @UiThread
  public SearchAndSetThemeActivity_ViewBinding(SearchAndSetThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAndSetThemeActivity_ViewBinding(final SearchAndSetThemeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws here, before any listener is attached.
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    // The refresh layout must be a SmartRefreshLayout; it is stored with no listener set here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // set_theme_tx is both stored and clicked; castView fails unless it is a TextView.
    view = Utils.findRequiredView(source, R.id.set_theme_tx, "field 'mSetThemeTx' and method 'onViewClicked'");
    target.mSetThemeTx = Utils.castView(view, R.id.set_theme_tx, "field 'mSetThemeTx'", TextView.class);
    viewSetThemeTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancel_btn has no activity field, so viewCancelBtn is the only reference used later to
    // detach it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    viewCancelBtn = view;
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
    SearchAndSetThemeActivity target = this.target;
    // Rejects a second unbind() before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEd = null;
    target.mRecyView = null;
    target.mRefreshLayout = null;
    target.mSetThemeTx = null;

    // Both listeners capture target, so removing them lets the views drop the activity.
    viewSetThemeTx.setOnClickListener(null);
    viewSetThemeTx = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
