/*
 * Connects LocationMineActivity's list, title and two clickable layouts to views found under a
 * root view, and releases them in unbind. Cancel and the right menu are each found once, cast to
 * AutoLinearLayout, and stored both in the activity's field and in a private reference. That
 * second reference lets unbind detach their click listeners after the activity's fields are
 * nulled. Clicks pass through debouncing listeners to onViewClicked.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LocationMineActivity_ViewBinding implements Unbinder {
  private LocationMineActivity target;

  private View cancelView;

  private View rightMenuView;

  public LocationMineActivity_ViewBinding(LocationMineActivity target) {
    // The decor view is the search root, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public LocationMineActivity_ViewBinding(final LocationMineActivity target, View source) {
    this.target = target;

    target.locationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    // castView throws, naming the field, if the view with this id is not an AutoLinearLayout.
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", AutoLinearLayout.class);
    // Kept so unbind can remove the listener without reading the activity field, which it nulls
    // first.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", AutoLinearLayout.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationMineActivity target = this.target;
    // Calling unbind twice throws instead of detaching listeners from views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationList = null;
    target.cancel = null;
    target.centerTitle = null;
    target.rightMenu = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
  }
}
