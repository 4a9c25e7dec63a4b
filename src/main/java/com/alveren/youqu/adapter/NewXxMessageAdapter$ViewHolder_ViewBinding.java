/*
 * Connects the nine view fields of a NewXxMessageAdapter.ViewHolder to the views of one message
 * row and releases them again. The constructor finds each view by ID in source and casts it to
 * SimpleDraweeView, TextView or ImageView, failing when a view is missing or has another type.
 * unbind() takes the holder once, clears its own reference to it, and sets the same nine fields to
 * null.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

public class NewXxMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewXxMessageAdapter.ViewHolder target;

  public NewXxMessageAdapter$ViewHolder_ViewBinding(NewXxMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both image fields are SimpleDraweeView, so the adapter can load them straight from a URI
    // with setImageURI.
    target.mPrivateMsgIcon = Utils.findRequiredViewAsType(source, R.id.private_msg_icon, "field 'mPrivateMsgIcon'", SimpleDraweeView.class);
    target.mPrivateMsgName = Utils.findRequiredViewAsType(source, R.id.private_msg_name, "field 'mPrivateMsgName'", TextView.class);
    target.mPrivateMsgContent = Utils.findRequiredViewAsType(source, R.id.private_msg_content, "field 'mPrivateMsgContent'", TextView.class);
    target.mPrivateMsgTime = Utils.findRequiredViewAsType(source, R.id.private_msg_time, "field 'mPrivateMsgTime'", TextView.class);
    target.mPrivateMsgPhoto = Utils.findRequiredViewAsType(source, R.id.private_msg_photo, "field 'mPrivateMsgPhoto'", SimpleDraweeView.class);
    target.mPrivatePhotoType = Utils.findRequiredViewAsType(source, R.id.private_photo_type, "field 'mPrivatePhotoType'", ImageView.class);
    target.mPrivateMsgTitle = Utils.findRequiredViewAsType(source, R.id.private_msg_title, "field 'mPrivateMsgTitle'", TextView.class);
    target.mPrivatePraise = Utils.findRequiredViewAsType(source, R.id.private_msg_praise, "field 'mPrivatePraise'", ImageView.class);
    target.mAddFansNumber = Utils.findRequiredViewAsType(source, R.id.add_fans_number, "field 'mAddFansNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    NewXxMessageAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran; a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivateMsgIcon = null;
    target.mPrivateMsgName = null;
    target.mPrivateMsgContent = null;
    target.mPrivateMsgTime = null;
    target.mPrivateMsgPhoto = null;
    target.mPrivatePhotoType = null;
    target.mPrivateMsgTitle = null;
    target.mPrivatePraise = null;
    target.mAddFansNumber = null;
  }
}
