/*
 * Finds the views of an EditExamineActivity layout by id, stores them in the activity's fields,
 * and sends clicks from fourteen views to the activity's single onViewClicked(View) method. The
 * constructor fills the fields and attaches the listeners. unbind() then clears every field and
 * detaches every listener. It may run only once per binding, and the activity's fields must not be
 * used after it.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.FlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Each binding object serves exactly one activity instance. Making a second binding for the same
 * activity would overwrite its fields and attach a second set of listeners.
 */
public class EditExamineActivity_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and set back to null by unbind(), which uses the null value to
   * detect a second call.
   */
  private EditExamineActivity target;

  /**
   * References to the clickable views are kept here so unbind() can remove their listeners. For
   * views such as left_btn, which have no field on the activity, this is the only handle.
   */
  private View viewContentEd;

  private View viewIvEmogi;

  private View viewVideoDelete;

  private View viewLeftBtn;

  private View viewVideoBtnLayout;

  private View viewHotLayout;

  private View viewDisplayLayout;

  private View viewRecommendLayout;

  private View viewAuthorLayout;

  private View viewLocationLayout;

  private View viewDateLayout;

  private View viewAuditOpinionLayout;

  private View viewSubmitBtn;

  private View viewTopLayout;

  /**
   * Searches the whole window by using the decor view as the root, so every id must be somewhere
   * in the activity's content. Calling this before setContentView would make the required-view
   * lookups fail.
   */
  public EditExamineActivity_ViewBinding(EditExamineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root that all ids are searched under. Each lookup is required, so a
   * layout missing any of these ids fails here and binds nothing after that point.
   */
  public EditExamineActivity_ViewBinding(final EditExamineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another class. The quoted
    // description names the field so that failure can point to it.
    target.mLabelFlowLayout = Utils.findRequiredViewAsType(source, R.id.labelFlow_layout, "field 'mLabelFlowLayout'", FlowLayout.class);
    target.mTopicFlowLayout = Utils.findRequiredViewAsType(source, R.id.topicFlow_layout, "field 'mTopicFlowLayout'", FlowLayout.class);
    target.mTypeTx = Utils.findRequiredViewAsType(source, R.id.type_tx, "field 'mTypeTx'", TextView.class);
    target.mKeywordEd = Utils.findRequiredViewAsType(source, R.id.keyword_ed, "field 'mKeywordEd'", EditText.class);
    target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.link_ed, "field 'mLinkEd'", EditText.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'mLinkLayout'", AutoLinearLayout.class);
    target.mRcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'mRcvImg'", RecyclerView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'mPicLayout'", AutoLinearLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", AutoRelativeLayout.class);
    target.mIsHotTx = Utils.findRequiredViewAsType(source, R.id.isHot_tx, "field 'mIsHotTx'", TextView.class);
    target.mIsDisplayTx = Utils.findRequiredViewAsType(source, R.id.isDisplay_tx, "field 'mIsDisplayTx'", TextView.class);
    target.mIsRecommendTx = Utils.findRequiredViewAsType(source, R.id.isRecommend_tx, "field 'mIsRecommendTx'", TextView.class);
    target.mAuthorTx = Utils.findRequiredViewAsType(source, R.id.author_tx, "field 'mAuthorTx'", TextView.class);
    target.mLocationTx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'mLocationTx'", TextView.class);
    target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
    // A single findRequiredView call serves both the field and the click listener. The view is
    // then cast to ExpressionEditText, and its description mentions both uses so a lookup failure
    // names each of them.
    target.mContentEd = Utils.castView(view = Utils.findRequiredView(source, R.id.content_ed, "field 'mContentEd' and method 'onViewClicked'"), R.id.content_ed, "field 'mContentEd'", ExpressionEditText.class);
    viewContentEd = view;
    // The anonymous listener captures the final target. A debouncing listener drops a rapid repeat
    // click, so onViewClicked runs once per tap and has to tell the sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAuditOpinionTx = Utils.findRequiredViewAsType(source, R.id.auditOpinion_tx, "field 'mAuditOpinionTx'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mFlEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'mFlEmogi'", FrameLayout.class);
    // The emoji toggle follows the same pattern: it is stored as the ImageView field mIvEmogi and
    // also forwards clicks to onViewClicked.
    target.mIvEmogi = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_emogi, "field 'mIvEmogi' and method 'onViewClicked'"), R.id.iv_emogi, "field 'mIvEmogi'", ImageView.class);
    viewIvEmogi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEmogi = Utils.findRequiredViewAsType(source, R.id.ll_emogi, "field 'mLlEmogi'", LinearLayout.class);
    target.mBoardLayout = Utils.findRequiredViewAsType(source, R.id.board_layout, "field 'mBoardLayout'", AutoRelativeLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", ImageView.class);
    target.mDurationTx = Utils.findRequiredViewAsType(source, R.id.duration_tx, "field 'mDurationTx'", TextView.class);
    // The video delete icon is both a field and a click source, so the activity can hide it and
    // also react when it is tapped.
    target.mVideoDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.video_delete, "field 'mVideoDelete' and method 'onViewClicked'"), R.id.video_delete, "field 'mVideoDelete'", ImageView.class);
    viewVideoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'mStartVideo'", ImageView.class);
    target.mIstopTx = Utils.findRequiredViewAsType(source, R.id.istop_tx, "field 'mIstopTx'", TextView.class);
    // From here on, each view is bound only for clicks. The description mentions only the method,
    // and the view is held only in a field of this class.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps on the video button area reach the same onViewClicked handler as the image and text
    // controls, so that handler must accept this id as well.
    view = Utils.findRequiredView(source, R.id.video_btn_layout, "method 'onViewClicked'");
    viewVideoBtnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hot, display and recommend rows are wired the same way. Each row's whole layout is
    // clickable, not only its TextView.
    view = Utils.findRequiredView(source, R.id.hot_layout, "method 'onViewClicked'");
    viewHotLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_layout, "method 'onViewClicked'");
    viewDisplayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    viewRecommendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The author, location and date rows forward their layout clicks, while mAuthorTx, mLocationTx
    // and mDateTx hold the text shown inside them.
    view = Utils.findRequiredView(source, R.id.author_layout, "method 'onViewClicked'");
    viewAuthorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'onViewClicked'");
    viewLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_layout, "method 'onViewClicked'");
    viewDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The audit opinion row is clickable through its layout. Its text is bound separately as
    // mAuditOpinionTx.
    view = Utils.findRequiredView(source, R.id.auditOpinion_layout, "method 'onViewClicked'");
    viewAuditOpinionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button goes through the same debounced path, so a fast double tap is filtered
    // before it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onViewClicked'");
    viewTopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local variable lets the field be cleared first while the local is still
    // used to null the activity's fields. A second unbind() finds null and throws
    // IllegalStateException.
    EditExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind. Any later use of
    // these fields in the activity will hit a null reference.
    target.mLabelFlowLayout = null;
    target.mTopicFlowLayout = null;
    target.mTypeTx = null;
    target.mKeywordEd = null;
    target.mLinkEd = null;
    target.mLinkLayout = null;
    target.mRcvImg = null;
    target.mPicLayout = null;
    target.mVideoLayout = null;
    target.mIsHotTx = null;
    target.mIsDisplayTx = null;
    target.mIsRecommendTx = null;
    target.mAuthorTx = null;
    target.mLocationTx = null;
    target.mDateTx = null;
    target.mContentEd = null;
    target.mAuditOpinionTx = null;
    target.mScrollView = null;
    target.mFlEmogi = null;
    target.mIvEmogi = null;
    target.mLlEmogi = null;
    target.mBoardLayout = null;
    target.mTitleTx = null;
    target.mVideoImg = null;
    target.mDurationTx = null;
    target.mVideoDelete = null;
    target.mStartVideo = null;
    target.mIstopTx = null;

    // Removing each listener matters because the anonymous listeners capture the activity. Without
    // this, the views would keep the activity reachable. Each view field is nulled right after so
    // this object drops its references too.
    viewContentEd.setOnClickListener(null);
    viewContentEd = null;
    viewIvEmogi.setOnClickListener(null);
    viewIvEmogi = null;
    viewVideoDelete.setOnClickListener(null);
    viewVideoDelete = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewVideoBtnLayout.setOnClickListener(null);
    viewVideoBtnLayout = null;
    viewHotLayout.setOnClickListener(null);
    viewHotLayout = null;
    viewDisplayLayout.setOnClickListener(null);
    viewDisplayLayout = null;
    viewRecommendLayout.setOnClickListener(null);
    viewRecommendLayout = null;
    viewAuthorLayout.setOnClickListener(null);
    viewAuthorLayout = null;
    viewLocationLayout.setOnClickListener(null);
    viewLocationLayout = null;
    viewDateLayout.setOnClickListener(null);
    viewDateLayout = null;
    viewAuditOpinionLayout.setOnClickListener(null);
    viewAuditOpinionLayout = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
  }
}
