/*
 * Connects UserContentListActivity's fields to views in its layout and routes taps on the back and
 * camera buttons to its onClick. The constructor looks up each required view, casts it and stores
 * it on the activity. It also keeps the two clickable views so unbind can detach their listeners.
 * unbind may run only once; it clears the activity's fields and drops every view reference held
 * here.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class UserContentListActivity_ViewBinding implements Unbinder {
  private UserContentListActivity target;

  private View view7f080180;

  private View view7f0801b9;

  public UserContentListActivity_ViewBinding(UserContentListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserContentListActivity_ViewBinding(final UserContentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageButton.class);
    view7f080180 = view;
    // Taps go through ButterKnife's debouncing listener, which ignores rapid repeats before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'mCameraBtn' and method 'onClick'");
    target.mCameraBtn = Utils.castView(view, R.id.camera_btn, "field 'mCameraBtn'", ImageButton.class);
    view7f0801b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserContentListActivity target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mCameraBtn = null;
    target.mList = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f0801b9.setOnClickListener(null);
    view7f0801b9 = null;
  }
}
