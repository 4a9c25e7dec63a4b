/*
 * Binds the four views of GroupRecommendListAdapter.Holder from the inflated item and releases
 * them in unbind. Each lookup is required: a missing view, or one that is not the expected
 * ImageView or TextView, throws with the field name. unbind can run only once.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class GroupRecommendListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is cleared by unbind, so a second call is rejected.
   */
  private GroupRecommendListAdapter.Holder target;

  @UiThread
  public GroupRecommendListAdapter$Holder_ViewBinding(GroupRecommendListAdapter.Holder target,
      View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    // mQrcode must be an ImageView, because the adapter loads the group's cover into it.
    target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupRecommendListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRoot = null;
    target.mQrcode = null;
    target.mName = null;
    target.mDescription = null;
  }
}
