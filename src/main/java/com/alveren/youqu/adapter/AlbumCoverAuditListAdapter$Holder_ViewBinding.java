/*
 * Fills the public view fields of an AlbumCoverAuditListAdapter.Holder from the item view by id,
 * and nulls them again in unbind. Every lookup is required, so a layout missing one of these ids
 * fails when the holder is bound, and the quoted field name appears in the error.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

public class AlbumCoverAuditListAdapter$Holder_ViewBinding implements Unbinder {
  private AlbumCoverAuditListAdapter.Holder target;

  public AlbumCoverAuditListAdapter$Holder_ViewBinding(AlbumCoverAuditListAdapter.Holder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mUploadTime = Utils.findRequiredViewAsType(source, R.id.upload_time, "field 'mUploadTime'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    // The approval and disapproval views are taken as plain View, since the adapter only sets
    // click listeners on them.
    target.mApproval = Utils.findRequiredView(source, R.id.approval, "field 'mApproval'");
    target.mDisapproval = Utils.findRequiredView(source, R.id.disapproval, "field 'mDisapproval'");
  }

  @Override
  public void unbind() {
    AlbumCoverAuditListAdapter.Holder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to its views after unbinding.
    target.mIcon = null;
    target.mName = null;
    target.mUploadTime = null;
    target.mCheckbox = null;
    target.mCover = null;
    target.mApproval = null;
    target.mDisapproval = null;
  }
}
