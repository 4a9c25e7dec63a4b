/*
 * Wires ModifyActivity's layout to the activity. The constructor looks up nine views and stores
 * them in the activity's fields. It then puts a debounced click listener on five views, and each
 * listener forwards the clicked view to onViewClicked. unbind reverses this by nulling the same
 * nine fields and detaching the five listeners. Build the binding only after the activity's
 * content view is set, and call unbind at most once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the name, sex and signature editors of ModifyActivity; cancel, the right menu,
 * both sex choices and clear nick go to onViewClicked.
 */
public class ModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ModifyActivity target;

  /**
   * These five handles exist so unbind can detach the listeners; the activity has no field for any
   * of these click views.
   */
  private View viewCancel;
  private View viewRightMenu;
  private View viewSexMan;
  private View viewSexWomen;
  private View viewClearNick;

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view is not of the given class. A layout change that drops one of these ids therefore
    // fails here at bind time instead of leaving a null field.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", AutoLinearLayout.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", AutoLinearLayout.class);
    target.manCheck = Utils.findRequiredViewAsType(source, R.id.man_check, "field 'manCheck'", ImageView.class);
    target.womenCheck = Utils.findRequiredViewAsType(source, R.id.women_check, "field 'womenCheck'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", AutoLinearLayout.class);
    target.signInput = Utils.findRequiredViewAsType(source, R.id.sign_input, "field 'signInput'", EditText.class);
    target.signNum = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'signNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener drops a click that arrives before the main thread runs its queued
    // reset, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share one handler, so onViewClicked must tell cancel, right_menu, the two
        // sex views and clear_nick apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "method 'onViewClicked'");
    viewRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_man, "method 'onViewClicked'");
    viewSexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_women, "method 'onViewClicked'");
    viewSexWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_nick, "method 'onViewClicked'");
    viewClearNick = view;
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
    ModifyActivity target = this.target;
    // A second unbind fails fast here because the first call already set target to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLayout = null;
    target.nameInput = null;
    target.sexLayout = null;
    target.manCheck = null;
    target.womenCheck = null;
    target.centerTitle = null;
    target.signLayout = null;
    target.signInput = null;
    target.signNum = null;

    // Each anonymous listener captured target, so detaching it stops the view from keeping the
    // activity reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWomen.setOnClickListener(null);
    viewSexWomen = null;
    viewClearNick.setOnClickListener(null);
    viewClearNick = null;
  }
}
