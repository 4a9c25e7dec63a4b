/*
 * Binds an EditActivity to its layout. The constructor resolves every required view by id into the
 * activity's fields and gives fifteen views a debouncing click listener. Each listener forwards
 * the clicked view to the activity's single onViewClicked method. Five of those clickable views
 * also fill an activity field; the other ten are reachable only through this class's view fields.
 * unbind reverses the work once: it clears all thirty-one activity view fields, then detaches each
 * of the fifteen listeners and drops its reference.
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

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It is null after unbind, which marks the binding as used up.
   */
  private EditActivity target;

  /**
   * Each of the fifteen view fields holds one view that the constructor gave a click listener.
   * They exist so unbind can remove those listeners, including for views the activity never
   * stores.
   */
  private View view2131296625;

  private View view2131297165;

  private View view2131296949;

  private View view2131297167;

  private View view2131297166;

  private View view2131296970;

  private View view2131297168;

  private View view2131298229;

  private View view2131298230;

  private View view2131298231;

  private View view2131296390;

  private View view2131296442;

  private View view2131298223;

  private View view2131298275;

  private View view2131296520;

  /**
   * Searches from the window's decor view, so it succeeds only once the activity's content view is
   * in place; a missing id fails on the first required lookup.
   */
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it, and each click calls through to
   * the activity passed here.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that is both stored and clicked, or only clicked.
    View view;
    // A missing id or a wrong view class makes these lookups throw IllegalStateException, with the
    // description string in the message, for example naming field 'mTitleTx'. Nothing is rolled
    // back, so fields set before the failure stay set.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mTopicFlowLayout = Utils.findRequiredViewAsType(source, R.id.topicFlow_layout, "field 'mTopicFlowLayout'", FlowLayout.class);
    // The content editor is cast to ExpressionEditText and also gets a click listener, so a tap on
    // the text field reaches onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.content_ed, "field 'mContentEd' and method 'onViewClicked'");
    target.mContentEd = Utils.castView(view, R.id.content_ed, "field 'mContentEd'", ExpressionEditText.class);
    view2131296625 = view;
    // DebouncingOnClickListener drops further clicks until its queued re-enable runs on the main
    // thread, so a fast double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same find, cast, store and listen sequence as above. The cast throws if the layout does not
    // hold an AutoRelativeLayout at this id.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout' and method 'onViewClicked'");
    target.mVideoLayout = Utils.castView(view, R.id.video_layout, "field 'mVideoLayout'", AutoRelativeLayout.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view and those after it that have no listener are only assigned to the activity's
    // fields; no behaviour is attached to them here.
    target.mRcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'mRcvImg'", RecyclerView.class);
    target.mWatermarkImg = Utils.findRequiredViewAsType(source, R.id.watermark_img, "field 'mWatermarkImg'", ImageView.class);
    target.mLabelFlowLayout = Utils.findRequiredViewAsType(source, R.id.labelFlow_layout, "field 'mLabelFlowLayout'", FlowLayout.class);
    target.mAuthorTx = Utils.findRequiredViewAsType(source, R.id.author_tx, "field 'mAuthorTx'", TextView.class);
    target.mLocationTx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'mLocationTx'", TextView.class);
    target.mKeywordEd = Utils.findRequiredViewAsType(source, R.id.keyword_ed, "field 'mKeywordEd'", EditText.class);
    // Both picture-size inputs are bound as plain EditText, and no input filter or listener is set
    // on them here.
    target.mPicWidthEd = Utils.findRequiredViewAsType(source, R.id.picWidth_ed, "field 'mPicWidthEd'", EditText.class);
    target.mPicHeightEd = Utils.findRequiredViewAsType(source, R.id.picHeight_ed, "field 'mPicHeightEd'", EditText.class);
    target.mPicSizeLayout = Utils.findRequiredViewAsType(source, R.id.picSize_layout, "field 'mPicSizeLayout'", AutoLinearLayout.class);
    target.mIsHotTx = Utils.findRequiredViewAsType(source, R.id.isHot_tx, "field 'mIsHotTx'", TextView.class);
    target.mIsDisplayTx = Utils.findRequiredViewAsType(source, R.id.isDisplay_tx, "field 'mIsDisplayTx'", TextView.class);
    target.mIsRecommendTx = Utils.findRequiredViewAsType(source, R.id.isRecommend_tx, "field 'mIsRecommendTx'", TextView.class);
    target.mIsAdTx = Utils.findRequiredViewAsType(source, R.id.isAd_tx, "field 'mIsAdTx'", TextView.class);
    target.mIstopTx = Utils.findRequiredViewAsType(source, R.id.istop_tx, "field 'mIstopTx'", TextView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", ImageView.class);
    target.mDurationTx = Utils.findRequiredViewAsType(source, R.id.duration_tx, "field 'mDurationTx'", TextView.class);
    // NestedScrollView is the androidx class, so the layout must use that class or the type check
    // throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mFlEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'mFlEmogi'", FrameLayout.class);
    // The emoji image is both stored and clickable, while mFlEmogi and mLlEmogi, bound around it,
    // are only stored.
    view = Utils.findRequiredView(source, R.id.iv_emogi, "field 'mIvEmogi' and method 'onViewClicked'");
    target.mIvEmogi = Utils.castView(view, R.id.iv_emogi, "field 'mIvEmogi'", ImageView.class);
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlEmogi = Utils.findRequiredViewAsType(source, R.id.ll_emogi, "field 'mLlEmogi'", LinearLayout.class);
    target.mBoardLayout = Utils.findRequiredViewAsType(source, R.id.board_layout, "field 'mBoardLayout'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.watermark_layout, "field 'mWatermarkLayout' and method 'onViewClicked'");
    target.mWatermarkLayout = Utils.castView(view, R.id.watermark_layout, "field 'mWatermarkLayout'", AutoLinearLayout.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup and listener step stands alone, so the binding order here can differ from the
    // removal order in unbind without effect.
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'mVideoDelete' and method 'onViewClicked'");
    target.mVideoDelete = Utils.castView(view, R.id.video_delete, "field 'mVideoDelete'", ImageView.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mStartVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'mStartVideo'", ImageView.class);
    target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.link_ed, "field 'mLinkEd'", EditText.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'mLinkLayout'", LinearLayout.class);
    target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
    // From here on the views are click-only: the description names just the method, and the view
    // is kept only in its holder field.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_layout, "method 'onViewClicked'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // location_layout is clickable, while the location text inside the activity is held separately
    // as mLocationTx.
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'onViewClicked'");
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_layout, "method 'onViewClicked'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_layout, "method 'onViewClicked'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    view2131298223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_layout, "method 'onViewClicked'");
    view2131298230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onViewClicked'");
    view2131298231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last listener. If date_layout is absent, the constructor throws after every earlier field
    // and listener is already in place.
    view = Utils.findRequiredView(source, R.id.date_layout, "method 'onViewClicked'");
    view2131298275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind throws here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call takes the throw above.
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind, so activity code
    // that reads them afterwards sees null.
    target.mTitleTx = null;
    target.mTopicFlowLayout = null;
    target.mContentEd = null;
    target.mVideoLayout = null;
    target.mRcvImg = null;
    target.mWatermarkImg = null;
    target.mLabelFlowLayout = null;
    target.mAuthorTx = null;
    target.mLocationTx = null;
    target.mKeywordEd = null;
    target.mPicWidthEd = null;
    target.mPicHeightEd = null;
    target.mPicSizeLayout = null;
    target.mIsHotTx = null;
    target.mIsDisplayTx = null;
    target.mIsRecommendTx = null;
    target.mIsAdTx = null;
    target.mIstopTx = null;
    target.mVideoImg = null;
    target.mDurationTx = null;
    target.mScrollView = null;
    target.mFlEmogi = null;
    target.mIvEmogi = null;
    target.mLlEmogi = null;
    target.mBoardLayout = null;
    target.mWatermarkLayout = null;
    target.mVideoDelete = null;
    target.mStartVideo = null;
    target.mLinkEd = null;
    target.mLinkLayout = null;
    target.mDateTx = null;

    // Each listener captures the activity, so removing it from the view breaks the reference from
    // view to activity. The holder is nulled afterwards so this binder keeps no views either.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131298223.setOnClickListener(null);
    view2131298223 = null;
    view2131298230.setOnClickListener(null);
    view2131298230 = null;
    view2131298231.setOnClickListener(null);
    view2131298231 = null;
    // Each holder is non-null here because the constructor sets all fifteen before it returns.
    view2131298275.setOnClickListener(null);
    view2131298275 = null;
  }
}
