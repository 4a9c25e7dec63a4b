/*
 * Connects DailySignActivity to its layout: each bound field is filled by view id, and six views
 * forward taps to target.onClick through debouncing listeners. unbind undoes both by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class DailySignActivity_ViewBinding implements Unbinder {
  private DailySignActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; mImg and mContent are
   * both bound fields and click sources.
   */
  private View viewImg;
  private View viewContent;
  private View viewBack;
  private View viewSave;
  private View viewShareToWechat;
  private View viewShareToPyq;

  public DailySignActivity_ViewBinding(DailySignActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DailySignActivity_ViewBinding(final DailySignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field or method in
    // that error.
    target.mFrame = Utils.findRequiredView(source, R.id.frame, "field 'mFrame'");
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
    target.mYearAndMonth = Utils.findRequiredViewAsType(source, R.id.year_and_month, "field 'mYearAndMonth'", TextView.class);
    target.mLunar = Utils.findRequiredViewAsType(source, R.id.lunar, "field 'mLunar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onClick'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    viewImg = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a double tap
    // triggers one share or save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onClick'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_wechat, "method 'onClick'");
    viewShareToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_pyq, "method 'onClick'");
    viewShareToPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailySignActivity target = this.target;
    // A null target means unbind already ran; a second call fails instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer references the activity.
    this.target = null;

    target.mFrame = null;
    target.mDay = null;
    target.mWeek = null;
    target.mYearAndMonth = null;
    target.mLunar = null;
    target.mImg = null;
    target.mContent = null;

    // Each listener holds target, so detaching them ends the views' reference to the activity.
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShareToWechat.setOnClickListener(null);
    viewShareToWechat = null;
    viewShareToPyq.setOnClickListener(null);
    viewShareToPyq = null;
  }
}
