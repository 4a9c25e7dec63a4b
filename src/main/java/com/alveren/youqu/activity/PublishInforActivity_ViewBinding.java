/*
 * Binds PublishInforActivity's publish form to the activity. The constructor assigns thirty-one
 * typed views to activity fields and attaches debounced listeners to sixteen views, each
 * forwarding the clicked view to one onViewClicked. Four views (content_tv, video_layout,
 * labelFlow_layout and iv_emogi) are both fields and click targets; this binding holds the other
 * twelve click views only as handles. unbind nulls the thirty-one fields, then detaches and drops
 * the sixteen listeners, and throws if called a second time.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.FlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the publish form of PublishInforActivity: text inputs, switches, flow layouts,
 * video, upload and emoji panels. Every listed click goes to onViewClicked.
 */
public class PublishInforActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on it.
   */
  private PublishInforActivity target;

  /**
   * Sixteen untyped handles, one per click view, kept so unbind can remove listeners even where
   * the activity has no field for the view.
   */
  private View viewContentTv;
  private View viewVideoLayout;
  private View viewLabelFlowLayout;
  private View viewIvEmogi;
  private View viewBackBtn;
  private View viewWatermarkLayout;
  private View viewDateLayout;
  private View viewLocationLayout;
  private View viewAuthorLayout;
  private View viewSubmitBtn;
  private View viewSuijiBtn;
  private View viewHotLayout;
  private View viewDisplayLayout;
  private View viewRecommendLayout;
  private View viewAdLayout;
  private View viewTopLayout;

  @UiThread
  public PublishInforActivity_ViewBinding(PublishInforActivity target) {
    // The decor view is the lookup root, so the form's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishInforActivity_ViewBinding(final PublishInforActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException with the quoted field name if the id is
    // absent or the view is of another class, so any layout edit to this form surfaces on the
    // first bind.
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'titleTx'", TextView.class);
    // content_tv is looked up once and used both as the mContentTv field and as a click target;
    // the description names both, so a failure reports both uses.
    view = Utils.findRequiredView(source, R.id.content_tv, "field 'mContentTv' and method 'onViewClicked'");
    // The cast requires an ExpressionEditText; a view of any other class under this id throws
    // here.
    target.mContentTv = Utils.castView(view, R.id.content_tv, "field 'mContentTv'", ExpressionEditText.class);
    viewContentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps on the text input itself also reach onViewClicked, with p0 being the input.
        target.onViewClicked(p0);
      }
    });
    target.mWatermarkImg = Utils.findRequiredViewAsType(source, R.id.watermark_img, "field 'mWatermarkImg'", ImageView.class);
    target.mRcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'mRcvImg'", RecyclerView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", ImageView.class);
    target.mDurationTx = Utils.findRequiredViewAsType(source, R.id.duration_tx, "field 'mDurationTx'", TextView.class);
    // The video container follows the same dual pattern: it is stored as an AutoRelativeLayout and
    // also made clickable.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout' and method 'onViewClicked'");
    target.mVideoLayout = Utils.castView(view, R.id.video_layout, "field 'mVideoLayout'", AutoRelativeLayout.class);
    viewVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five state text views are bound as fields only. Their clicks come from hot_layout,
    // display_layout, recommend_layout, ad_layout and top_layout further down, so onViewClicked
    // receives the layout, not the text view, as p0.
    target.mIsHotTx = Utils.findRequiredViewAsType(source, R.id.isHot_tx, "field 'mIsHotTx'", TextView.class);
    target.mIsDisplayTx = Utils.findRequiredViewAsType(source, R.id.isDisplay_tx, "field 'mIsDisplayTx'", TextView.class);
    target.mIsRecommendTx = Utils.findRequiredViewAsType(source, R.id.isRecommend_tx, "field 'mIsRecommendTx'", TextView.class);
    target.mIsAdTx = Utils.findRequiredViewAsType(source, R.id.isAd_tx, "field 'mIsAdTx'", TextView.class);
    target.mIstopTx = Utils.findRequiredViewAsType(source, R.id.istop_tx, "field 'mIstopTx'", TextView.class);
    target.mKeywordEd = Utils.findRequiredViewAsType(source, R.id.keyword_ed, "field 'mKeywordEd'", EditText.class);
    target.mPicWidthEd = Utils.findRequiredViewAsType(source, R.id.picWidth_ed, "field 'mPicWidthEd'", EditText.class);
    target.mPicHeightEd = Utils.findRequiredViewAsType(source, R.id.picHeight_ed, "field 'mPicHeightEd'", EditText.class);
    target.mPicSizeLayout = Utils.findRequiredViewAsType(source, R.id.picSize_layout, "field 'mPicSizeLayout'", AutoLinearLayout.class);
    target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.link_ed, "field 'mLinkEd'", EditText.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'mLinkLayout'", LinearLayout.class);
    target.mAuthorTx = Utils.findRequiredViewAsType(source, R.id.author_tx, "field 'mAuthorTx'", TextView.class);
    target.mLocationTx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'mLocationTx'", TextView.class);
    target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
    // flow_layout is a field only, while labelFlow_layout below is both the mLabelLayout field and
    // a click target.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.labelFlow_layout, "field 'mLabelLayout' and method 'onViewClicked'");
    // The cast requires a FlowLayout, so this custom class must match the view declared under
    // labelFlow_layout.
    target.mLabelLayout = Utils.castView(view, R.id.labelFlow_layout, "field 'mLabelLayout'", FlowLayout.class);
    viewLabelFlowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBoardLayout = Utils.findRequiredViewAsType(source, R.id.board_layout, "field 'mBoardLayout'", AutoRelativeLayout.class);
    // up_cancel_btn is bound as a Button field but gets no listener from this binding.
    target.upCancelBtn = Utils.findRequiredViewAsType(source, R.id.up_cancel_btn, "field 'upCancelBtn'", Button.class);
    target.upContent = Utils.findRequiredViewAsType(source, R.id.up_content, "field 'upContent'", TextView.class);
    target.upCancelLayout = Utils.findRequiredViewAsType(source, R.id.up_cancel_layout, "field 'upCancelLayout'", AutoRelativeLayout.class);
    target.btnCancelLayout = Utils.findRequiredViewAsType(source, R.id.btn_cancel_layout, "field 'btnCancelLayout'", LinearLayout.class);
    target.mFlEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'mFlEmogi'", FrameLayout.class);
    // iv_emogi must be an ImageView; it serves as mIvEmogi and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_emogi, "field 'mIvEmogi' and method 'onViewClicked'");
    target.mIvEmogi = Utils.castView(view, R.id.iv_emogi, "field 'mIvEmogi'", ImageView.class);
    viewIvEmogi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEmogi = Utils.findRequiredViewAsType(source, R.id.ll_emogi, "field 'mLlEmogi'", LinearLayout.class);
    // From here on the views are click-only: the activity has no field for them, so viewBackBtn
    // and the handles after it are this binding's only hold on them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners are identical forwarders, so telling submit_btn from suiji_btn,
        // for example, rests on p0's id inside onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watermark_layout, "method 'onViewClicked'");
    viewWatermarkLayout = view;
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
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'onViewClicked'");
    viewLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_layout, "method 'onViewClicked'");
    viewAuthorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    viewSubmitBtn = view;
    // Debouncing drops a second tap that comes before the main thread runs its reset, so a quick
    // double tap on submit yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suiji_btn, "method 'onViewClicked'");
    viewSuijiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ad_layout, "method 'onViewClicked'");
    viewAdLayout = view;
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
  @CallSuper
  public void unbind() {
    PublishInforActivity target = this.target;
    // Throws on a second call because the first has already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners after; the four dual views stay reachable only
    // through their view handles for that second step.
    target.titleTx = null;
    target.mContentTv = null;
    target.mWatermarkImg = null;
    target.mRcvImg = null;
    target.mVideoImg = null;
    target.mDurationTx = null;
    target.mVideoLayout = null;
    target.mIsHotTx = null;
    target.mIsDisplayTx = null;
    target.mIsRecommendTx = null;
    target.mIsAdTx = null;
    target.mIstopTx = null;
    target.mKeywordEd = null;
    target.mPicWidthEd = null;
    target.mPicHeightEd = null;
    target.mPicSizeLayout = null;
    target.mLinkEd = null;
    target.mLinkLayout = null;
    target.mAuthorTx = null;
    target.mLocationTx = null;
    target.mDateTx = null;
    target.mFlowLayout = null;
    target.mLabelLayout = null;
    target.mBoardLayout = null;
    target.upCancelBtn = null;
    target.upContent = null;
    target.upCancelLayout = null;
    target.btnCancelLayout = null;
    target.mFlEmogi = null;
    target.mIvEmogi = null;
    target.mLlEmogi = null;

    // Each setOnClickListener(null) drops an anonymous listener that captured target, so the view
    // no longer references the activity.
    viewContentTv.setOnClickListener(null);
    viewContentTv = null;
    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewLabelFlowLayout.setOnClickListener(null);
    viewLabelFlowLayout = null;
    viewIvEmogi.setOnClickListener(null);
    viewIvEmogi = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewWatermarkLayout.setOnClickListener(null);
    viewWatermarkLayout = null;
    viewDateLayout.setOnClickListener(null);
    viewDateLayout = null;
    viewLocationLayout.setOnClickListener(null);
    viewLocationLayout = null;
    viewAuthorLayout.setOnClickListener(null);
    viewAuthorLayout = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewSuijiBtn.setOnClickListener(null);
    viewSuijiBtn = null;
    viewHotLayout.setOnClickListener(null);
    viewHotLayout = null;
    viewDisplayLayout.setOnClickListener(null);
    viewDisplayLayout = null;
    viewRecommendLayout.setOnClickListener(null);
    viewRecommendLayout = null;
    viewAdLayout.setOnClickListener(null);
    viewAdLayout = null;
    // Each of the sixteen handles is both detached and nulled, so the binding holds no views once
    // unbind returns.
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
  }
}
