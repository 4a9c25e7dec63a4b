/*
 * Fills NewHomeFragment's view fields from the given source view and routes taps on go_setting to
 * its onClick. unbind nulls those fields and detaches the listener. Build one binding per inflated
 * view and call unbind only once, because a second call throws.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.MarqueeView;

/**
 * Binds the list, location hints and message marquee of NewHomeFragment; go_setting calls
 * onClick.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View viewGoSetting;

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view or the view has the
    // wrong type.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_setting, "field 'mGoSetting' and method 'onClick'");
    target.mGoSetting = view;
    viewGoSetting = view;
    // The debouncing listener stops a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLocationHelp = Utils.findRequiredView(source, R.id.location_help, "field 'mLocationHelp'");
    target.mMarqueeMsg = Utils.findRequiredViewAsType(source, R.id.marquee_msg, "field 'mMarqueeMsg'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mGoSetting = null;
    target.mLocationHelp = null;
    target.mMarqueeMsg = null;

    viewGoSetting.setOnClickListener(null);
    viewGoSetting = null;
  }
}
