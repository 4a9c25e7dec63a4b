/*
 * Stores the search input, pager and tab strip of a SearchActivity and forwards taps on the back
 * frame to onViewClicked(). unbind() clears the three fields and the single listener, and may be
 * called only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.SideViewPager;

/**
 * Binds the search input, pager and tabs of SearchActivity; the back frame calls
 * onViewClicked().
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewBackFlayout;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
    // Construction fails unless view_pager is a SideViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SideViewPager.class);
    // The tab layout must be a SlidingTabLayout, and is only stored here; no pager link is made.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.back_flayout, "method 'onViewClicked'");
    viewBackFlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClicked() is called, so the handler is not told which view fired;
        // only back_flayout is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEd = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    // Removing the listener drops its captured reference to the activity.
    viewBackFlayout.setOnClickListener(null);
    viewBackFlayout = null;
  }
}
