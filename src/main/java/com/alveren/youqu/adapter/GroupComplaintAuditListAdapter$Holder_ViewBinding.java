/*
 * Connects each view of a complaint-audit row to the matching public field of
 * GroupComplaintAuditListAdapter.Holder, and later disconnects them. The constructor must run
 * before any holder field is read. unbind undoes it and can succeed only once per binding object.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupComplaintAuditListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private GroupComplaintAuditListAdapter.Holder target;

  /**
   * Runs once per holder, with source being the inflated row view that the ids are searched under.
   */
  public GroupComplaintAuditListAdapter$Holder_ViewBinding(GroupComplaintAuditListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing under source or
    // the view is not of the requested class. A layout lacking any of these seventeen views
    // therefore fails here, when the holder is built. Root, pass and reject are kept as plain View
    // because the adapter only sets click listeners on them.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    target.mOwnerQrcode = Utils.findRequiredViewAsType(source, R.id.owner_qrcode, "field 'mOwnerQrcode'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mModifyTime = Utils.findRequiredViewAsType(source, R.id.modify_time, "field 'mModifyTime'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReason'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mPass = Utils.findRequiredView(source, R.id.pass, "field 'mPass'");
    target.mReject = Utils.findRequiredView(source, R.id.reject, "field 'mReject'");
  }

  @Override
  public void unbind() {
    GroupComplaintAuditListAdapter.Holder target = this.target;
    // A second call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row views be collected even if the holder object
    // stays reachable.
    target.mRoot = null;
    target.mCover = null;
    target.mQrcode = null;
    target.mOwnerQrcode = null;
    target.mName = null;
    target.mModifyTime = null;
    target.mCategory = null;
    target.mAddress = null;
    target.mDescription = null;
    target.mUser = null;
    target.mReason = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mCount = null;
    target.mPass = null;
    target.mReject = null;
  }
}
