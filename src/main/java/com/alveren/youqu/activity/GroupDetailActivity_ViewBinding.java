/*
 * Fills GroupDetailActivity's fields with the views that show a group, its owner, its QR codes and
 * the recommended group list. Eight buttons are hooked to a single debounced onClick(View). Three
 * of them, the owner's group count, complaint and the second QR code image, are both fields and
 * click targets. Lookups search the view given as source and throw for any id it lacks, so the
 * layout must carry all of them. unbind() nulls the 21 view fields and detaches the 8 listeners,
 * after which the binding cannot be used again.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the group, its owner and the recommended groups of GroupDetailActivity. Back,
 * complaint, the download and share buttons of both QR codes, the owner's group count and
 * the second QR code go to onClick.
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * Each field below mirrors one clicked view and is kept only so unbind() can remove its
   * listener. The listeners capture the activity, so leaving them set would keep it reachable from
   * its views.
   */
  private View viewOwnerGroupCount;
  private View viewComplaint;
  private View viewQrcodeTwoIm;
  private View viewBack;
  private View viewDownloadQrcode;
  private View viewShareQrcode;
  private View viewDownloadOwnerQrcode;
  private View viewShareOwnerQrcode;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Passes the decor view, so ids are found anywhere in the window once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mExpired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'mExpired'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    target.mRecentUserList = Utils.findRequiredViewAsType(source, R.id.recent_user_list, "field 'mRecentUserList'", LinearLayout.class);
    target.mUserCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'mUserCount'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mOwnerIcon = Utils.findRequiredViewAsType(source, R.id.owner_icon, "field 'mOwnerIcon'", ImageView.class);
    target.mOwnerQrcode = Utils.findRequiredViewAsType(source, R.id.owner_qrcode, "field 'mOwnerQrcode'", ImageView.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mOwnerName'", TextView.class);
    // The lookup's description names both the field and the method, so an absent id reports both
    // roles. castView then checks the type separately and fails unless the view is a TextView.
    view = Utils.findRequiredView(source, R.id.owner_group_count, "field 'mOwnerGroupCount' and method 'onClick'");
    target.mOwnerGroupCount = Utils.castView(view, R.id.owner_group_count, "field 'mOwnerGroupCount'", TextView.class);
    viewOwnerGroupCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners pass the clicked view, so onClick must branch on its id.
        target.onClick(p0);
      }
    });
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complaint, "field 'mComplaint' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type at this id is accepted.
    target.mComplaint = view;
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_two_im, "field 'qrcodeTwoIm' and method 'onClick'");
    target.qrcodeTwoIm = Utils.castView(view, R.id.qrcode_two_im, "field 'qrcodeTwoIm'", ImageView.class);
    viewQrcodeTwoIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three row containers are also bound without any type check.
    target.oneLl = Utils.findRequiredView(source, R.id.one_ll, "field 'oneLl'");
    target.twoLl = Utils.findRequiredView(source, R.id.two_ll, "field 'twoLl'");
    target.threeLl = Utils.findRequiredView(source, R.id.three_ll, "field 'threeLl'");
    // The ad container must be a FrameLayout, or the cast fails with this field's name.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", FrameLayout.class);
    // The remaining five buttons are click targets only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The download and share buttons for the group QR code and for the owner QR code are four
    // separate views sharing the same handler.
    view = Utils.findRequiredView(source, R.id.download_qrcode, "method 'onClick'");
    viewDownloadQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qrcode, "method 'onClick'");
    viewShareQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_owner_qrcode, "method 'onClick'");
    viewDownloadOwnerQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_owner_qrcode, "method 'onClick'");
    viewShareOwnerQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and nulling first
    // makes a repeated call throw.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAddress = null;
    target.mCategoryName = null;
    target.mCreateTime = null;
    target.mExpired = null;
    target.mCover = null;
    target.mQrcode = null;
    target.mRecentUserList = null;
    target.mUserCount = null;
    target.mDescription = null;
    target.mOwnerIcon = null;
    target.mOwnerQrcode = null;
    target.mOwnerName = null;
    target.mOwnerGroupCount = null;
    target.mGroupList = null;
    target.mComplaint = null;
    target.qrcodeTwoIm = null;
    target.oneLl = null;
    target.twoLl = null;
    target.threeLl = null;
    target.mAdView = null;

    // Listeners are removed after the fields are cleared. Each stored view is still non-null here
    // because the constructor set all eight and a second call stops at the check above.
    viewOwnerGroupCount.setOnClickListener(null);
    viewOwnerGroupCount = null;
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
    viewQrcodeTwoIm.setOnClickListener(null);
    viewQrcodeTwoIm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownloadQrcode.setOnClickListener(null);
    viewDownloadQrcode = null;
    viewShareQrcode.setOnClickListener(null);
    viewShareQrcode = null;
    viewDownloadOwnerQrcode.setOnClickListener(null);
    viewDownloadOwnerQrcode = null;
    viewShareOwnerQrcode.setOnClickListener(null);
    viewShareOwnerQrcode = null;
  }
}
