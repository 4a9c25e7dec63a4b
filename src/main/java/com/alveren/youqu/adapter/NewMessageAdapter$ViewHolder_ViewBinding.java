/*
 * Binds the four TextViews of a NewMessageAdapter.ViewHolder to their views inside one row and
 * releases them again. The constructor looks up each view by ID in source and fails if one is
 * missing or has another type. unbind() sets the same fields to null and may run only once,
 * because a second call throws IllegalStateException.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class NewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here; unbind() sets this to null.
   */
  private NewMessageAdapter.ViewHolder target;

  public NewMessageAdapter$ViewHolder_ViewBinding(NewMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.messagecat1_item_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.messagecat1_item_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.messagecat1_item_content, "field 'content'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.msg_unread_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.content = null;
    target.tip = null;
  }
}
