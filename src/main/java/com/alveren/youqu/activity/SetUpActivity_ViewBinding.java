/*
 * Connects a SetUpActivity to its layout: three click views and two TextViews go into activity
 * fields, and six views forward taps to onViewClicked(View), which must tell them apart by id. The
 * three click views are stored as plain View with no castView check, so any view type fits at
 * those ids. unbind() must run only once; it nulls five fields and removes all six listeners.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the rows and cache size of SetUpActivity; clear cache, back, about, account,
 * environment switch and privacy go to onViewClicked.
 */
public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  /**
   * One reference per click view; cleat_cache_layout, left_btn and youqu_layout exist nowhere
   * else, so unbind() needs these to reach them.
   */
  private View viewAccountLayout;
  private View viewChangeEvn;
  private View viewPrivacyLayout;
  private View viewCleatCacheLayout;
  private View viewLeftBtn;
  private View viewYouquLayout;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // The decor view is the search root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // Assigned straight to the field without castView because the field type is View, but a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout' and method 'onViewClicked'");
    target.mAccountLayout = view;
    viewAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and cache text are stored without listeners; taps on the cache row come through
    // cleat_cache_layout below.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mCacheTx = Utils.findRequiredViewAsType(source, R.id.cache_tx, "field 'mCacheTx'", TextView.class);
    // change_evn is stored and clicked like account_layout, with the same missing-id failure.
    view = Utils.findRequiredView(source, R.id.change_evn, "field 'mChangeEvn' and method 'onViewClicked'");
    target.mChangeEvn = view;
    viewChangeEvn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "field 'mPrivacyLayout' and method 'onViewClicked'");
    target.mPrivacyLayout = view;
    viewPrivacyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two after it are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.cleat_cache_layout, "method 'onViewClicked'");
    viewCleatCacheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youqu_layout, "method 'onViewClicked'");
    viewYouquLayout = view;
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
    SetUpActivity target = this.target;
    // A second call throws here instead of dereferencing the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountLayout = null;
    target.mTitleTx = null;
    target.mCacheTx = null;
    target.mChangeEvn = null;
    target.mPrivacyLayout = null;

    // All six listeners are removed; leaving any would keep the activity reachable through the
    // captured target.
    viewAccountLayout.setOnClickListener(null);
    viewAccountLayout = null;
    viewChangeEvn.setOnClickListener(null);
    viewChangeEvn = null;
    viewPrivacyLayout.setOnClickListener(null);
    viewPrivacyLayout = null;
    viewCleatCacheLayout.setOnClickListener(null);
    viewCleatCacheLayout = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewYouquLayout.setOnClickListener(null);
    viewYouquLayout = null;
  }
}
