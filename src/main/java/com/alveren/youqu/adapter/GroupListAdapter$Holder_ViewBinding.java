/*
 * Connects each view of a group-list row to the matching public field of GroupListAdapter.Holder,
 * and later disconnects them. The constructor looks up nineteen views under source by id. unbind
 * nulls those fields once and rejects any further call.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.RoundTextView;

public class GroupListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a repeated unbind is detected.
   */
  private GroupListAdapter.Holder target;

  public GroupListAdapter$Holder_ViewBinding(GroupListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or the view is not
    // of the requested class. A layout missing any of these views therefore fails when the holder
    // is constructed.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    // The over_200 view is stored in mOver. The field name and the id differ, so search by the id
    // when changing the layout.
    target.mOver = Utils.findRequiredView(source, R.id.over_200, "field 'mOver'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIsTop = Utils.findRequiredViewAsType(source, R.id.is_top, "field 'mIsTop'", TextView.class);
    target.mIsPromote = Utils.findRequiredViewAsType(source, R.id.is_promote, "field 'mIsPromote'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    target.mAccessCount = Utils.findRequiredViewAsType(source, R.id.access_count, "field 'mAccessCount'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mAuditInfo = Utils.findRequiredViewAsType(source, R.id.audit_info, "field 'mAuditInfo'", TextView.class);
    target.mPromotion = Utils.findRequiredViewAsType(source, R.id.promotion, "field 'mPromotion'", TextView.class);
    target.mPromotionSlogan = Utils.findRequiredViewAsType(source, R.id.promotion_slogan, "field 'mPromotionSlogan'", TextView.class);
    target.mShowPromotionData = Utils.findRequiredViewAsType(source, R.id.show_promotion_data, "field 'mShowPromotionData'", TextView.class);
    // These six buttons are requested as RoundTextView. The layout must declare them with that
    // class, or construction throws.
    target.mJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'mJoin'", RoundTextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", RoundTextView.class);
    target.mRemove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'mRemove'", RoundTextView.class);
    target.mResume = Utils.findRequiredViewAsType(source, R.id.resume, "field 'mResume'", RoundTextView.class);
    target.mGoPromote = Utils.findRequiredViewAsType(source, R.id.go_promote, "field 'mGoPromote'", RoundTextView.class);
    target.mPromoting = Utils.findRequiredViewAsType(source, R.id.promoting, "field 'mPromoting'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    GroupListAdapter.Holder target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the row views be collected even if the holder outlives
    // them.
    target.mRoot = null;
    target.mCover = null;
    target.mOver = null;
    target.mName = null;
    target.mIsTop = null;
    target.mIsPromote = null;
    target.mCategory = null;
    target.mAccessCount = null;
    target.mDescription = null;
    target.mAuditInfo = null;
    target.mPromotion = null;
    target.mPromotionSlogan = null;
    target.mShowPromotionData = null;
    target.mJoin = null;
    target.mEdit = null;
    target.mRemove = null;
    target.mResume = null;
    target.mGoPromote = null;
    target.mPromoting = null;
  }
}
