/*
 * Connects MyExamineActivity to its layout through ButterKnife. The constructor looks up required
 * views under a root view and fills four fields on the target. It attaches debouncing click
 * listeners to seven views, each forwarding to target.onViewClicked. Every clicked view is kept in
 * a field so that unbind can detach its listener. unbind clears the target fields and the
 * listeners, and a second call throws.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class MyExamineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MyExamineActivity target;

  /**
   * These view fields exist only so that unbind can remove the listeners added in the constructor.
   */
  private View startTimeLabelView;
  private View allSelectCbView;
  private View backView;
  private View approvalBtnView;
  private View noApprovalBtnView;
  private View titleView;
  private View startTimeView;

  public MyExamineActivity_ViewBinding(MyExamineActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyExamineActivity_ViewBinding(final MyExamineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.start_time_label, "field 'mStartTimeLabel' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored in the field.
    target.mStartTimeLabel = Utils.castView(view, R.id.start_time_label, "field 'mStartTimeLabel'", TextView.class);
    startTimeLabelView = view;
    // A DebouncingOnClickListener ignores a click that comes right after another one, so rapid
    // taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so that onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, and no view field is kept
    // for them.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.allSelect_cb, "field 'mAllSelectCb' and method 'onViewClicked'");
    target.mAllSelectCb = Utils.castView(view, R.id.allSelect_cb, "field 'mAllSelectCb'", CheckBox.class);
    allSelectCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, approval_btn, noApproval_btn, title and start_time only get a click handler, with no
    // field on the target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_btn, "method 'onViewClicked'");
    approvalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noApproval_btn, "method 'onViewClicked'");
    noApprovalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyExamineActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimeLabel = null;
    target.mRecyView = null;
    target.mRefreshLayout = null;
    target.mAllSelectCb = null;

    // Removing each listener drops the anonymous class's reference to the target, so the views no
    // longer keep the activity alive.
    startTimeLabelView.setOnClickListener(null);
    startTimeLabelView = null;
    allSelectCbView.setOnClickListener(null);
    allSelectCbView = null;
    backView.setOnClickListener(null);
    backView = null;
    approvalBtnView.setOnClickListener(null);
    approvalBtnView = null;
    noApprovalBtnView.setOnClickListener(null);
    noApprovalBtnView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
  }
}
