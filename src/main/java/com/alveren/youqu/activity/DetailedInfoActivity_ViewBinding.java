/*
 * Connects a DetailedInfoActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It gives eight views a debouncing
 * click listener, and every one of those listeners forwards the clicked view to the activity's
 * single onViewClicked method. The view fields of this class keep those eight views only so that
 * unbind can later detach their listeners. The binder must be created after the activity's content
 * view is set, and unbind works only once: it clears the activity's view fields, removes each
 * listener and drops the references held here.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;

public class DetailedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private DetailedInfoActivity target;

  /**
   * Each view field below keeps one view that received a click listener, whether or not the
   * activity also has a field for it, so that unbind can remove that listener.
   */
  private View view2131296883;

  private View view2131296616;

  private View view2131296421;

  private View view2131296538;

  private View view2131296619;

  private View view2131296371;

  private View view2131296489;

  private View view2131296800;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set; otherwise
   * the first required lookup throws.
   */
  public DetailedInfoActivity_ViewBinding(DetailedInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailedInfoActivity_ViewBinding(final DetailedInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs a click listener, whether or not it is
    // also stored.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView, and the description string names the field in the message. Binding stops at the
    // first such failure, and fields set before it stay set.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    // For views that need both a field and a listener, the view is found once, cast into the
    // field, kept in a holder field and then wired.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.head_img, "field 'mHeadImg'", SimpleDraweeView.class);
    view2131296883 = view;
    // The debouncing listener drops further clicks until its queued re-enable runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    // mVip is stored as a plain View, so no type check is made on it.
    target.mVip = Utils.findRequiredView(source, R.id.vip, "field 'mVip'");
    target.mNumberTx = Utils.findRequiredViewAsType(source, R.id.number_tx, "field 'mNumberTx'", TextView.class);
    target.mLevelAndPoint = Utils.findRequiredViewAsType(source, R.id.level_and_point, "field 'mLevelAndPoint'", TextView.class);
    target.mAddressTx = Utils.findRequiredViewAsType(source, R.id.address_tx, "field 'mAddressTx'", TextView.class);
    target.mSignTx = Utils.findRequiredViewAsType(source, R.id.sign_tx, "field 'mSignTx'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onViewClicked'");
    target.mFollowBtn = Utils.castView(view, R.id.follow_btn, "field 'mFollowBtn'", Button.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_number, "field 'mFansNumber'", TextView.class);
    target.mFoucesNumber = Utils.findRequiredViewAsType(source, R.id.fouces_number, "field 'mFoucesNumber'", TextView.class);
    target.mZansNumber = Utils.findRequiredViewAsType(source, R.id.zans_number, "field 'mZansNumber'", TextView.class);
    target.mPointsNumber = Utils.findRequiredViewAsType(source, R.id.points_number, "field 'mPointsNumber'", TextView.class);
    target.mPyqNumber = Utils.findRequiredViewAsType(source, R.id.pyq_number, "field 'mPyqNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chat_btn, "field 'chatBtn'", Button.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fansLayout' and method 'onViewClicked'");
    target.fansLayout = Utils.castView(view, R.id.fans_layout, "field 'fansLayout'", AutoLinearLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chatHint = Utils.findRequiredViewAsType(source, R.id.chat_hint, "field 'chatHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.identityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identityTv'", TextView.class);
    // left_btn, album_layout and fans_question have no activity field. Only their holder fields
    // keep them, and only so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout, "method 'onViewClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_question, "method 'onViewClicked'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DetailedInfoActivity target = this.target;
    // Bindings are single-use: a second call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call takes the throw above.
    this.target = null;

    // Nulling the fields stops the activity from referencing its views after unbind, so activity
    // code that reads them afterwards sees null.
    target.mTitleTx = null;
    target.mHeadImg = null;
    target.mNameTv = null;
    target.mVip = null;
    target.mNumberTx = null;
    target.mLevelAndPoint = null;
    target.mAddressTx = null;
    target.mSignTx = null;
    target.mGridView = null;
    target.mFollowBtn = null;
    target.mRefreshLayout = null;
    target.mFansNumber = null;
    target.mFoucesNumber = null;
    target.mZansNumber = null;
    target.mPointsNumber = null;
    target.mPyqNumber = null;
    target.chatBtn = null;
    target.fansLayout = null;
    target.chatHint = null;
    target.rightBtn = null;
    target.identityTv = null;

    // Each anonymous listener captures target, so removing it breaks the path from view to
    // activity. The holder is nulled afterwards so this binder keeps no views either.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
