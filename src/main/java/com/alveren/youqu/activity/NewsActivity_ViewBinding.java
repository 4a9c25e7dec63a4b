/*
 * Finds NewsActivity's page, refresh, scroll, drop-down, avatar and content views by id. Clicks on
 * the content, back, menu and copy views go to its single onClick, which tells them apart by view
 * id. Each clickable view is kept in a field so unbind can detach its listener, and unbind may run
 * only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View view7f080180;

  private View view7f080417;

  private View view7f080223;

  private View view7f080215;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    // mPage and mScrollView are bound as plain View, their declared type, since the activity only
    // attaches touch listeners to them.
    target.mPage = Utils.findRequiredView(source, R.id.page, "field 'mPage'");
    target.mRrefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRrefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mTypesLayout = Utils.findRequiredViewAsType(source, R.id.types_layout, "field 'mTypesLayout'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    View view;
    // The content view is looked up once and serves both as the mContent field, cast to TextView,
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onClick'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", TextView.class);
    view7f080215 = view;
    // Each click target gets its own debouncing listener, which filters rapid repeat taps before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onClick'");
    view7f080417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // Throws on a second call because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPage = null;
    target.mRrefreshLayout = null;
    target.mScrollView = null;
    target.mTypesLayout = null;
    target.mIcon = null;
    target.mContent = null;

    // Clearing each listener drops its captured reference to the activity.
    view7f080215.setOnClickListener(null);
    view7f080215 = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080417.setOnClickListener(null);
    view7f080417 = null;
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
  }
}
