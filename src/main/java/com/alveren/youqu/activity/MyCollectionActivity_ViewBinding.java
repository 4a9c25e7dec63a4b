/*
 * Binds MyCollectionActivity's title text, sliding tab layout and view pager into its fields. It
 * also attaches one debounced listener that calls the no-argument onViewClicked. unbind undoes
 * both and throws if the binding was already cleared.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;

/**
 * Binds the title, tabs and pager of MyCollectionActivity. The back click is bound by
 * the numeric id the activity's annotation gives, and calls onViewClicked().
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Named after the raw numeric id the view was found under; unbind must clear this same
   * reference.
   */
  private View view2131231671;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // The lookups start at the decor view, so they only succeed once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The literal is matched as-is; if it no longer equals the id of a view in the inflated
    // layout, findRequiredView throws IllegalStateException.
    view = Utils.findRequiredView(source, 2131231671, "method 'onViewClicked'");
    view2131231671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, which works because this is the only click view this binding
        // attaches.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A repeat call fails here, since the first unbind already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops its captured reference to the activity before the handle itself
    // is cleared.
    view2131231671.setOnClickListener(null);
    view2131231671 = null;
  }
}
