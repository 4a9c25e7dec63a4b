/*
 * Connects a GroupCategoryGridAdapter.Holder to the icon and name views of one grid cell. The
 * constructor looks both up by id and type, failing if either is absent; unbind clears them and
 * may run only once.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupCategoryGridAdapter$Holder_ViewBinding implements Unbinder {
  private GroupCategoryGridAdapter.Holder target;

  public GroupCategoryGridAdapter$Holder_ViewBinding(GroupCategoryGridAdapter.Holder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupCategoryGridAdapter.Holder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
  }
}
