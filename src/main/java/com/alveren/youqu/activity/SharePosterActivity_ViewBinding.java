/*
 * Connects SharePosterActivity's annotated fields to views found by id in the given root view and
 * routes six buttons to the activity's onClick. Each clickable view is kept in its own field so
 * that unbind can later detach its listener. unbind clears both the activity's fields and these
 * references, and can run only once per binding.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;

public class SharePosterActivity_ViewBinding implements Unbinder {
  private SharePosterActivity target;

  private View imageClickView;
  private View saveClickView;
  private View backClickView;
  private View articleClickView;
  private View shareToWechatClickView;
  private View shareToPyqClickView;

  public SharePosterActivity_ViewBinding(SharePosterActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
    this.target = target;

    // The required lookups fail at bind time if the layout lacks the id, rather than leaving a
    // null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The image view is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onClick'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    imageClickView = view;
    // Debouncing drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = view;
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The article frame is only a field with no click handler, so no reference is kept for unbind.
    target.mArticleFrame = Utils.findRequiredView(source, R.id.article_frame, "field 'mArticleFrame'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.article, "method 'onClick'");
    articleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_wechat, "method 'onClick'");
    shareToWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_pyq, "method 'onClick'");
    shareToPyqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SharePosterActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImage = null;
    target.mSave = null;
    target.mArticleFrame = null;

    // Detaching listeners removes the anonymous listeners' hold on the activity once it is
    // unbound.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    articleClickView.setOnClickListener(null);
    articleClickView = null;
    shareToWechatClickView.setOnClickListener(null);
    shareToWechatClickView = null;
    shareToPyqClickView.setOnClickListener(null);
    shareToPyqClickView = null;
  }
}
