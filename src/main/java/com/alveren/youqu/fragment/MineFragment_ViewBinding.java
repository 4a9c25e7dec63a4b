/*
 * Wires a MineFragment to its layout in one pass over the root view. It stores 23 views in the
 * fragment's fields, gives 26 clickable views a debounced listener, and keeps its own reference to
 * each clickable view. unbind nulls every fragment field and then detaches each listener through
 * those references; the twenty clickable views that have no fragment field can be reached only
 * that way.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

/**
 * Binds the user's card, counters and menu entries of MineFragment. Every one of the
 * twenty-six entries goes to onViewClicked, which tells them apart by id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private MineFragment target;

  /**
   * One field per clickable view, holding the view only so that unbind can remove its listener.
   */
  private View viewNotLogined;
  private View viewMineInfo;
  private View viewInfoFrame;
  private View viewSign;
  private View viewMineGroup;
  private View viewVipMember;
  private View viewMyIntegral;
  private View viewMineRelease;
  private View viewMyMessage;
  private View viewMineSetting;
  private View viewMyFavorites;
  private View viewMyComment;
  private View viewMyLike;
  private View viewFansLayout;
  private View viewPyqNumberLayout;
  private View viewGzLayout;
  private View viewZansNumberLayout;
  private View viewMineReports;
  private View viewContactCs;
  private View viewMineMsg;
  private View viewMineExamine;
  private View viewQrcode;
  private View viewProblemLayout;
  private View viewFansQuestion;
  private View viewGroupAudit;
  private View viewGroupComplaintAudit;

  /**
   * Must run on the UI thread because it touches views; target is final so that the click
   * listeners can capture it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException if mine_icon is missing or is not a SimpleDraweeView.
    target.mMineIcon = Utils.findRequiredViewAsType(source, R.id.mine_icon, "field 'mMineIcon'", SimpleDraweeView.class);
    // The description names both the field and the method and appears only in the error thrown
    // when not_logined is missing.
    view = Utils.findRequiredView(source, R.id.not_logined, "field 'mNotLogined' and method 'onViewClicked'");
    target.mNotLogined = view;
    viewNotLogined = view;
    // Each listener is a separate anonymous object that captures target. A click is ignored while
    // an earlier click on any debounced view is still waiting for the main thread to re-enable
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener, so unbind only nulls these fields.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mIsVip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'mIsVip'", TextView.class);
    target.mVipExpireDate = Utils.findRequiredViewAsType(source, R.id.vip_expire_date, "field 'mVipExpireDate'", TextView.class);
    // mine_info and info_frame are needed only as View, so the view found is assigned without a
    // cast.
    view = Utils.findRequiredView(source, R.id.mine_info, "field 'mMineInfo' and method 'onViewClicked'");
    target.mMineInfo = view;
    viewMineInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_frame, "field 'mInfoFrame' and method 'onViewClicked'");
    target.mInfoFrame = view;
    viewInfoFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The counter texts are bound by type; fans_msg is the one ImageView among them.
    target.mLevelAndPoint = Utils.findRequiredViewAsType(source, R.id.level_and_point, "field 'mLevelAndPoint'", TextView.class);
    target.mYouquId = Utils.findRequiredViewAsType(source, R.id.youqu_id, "field 'mYouquId'", TextView.class);
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_number, "field 'mFansNumber'", TextView.class);
    target.mFoucesNumber = Utils.findRequiredViewAsType(source, R.id.fouces_number, "field 'mFoucesNumber'", TextView.class);
    target.mZansNumber = Utils.findRequiredViewAsType(source, R.id.zans_number, "field 'mZansNumber'", TextView.class);
    target.mPointsNumber = Utils.findRequiredViewAsType(source, R.id.points_number, "field 'mPointsNumber'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'mFansNum'", TextView.class);
    target.mFansMsg = Utils.findRequiredViewAsType(source, R.id.fans_msg, "field 'mFansMsg'", ImageView.class);
    target.mMineMsgNum = Utils.findRequiredViewAsType(source, R.id.mine_msg_num, "field 'mMineMsgNum'", TextView.class);
    // sign needs both a listener and a TextView field, so the view is found untyped first and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.sign, "field 'mSign' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view at sign is not a TextView; the binder
    // field keeps the untyped reference.
    target.mSign = Utils.castView(view, R.id.sign, "field 'mSign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSignDays = Utils.findRequiredViewAsType(source, R.id.sign_days, "field 'mSignDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_group, "field 'mMineGroup' and method 'onViewClicked'");
    // Same two-step lookup as sign, here for mine_group.
    target.mMineGroup = Utils.castView(view, R.id.mine_group, "field 'mMineGroup'", TextView.class);
    viewMineGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vip_member is clickable and stored untyped, like mine_info.
    view = Utils.findRequiredView(source, R.id.vip_member, "field 'mVipMember' and method 'onViewClicked'");
    target.mVipMember = view;
    viewVipMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUnreadMessage = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'mUnreadMessage'", TextView.class);
    target.mPyqNumber = Utils.findRequiredViewAsType(source, R.id.pyq_number, "field 'mPyqNumber'", TextView.class);
    // adView is bound as a FrameLayout and is the last binding that only sets a field.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", FrameLayout.class);
    // From my_integral on, the description names only the method: these twenty views get a
    // listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.my_integral, "method 'onViewClicked'");
    // This binder field is the only stored reference to my_integral.
    viewMyIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mine_release, my_message and mine_setting follow the same method-only pattern; a missing id
    // throws an error naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.mine_release, "method 'onViewClicked'");
    viewMineRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_message, "method 'onViewClicked'");
    viewMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onViewClicked'");
    viewMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each method-only view must still exist in the layout, because findRequiredView has no
    // optional form.
    view = Utils.findRequiredView(source, R.id.my_favorites, "method 'onViewClicked'");
    viewMyFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_comment, "method 'onViewClicked'");
    viewMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_like, "method 'onViewClicked'");
    viewMyLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four layout ids share the same handler, and onViewClicked receives the clicked view as
    // its only argument.
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'onViewClicked'");
    viewFansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_number_layout, "method 'onViewClicked'");
    viewPyqNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gz_layout, "method 'onViewClicked'");
    viewGzLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zans_number_layout, "method 'onViewClicked'");
    viewZansNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views are bound in the same order as the binder fields are declared, and unbind detaches
    // them in that order too.
    view = Utils.findRequiredView(source, R.id.mine_reports, "method 'onViewClicked'");
    viewMineReports = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_cs, "method 'onViewClicked'");
    viewContactCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_msg, "method 'onViewClicked'");
    viewMineMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_examine, "method 'onViewClicked'");
    viewMineExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A new click target needs three matching edits: a binder field, a block like this one, and a
    // detach line in unbind. Without the last, its listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'onViewClicked'");
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_layout, "method 'onViewClicked'");
    viewProblemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_question, "method 'onViewClicked'");
    viewFansQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_audit, "method 'onViewClicked'");
    viewGroupAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding; once the constructor returns, all 26 listeners are live.
    view = Utils.findRequiredView(source, R.id.group_complaint_audit, "method 'onViewClicked'");
    viewGroupComplaintAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    MineFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 23 fields assigned in the constructor is nulled, so the fragment holds none of
    // these views after unbind.
    target.mMineIcon = null;
    target.mNotLogined = null;
    target.mNickName = null;
    target.mIsVip = null;
    target.mVipExpireDate = null;
    target.mMineInfo = null;
    target.mInfoFrame = null;
    target.mLevelAndPoint = null;
    target.mYouquId = null;
    target.mFansNumber = null;
    target.mFoucesNumber = null;
    target.mZansNumber = null;
    target.mPointsNumber = null;
    target.mFansNum = null;
    target.mFansMsg = null;
    target.mMineMsgNum = null;
    target.mSign = null;
    target.mSignDays = null;
    target.mMineGroup = null;
    target.mVipMember = null;
    target.mUnreadMessage = null;
    target.mPyqNumber = null;
    target.mAdView = null;

    // Listeners are removed through the binder's own references, which also reaches the views that
    // have no fragment field; removing them drops each listener's capture of target.
    viewNotLogined.setOnClickListener(null);
    viewNotLogined = null;
    viewMineInfo.setOnClickListener(null);
    viewMineInfo = null;
    viewInfoFrame.setOnClickListener(null);
    viewInfoFrame = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewMineGroup.setOnClickListener(null);
    viewMineGroup = null;
    viewVipMember.setOnClickListener(null);
    viewVipMember = null;
    // The method-only views start here; without these lines their listeners would stay attached.
    viewMyIntegral.setOnClickListener(null);
    viewMyIntegral = null;
    viewMineRelease.setOnClickListener(null);
    viewMineRelease = null;
    viewMyMessage.setOnClickListener(null);
    viewMyMessage = null;
    viewMineSetting.setOnClickListener(null);
    viewMineSetting = null;
    viewMyFavorites.setOnClickListener(null);
    viewMyFavorites = null;
    viewMyComment.setOnClickListener(null);
    viewMyComment = null;
    viewMyLike.setOnClickListener(null);
    viewMyLike = null;
    viewFansLayout.setOnClickListener(null);
    viewFansLayout = null;
    viewPyqNumberLayout.setOnClickListener(null);
    viewPyqNumberLayout = null;
    viewGzLayout.setOnClickListener(null);
    viewGzLayout = null;
    viewZansNumberLayout.setOnClickListener(null);
    viewZansNumberLayout = null;
    viewMineReports.setOnClickListener(null);
    viewMineReports = null;
    viewContactCs.setOnClickListener(null);
    viewContactCs = null;
    viewMineMsg.setOnClickListener(null);
    viewMineMsg = null;
    viewMineExamine.setOnClickListener(null);
    viewMineExamine = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewProblemLayout.setOnClickListener(null);
    viewProblemLayout = null;
    viewFansQuestion.setOnClickListener(null);
    viewFansQuestion = null;
    viewGroupAudit.setOnClickListener(null);
    viewGroupAudit = null;
    // After this last detach every binder field is null, so a leftover binder holds neither views
    // nor the fragment.
    viewGroupComplaintAudit.setOnClickListener(null);
    viewGroupComplaintAudit = null;
  }
}
