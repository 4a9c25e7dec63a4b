/*
 * Binds views of CategoryGroupListActivity's layout to its fields and routes clicks on six views
 * to its single onClick(View) handler. The constructor looks up each view by id under the source
 * view, which defaults to the window decor view. It keeps the clickable views so unbind() can
 * detach their listeners. unbind() may run only once; it clears the activity's view fields and
 * every listener so the views no longer reference the activity.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class CategoryGroupListActivity_ViewBinding implements Unbinder {
  private CategoryGroupListActivity target;

  /**
   * Clickable views are held here because unbind() needs them to remove listeners; back, keyword
   * and create have no field on the activity at all.
   */
  private View hotView;

  private View latestView;

  private View nearbyView;

  private View backView;

  private View keywordView;

  private View createView;

  public CategoryGroupListActivity_ViewBinding(CategoryGroupListActivity target) {
    // Using the decor view as the search root means the activity's content view must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryGroupListActivity_ViewBinding(final CategoryGroupListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.hot, "field 'mHot' and method 'onClick'");
    target.mHot = view;
    hotView = view;
    // All six listeners call the same target.onClick, so that method must tell the views apart by
    // id; DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.latest, "field 'mLatest' and method 'onClick'");
    target.mLatest = view;
    latestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby, "field 'mNearby' and method 'onClick'");
    target.mNearby = view;
    nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are checked against the given class and take no listener, so unbind() only
    // nulls their fields.
    target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryList'", ExpandableListView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mList'", LRecyclerView.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyword, "method 'onClick'");
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "method 'onClick'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryGroupListActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHot = null;
    target.mLatest = null;
    target.mNearby = null;
    target.mCategoryList = null;
    target.mList = null;
    target.mBannerPager = null;

    hotView.setOnClickListener(null);
    hotView = null;
    latestView.setOnClickListener(null);
    latestView = null;
    nearbyView.setOnClickListener(null);
    nearbyView = null;
    backView.setOnClickListener(null);
    backView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
