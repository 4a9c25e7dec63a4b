/*
 * Binds GroupRejectDialog for ButterKnife. Three required fields are looked up from the source
 * view, which throws if a view is absent or has the wrong type. The submit view's debounced click
 * is routed to the dialog's onClick. unbind clears the fields and the listener and may run only
 * once.
 */
package com.alveren.youqu.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupRejectDialog_ViewBinding implements Unbinder {
  private GroupRejectDialog target;

  private View submitTarget;

  public GroupRejectDialog_ViewBinding(GroupRejectDialog target) {
    // Without an explicit root, the lookups run against the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRejectDialog_ViewBinding(final GroupRejectDialog target, View source) {
    this.target = target;

    View view;
    target.mReasonGroup = Utils.findRequiredViewAsType(source, R.id.reason_group, "field 'mReasonGroup'", RadioGroup.class);
    target.mOtherReasonRadio = Utils.findRequiredViewAsType(source, R.id.other_reason_radio, "field 'mOtherReasonRadio'", RadioButton.class);
    target.mOtherReason = Utils.findRequiredViewAsType(source, R.id.other_reason, "field 'mOtherReason'", EditText.class);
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
    GroupRejectDialog target = this.target;
    // Clearing target first marks the binding as released, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonGroup = null;
    target.mOtherReasonRadio = null;
    target.mOtherReason = null;

    submitTarget.setOnClickListener(null);
    submitTarget = null;
  }
}
