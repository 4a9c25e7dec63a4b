/*
 * Connects a GroupAuditListAdapter.Holder to the views of one inflated audit-list row and later
 * releases them. The constructor finds each view under the given root by its resource id and
 * stores it in the matching holder field. unbind nulls the same seventeen fields again, so it must
 * come after construction and may run only once.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupAuditListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is what marks the binding as
   * already released.
   */
  private GroupAuditListAdapter.Holder target;

  /**
   * Each lookup fails at once if the id is absent from the row or, for typed lookups, the view has
   * another class; the quoted text names the holder field in that error. Untyped lookups (root,
   * pass, reject) accept any View.
   */
  public GroupAuditListAdapter$Holder_ViewBinding(GroupAuditListAdapter.Holder target,
      View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mModifyTime = Utils.findRequiredViewAsType(source, R.id.modify_time, "field 'mModifyTime'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mPass = Utils.findRequiredView(source, R.id.pass, "field 'mPass'");
    target.mReject = Utils.findRequiredView(source, R.id.reject, "field 'mReject'");
    target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    target.mQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.qrcode_label, "field 'mQrcodeLabel'", TextView.class);
    target.mOwnerQrcode = Utils.findRequiredViewAsType(source, R.id.owner_qrcode, "field 'mOwnerQrcode'", ImageView.class);
    target.mOwnerQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.owner_qrcode_label, "field 'mOwnerQrcodeLabel'", TextView.class);
    target.mOver200Group = Utils.findRequiredViewAsType(source, R.id.over_200_group, "field 'mOver200Group'", RadioGroup.class);
    target.mShareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'mShareLl'", LinearLayout.class);
    target.mOwnerShareLl = Utils.findRequiredViewAsType(source, R.id.owner_share_ll, "field 'mOwnerShareLl'", LinearLayout.class);
    target.mShareIm = Utils.findRequiredViewAsType(source, R.id.share_im, "field 'mShareIm'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the nulling below still
    // reaches it while a second unbind call sees null and throws.
    GroupAuditListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder stop referencing the row's views once bindings are
    // released.
    target.mRoot = null;
    target.mCover = null;
    target.mName = null;
    target.mModifyTime = null;
    target.mCategory = null;
    target.mAddress = null;
    target.mDescription = null;
    target.mPass = null;
    target.mReject = null;
    target.mQrcode = null;
    target.mQrcodeLabel = null;
    target.mOwnerQrcode = null;
    target.mOwnerQrcodeLabel = null;
    target.mOver200Group = null;
    target.mShareLl = null;
    target.mOwnerShareLl = null;
    target.mShareIm = null;
  }
}
