/*
 * Binds a UserAvatarAdapter.ViewHolder's two fields to the label_tv and item_im views of its item
 * layout, failing if either view is missing or of another type. unbind nulls both fields and the
 * stored target, so a second unbind call throws IllegalStateException.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class UserAvatarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAvatarAdapter.ViewHolder target;

  public UserAvatarAdapter$ViewHolder_ViewBinding(UserAvatarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'mLabelTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_im, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAvatarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTv = null;
    target.mImageView = null;
  }
}
