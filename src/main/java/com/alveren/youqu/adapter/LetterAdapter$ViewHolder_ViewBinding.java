/*
 * Binds the five row views of a letter-list holder by finding each one by id in the row view and
 * casting it to the field's type, and unbind clears them again. The constructor fills the holder,
 * and unbind may run only once per binding: a second call throws, because the target reference is
 * already gone.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

public class LetterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LetterAdapter.ViewHolder target;

  public LetterAdapter$ViewHolder_ViewBinding(LetterAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message, so the layout and the holder fields must agree.
    target.privateMsgIcon = Utils.findRequiredViewAsType(source, R.id.private_msg_icon, "field 'privateMsgIcon'", SimpleDraweeView.class);
    target.privateMsgName = Utils.findRequiredViewAsType(source, R.id.private_msg_name, "field 'privateMsgName'", TextView.class);
    target.privateMsgTittle = Utils.findRequiredViewAsType(source, R.id.private_msg_tittle, "field 'privateMsgTittle'", TextView.class);
    target.privateMsgReadState = Utils.findRequiredViewAsType(source, R.id.private_msg_read_state, "field 'privateMsgReadState'", TextView.class);
    target.privateMsgTime = Utils.findRequiredViewAsType(source, R.id.private_msg_time, "field 'privateMsgTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LetterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so after unbind this binding keeps no
    // reference to the holder.
    this.target = null;

    target.privateMsgIcon = null;
    target.privateMsgName = null;
    target.privateMsgTittle = null;
    target.privateMsgReadState = null;
    target.privateMsgTime = null;
  }
}
