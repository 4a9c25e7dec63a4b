/*
 * Binds the six views of a letter-detail message row, namely the checkbox, time, avatar, name,
 * text and sending spinner, by finding each one by id in the row view as its field's type, and
 * unbind clears them again. Each binding can be unbound only once, and a repeated call throws.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

public class LetterDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LetterDetailListAdapter.ViewHolder target;

  public LetterDetailListAdapter$ViewHolder_ViewBinding(LetterDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The send and receive layouts must both contain all six ids with matching view types, or the
    // lookup throws with the field named in the message.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pbSending, "field 'pbSending'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LetterDetailListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail fast instead of nulling the fields
    // again.
    this.target = null;

    target.mCheckbox = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvText = null;
    target.pbSending = null;
  }
}
