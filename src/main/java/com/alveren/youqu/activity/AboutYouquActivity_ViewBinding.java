/*
 * Connects AboutYouquActivity's views to its fields and its click handler, and later undoes that.
 * The constructor looks up each view in the given root and assigns three fields. It gives seven
 * views a debouncing listener that passes the clicked view to onViewClicked, which can tell them
 * apart by id. Each click view is also kept in a private field so that unbind can detach its
 * listener. unbind works once: it clears the fields and the listeners, and a second call throws.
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
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the title, version and update row of AboutYouquActivity; back and the six
 * rows (personal info list, agreement, contact, privacy policy, update, third-party
 * sharing) all go to onViewClicked.
 */
public class AboutYouquActivity_ViewBinding implements Unbinder {
  private AboutYouquActivity target;

  /**
   * These are kept only so unbind can remove the listeners; the update row is held both here and
   * in mUpdateLayout because it is both a field and a click source.
   */
  private View viewUpdateLayout;
  private View viewLeftBtn;
  private View viewPersonalInfoListLayout;
  private View viewAgreementLayout;
  private View viewContactLayout;
  private View viewPrivacyPolicyLayout;
  private View viewShareToThirdLayout;

  @UiThread
  public AboutYouquActivity_ViewBinding(AboutYouquActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout;
    // the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutYouquActivity_ViewBinding(final AboutYouquActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if its id is absent, so a
    // layout missing any of these ids fails here with the earlier fields already set.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mVersionTx = Utils.findRequiredViewAsType(source, R.id.version_tx, "field 'mVersionTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_layout, "field 'mUpdateLayout' and method 'onViewClicked'");
    target.mUpdateLayout = Utils.castView(view, R.id.update_layout, "field 'mUpdateLayout'", AutoLinearLayout.class);
    viewUpdateLayout = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled its next
    // message, so taps queued together reach onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.personal_info_list_layout, "method 'onViewClicked'");
    viewPersonalInfoListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_layout, "method 'onViewClicked'");
    viewAgreementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_layout, "method 'onViewClicked'");
    viewContactLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onViewClicked'");
    viewPrivacyPolicyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_third_layout, "method 'onViewClicked'");
    viewShareToThirdLayout = view;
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
    AboutYouquActivity target = this.target;
    // Guards against a second unbind; target is cleared first so any later call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mVersionTx = null;
    target.mUpdateLayout = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it reachable.
    viewUpdateLayout.setOnClickListener(null);
    viewUpdateLayout = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewPersonalInfoListLayout.setOnClickListener(null);
    viewPersonalInfoListLayout = null;
    viewAgreementLayout.setOnClickListener(null);
    viewAgreementLayout = null;
    viewContactLayout.setOnClickListener(null);
    viewContactLayout = null;
    viewPrivacyPolicyLayout.setOnClickListener(null);
    viewPrivacyPolicyLayout = null;
    viewShareToThirdLayout.setOnClickListener(null);
    viewShareToThirdLayout = null;
  }
}
