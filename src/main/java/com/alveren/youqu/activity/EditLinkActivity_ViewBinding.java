/*
 * Binds EditLinkActivity's layout views to its fields and routes taps on fourteen views to the
 * activity's onViewClicked(View) handler. The constructor finds each id under a root view. It
 * casts it to the field's type, including custom widgets such as FlowLayout, ExpressionEditText,
 * SimpleDraweeView and AutoRelativeLayout. It stores each clicked view in its own field. unbind()
 * runs once: it clears the 22 activity fields, then uses those stored views to remove every
 * listener.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.FlowLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class EditLinkActivity_ViewBinding implements Unbinder {
  /**
   * Serves both as the bound activity and as the "still bound" marker; unbind() clears it to null.
   */
  private EditLinkActivity target;

  /**
   * These fields hold the fourteen views that got click listeners. Ten of them (back_btn through
   * date_layout) have no activity field, so unbind() can only reach them through these references.
   */
  private View contentEdClick;

  private View coverImgClick;

  private View ivEmogiClick;

  private View imgDeleteClick;

  private View backBtnClick;

  private View submitBtnClick;

  private View hotLayoutClick;

  private View displayLayoutClick;

  private View recommendLayoutClick;

  private View adLayoutClick;

  private View authorLayoutClick;

  private View locationLayoutClick;

  private View topLayoutClick;

  private View dateLayoutClick;

  /**
   * Searches from the window's decor view, so the content view must already be set. Otherwise
   * R.id.labelFlow_layout, the first lookup, throws.
   */
  public EditLinkActivity_ViewBinding(EditLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom and stop with an exception at the first missing or mistyped view.
   * Any bindings made before that point are left on the activity.
   */
  public EditLinkActivity_ViewBinding(final EditLinkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks the view against FlowLayout, so the layout must declare that
    // class or a subclass of it at this id.
    target.mLabelFlowLayout = Utils.findRequiredViewAsType(source, R.id.labelFlow_layout, "field 'mLabelFlowLayout'", FlowLayout.class);
    target.mTopicFlowLayout = Utils.findRequiredViewAsType(source, R.id.topicFlow_layout, "field 'mTopicFlowLayout'", FlowLayout.class);
    target.mKeywordEd = Utils.findRequiredViewAsType(source, R.id.keyword_ed, "field 'mKeywordEd'", EditText.class);
    // The content editor is both a typed field and a click source. A tap on it is forwarded to
    // onViewClicked like the button taps.
    view = Utils.findRequiredView(source, R.id.content_ed, "field 'mContentEd' and method 'onViewClicked'");
    // Throws unless the view at content_ed is an ExpressionEditText. A plain EditText in the
    // layout would fail here.
    target.mContentEd = Utils.castView(view, R.id.content_ed, "field 'mContentEd'", ExpressionEditText.class);
    contentEdClick = view;
    // The debouncing wrapper drops a second click that arrives before it resets, so a rapid double
    // tap on submit or back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same handler with the clicked view as the only argument,
        // so the activity must tell them apart from that view.
        target.onViewClicked(p0);
      }
    });
    target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.link_ed, "field 'mLinkEd'", EditText.class);
    target.mIsHotTx = Utils.findRequiredViewAsType(source, R.id.isHot_tx, "field 'mIsHotTx'", TextView.class);
    target.mIsDisplayTx = Utils.findRequiredViewAsType(source, R.id.isDisplay_tx, "field 'mIsDisplayTx'", TextView.class);
    target.mIsRecommendTx = Utils.findRequiredViewAsType(source, R.id.isRecommend_tx, "field 'mIsRecommendTx'", TextView.class);
    target.mIsAdTx = Utils.findRequiredViewAsType(source, R.id.isAd_tx, "field 'mIsAdTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_img, "field 'mCoverImg' and method 'onViewClicked'");
    // The cover image must be a SimpleDraweeView, not just an ImageView, or castView throws.
    target.mCoverImg = Utils.castView(view, R.id.cover_img, "field 'mCoverImg'", SimpleDraweeView.class);
    coverImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinkTitleEd = Utils.findRequiredViewAsType(source, R.id.linkTitle_ed, "field 'mLinkTitleEd'", EditText.class);
    target.mAuthorTx = Utils.findRequiredViewAsType(source, R.id.author_tx, "field 'mAuthorTx'", TextView.class);
    target.mLocationTx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'mLocationTx'", TextView.class);
    target.mFlEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'mFlEmogi'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_emogi, "field 'mIvEmogi' and method 'onViewClicked'");
    target.mIvEmogi = Utils.castView(view, R.id.iv_emogi, "field 'mIvEmogi'", ImageView.class);
    ivEmogiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEmogi = Utils.findRequiredViewAsType(source, R.id.ll_emogi, "field 'mLlEmogi'", LinearLayout.class);
    // The board layout is typed as AutoRelativeLayout, so a plain RelativeLayout at this id would
    // be rejected.
    target.mBoardLayout = Utils.findRequiredViewAsType(source, R.id.board_layout, "field 'mBoardLayout'", AutoRelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTypeTx = Utils.findRequiredViewAsType(source, R.id.type_tx, "field 'mTypeTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    imgDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
    target.mIstopTx = Utils.findRequiredViewAsType(source, R.id.istop_tx, "field 'mIstopTx'", TextView.class);
    // Views from here down are required only for their clicks. The message therefore names just
    // the method, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit_btn follows the same pattern: if it is missing, construction fails even though the
    // activity never holds the view.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hot, display, recommend, ad, author, location, top and date rows each register the same
    // handler. Their matching TextViews above are bound separately and get no listener.
    view = Utils.findRequiredView(source, R.id.hot_layout, "method 'onViewClicked'");
    hotLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_layout, "method 'onViewClicked'");
    displayLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    recommendLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_layout, "method 'onViewClicked'");
    adLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_layout, "method 'onViewClicked'");
    authorLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'onViewClicked'");
    locationLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onViewClicked'");
    topLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // date_layout is the last lookup. The constructor has finished only once this listener is set,
    // which is what guarantees unbind() finds all fourteen click fields non-null.
    view = Utils.findRequiredView(source, R.id.date_layout, "method 'onViewClicked'");
    dateLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the target before doing anything else, so a repeated unbind() throws
    // IllegalStateException instead of detaching listeners twice.
    EditLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree from the activity. Any later access to them in
    // activity code yields null.
    target.mLabelFlowLayout = null;
    target.mTopicFlowLayout = null;
    target.mKeywordEd = null;
    target.mContentEd = null;
    target.mLinkEd = null;
    target.mIsHotTx = null;
    target.mIsDisplayTx = null;
    target.mIsRecommendTx = null;
    target.mIsAdTx = null;
    target.mCoverImg = null;
    target.mLinkTitleEd = null;
    target.mAuthorTx = null;
    target.mLocationTx = null;
    target.mFlEmogi = null;
    target.mIvEmogi = null;
    target.mLlEmogi = null;
    target.mBoardLayout = null;
    target.mScrollView = null;
    target.mTypeTx = null;
    target.mImgDelete = null;
    target.mDateTx = null;
    target.mIstopTx = null;

    // Listeners are removed through the binding's own references, not the activity fields just
    // cleared. Each removed anonymous listener captured the activity, so this ends the views' hold
    // on it.
    contentEdClick.setOnClickListener(null);
    contentEdClick = null;
    coverImgClick.setOnClickListener(null);
    coverImgClick = null;
    ivEmogiClick.setOnClickListener(null);
    ivEmogiClick = null;
    imgDeleteClick.setOnClickListener(null);
    imgDeleteClick = null;
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
    submitBtnClick.setOnClickListener(null);
    submitBtnClick = null;
    hotLayoutClick.setOnClickListener(null);
    hotLayoutClick = null;
    displayLayoutClick.setOnClickListener(null);
    displayLayoutClick = null;
    recommendLayoutClick.setOnClickListener(null);
    recommendLayoutClick = null;
    adLayoutClick.setOnClickListener(null);
    adLayoutClick = null;
    authorLayoutClick.setOnClickListener(null);
    authorLayoutClick = null;
    locationLayoutClick.setOnClickListener(null);
    locationLayoutClick = null;
    topLayoutClick.setOnClickListener(null);
    topLayoutClick = null;
    dateLayoutClick.setOnClickListener(null);
    dateLayoutClick = null;
  }
}
