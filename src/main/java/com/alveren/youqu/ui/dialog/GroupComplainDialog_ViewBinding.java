/*
 * Binds GroupComplainDialog's views and clicks for ButterKnife. Each annotated field is looked up
 * in the source view, which throws if a required view is missing or has the wrong type. Clicks on
 * the three image slots, clear_images and submit are routed to the dialog's onClick. Every clicked
 * view is kept so that unbind can detach its listener and null the dialog's fields; unbind works
 * only once.
 */
package com.alveren.youqu.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupComplainDialog_ViewBinding implements Unbinder {
  private GroupComplainDialog target;

  private View image1ClickTarget;
  private View image2ClickTarget;
  private View image3ClickTarget;
  private View clearImagesTarget;
  private View submitTarget;

  /**
   * The one-argument form uses the dialog window's decor view as the root for every lookup.
   */
  public GroupComplainDialog_ViewBinding(GroupComplainDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupComplainDialog_ViewBinding(final GroupComplainDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is absent or cannot be
    // cast.
    target.mReasonGroup = Utils.findRequiredViewAsType(source, R.id.reason_group, "field 'mReasonGroup'", RadioGroup.class);
    target.mOtherReasonRadio = Utils.findRequiredViewAsType(source, R.id.other_reason_radio, "field 'mOtherReasonRadio'", RadioButton.class);
    target.mOtherReason = Utils.findRequiredViewAsType(source, R.id.other_reason, "field 'mOtherReason'", EditText.class);
    // Image views are both fields and click sources, so each is fetched once, cast into its field,
    // kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'onClick'");
    target.mImage1 = Utils.castView(view, R.id.image1, "field 'mImage1'", ImageView.class);
    image1ClickTarget = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable posted by the previous click. This blocks rapid repeat taps on the same bound view
    // or another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'onClick'");
    target.mImage2 = Utils.castView(view, R.id.image2, "field 'mImage2'", ImageView.class);
    image2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'onClick'");
    target.mImage3 = Utils.castView(view, R.id.image3, "field 'mImage3'", ImageView.class);
    image3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // clear_images and submit have no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.clear_images, "method 'onClick'");
    clearImagesTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupComplainDialog target = this.target;
    // The cleared target reference serves as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonGroup = null;
    target.mOtherReasonRadio = null;
    target.mOtherReason = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;

    // Listeners are removed because the anonymous listeners hold the dialog; otherwise the views
    // would keep it reachable.
    image1ClickTarget.setOnClickListener(null);
    image1ClickTarget = null;
    image2ClickTarget.setOnClickListener(null);
    image2ClickTarget = null;
    image3ClickTarget.setOnClickListener(null);
    image3ClickTarget = null;
    clearImagesTarget.setOnClickListener(null);
    clearImagesTarget = null;
    submitTarget.setOnClickListener(null);
    submitTarget = null;
  }
}
