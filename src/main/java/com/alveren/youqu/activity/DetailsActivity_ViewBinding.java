/*
 * Connects DetailsActivity's post screen to its fields and its click handler, and later undoes
 * that. The constructor resolves ids one by one in the given root. Each of the twelve click views
 * gets a debouncing listener that passes the tapped view to onViewClicked and is also kept in a
 * private field. Twenty-seven views become activity fields, seven of which are also click sources.
 * unbind clears both sets once and throws on a second call.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.ExpandTextView;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the post, its praise and comment blocks and the comment input of DetailsActivity.
 * All twelve click sources go to onViewClicked, which tells them apart by id.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  /**
   * Each of these twelve holds a click view only so unbind can remove its listener; seven of them
   * are also activity fields, which unbind nulls first.
   */
  private View viewShareBtn;
  private View viewHeadIv;
  private View viewNameTv;
  private View viewMoreLiker;
  private View viewCommentsBodyLl;
  private View viewIvEmoji;
  private View viewReEditBtn;
  private View viewLeftBtn;
  private View viewCommentLayout;
  private View viewSendBtn;
  private View viewZanLayout;
  private View viewDeleteBtn;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException naming the field if its id is missing or
    // the view has another type; because the lookups run in order, a failure leaves the earlier
    // fields set.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    // The share button is fetched once as a plain View and then cast for the field, and the same
    // instance gets the listener.
    target.mShareBtn = Utils.castView(view, R.id.shareBtn, "field 'mShareBtn'", ImageView.class);
    viewShareBtn = view;
    // The listener ignores taps that arrive before the main thread handles its next message, so
    // taps landing together reach onViewClicked once; all twelve listeners are built the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked receives the share button itself and can switch
        // on its id.
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a ViewStub, so the id must name a ViewStub in the layout at bind time.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mFlowTopicLayout = Utils.findRequiredViewAsType(source, R.id.flow_topic_layout, "field 'mFlowTopicLayout'", FlowLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContentTv'", ExpandTextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headIv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.headIv, "field 'mHeadIv'", SimpleDraweeView.class);
    viewHeadIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.nameTv, "field 'mNameTv'", TextView.class);
    viewNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'mAddressTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mZanTx = Utils.findRequiredViewAsType(source, R.id.zan_tx, "field 'mZanTx'", TextView.class);
    target.mCommentTx = Utils.findRequiredViewAsType(source, R.id.comment_tx, "field 'mCommentTx'", TextView.class);
    target.mPraiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'mPraiseLayout'", AutoLinearLayout.class);
    // mCommentLayout comes from comment_layout, while the click source commentLayout further down
    // is a different id with no field.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_liker, "field 'mMoreLiker' and method 'onViewClicked'");
    // more_liker, lin_dig and board_layout are stored as plain Views, so no cast is applied and
    // any view type fits.
    target.mMoreLiker = view;
    viewMoreLiker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinDig = Utils.findRequiredView(source, R.id.lin_dig, "field 'mLinDig'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mDigCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'mDigCommentBody'", AutoLinearLayout.class);
    target.mBoardLayout = Utils.findRequiredView(source, R.id.board_layout, "field 'mBoardLayout'");
    // commentsBodyLl is both a field and a click source, so taps on it reach onViewClicked with
    // this view as the argument.
    view = Utils.findRequiredView(source, R.id.commentsBodyLl, "field 'mCommentsBodyLl' and method 'onViewClicked'");
    target.mCommentsBodyLl = Utils.castView(view, R.id.commentsBodyLl, "field 'mCommentsBodyLl'", AutoLinearLayout.class);
    viewCommentsBodyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'mContentEd'", ExpressionEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onViewClicked'");
    target.mIvEmoji = Utils.castView(view, R.id.iv_emoji, "field 'mIvEmoji'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named reEditBtn without the m prefix, and the error message names it as it
    // stands.
    view = Utils.findRequiredView(source, R.id.re_edit_btn, "field 'reEditBtn' and method 'onViewClicked'");
    target.reEditBtn = Utils.castView(view, R.id.re_edit_btn, "field 'reEditBtn'", TextView.class);
    viewReEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlEmoji = Utils.findRequiredViewAsType(source, R.id.fl_emoji, "field 'mFlEmoji'", FrameLayout.class);
    // The last five click sources (left_btn, commentLayout, send_btn, zanLayout, deleteBtn) have
    // no activity field; onViewClicked can reach them only through the view it is passed.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentLayout, "method 'onViewClicked'");
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClicked'");
    viewSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zanLayout, "method 'onViewClicked'");
    viewZanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'onViewClicked'");
    viewDeleteBtn = view;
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
    // target is read and nulled before any clearing, so a second unbind throws here instead of
    // clearing an activity twice.
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-seven activity fields are nulled so the activity holds no views after unbinding.
    target.mScrollView = null;
    target.mTitleTx = null;
    target.mShareBtn = null;
    target.mRefreshLayout = null;
    target.mViewStub = null;
    target.mFlowTopicLayout = null;
    target.mContentTv = null;
    target.mRejectReason = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mAddressTv = null;
    target.mTimeTv = null;
    target.mZanTx = null;
    target.mCommentTx = null;
    target.mPraiseLayout = null;
    target.mCommentLayout = null;
    target.mMoreLiker = null;
    target.mLinDig = null;
    target.mGridView = null;
    target.mRecyView = null;
    target.mDigCommentBody = null;
    target.mBoardLayout = null;
    target.mCommentsBodyLl = null;
    target.mContentEd = null;
    target.mIvEmoji = null;
    target.reEditBtn = null;
    target.mFlEmoji = null;

    // Each listener captured the activity, so removing them lets the views go without keeping it
    // reachable; each holder field is then nulled too.
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewHeadIv.setOnClickListener(null);
    viewHeadIv = null;
    viewNameTv.setOnClickListener(null);
    viewNameTv = null;
    viewMoreLiker.setOnClickListener(null);
    viewMoreLiker = null;
    viewCommentsBodyLl.setOnClickListener(null);
    viewCommentsBodyLl = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewReEditBtn.setOnClickListener(null);
    viewReEditBtn = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewZanLayout.setOnClickListener(null);
    viewZanLayout = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
  }
}
