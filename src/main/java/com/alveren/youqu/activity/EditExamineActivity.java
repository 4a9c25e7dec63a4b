/*
 * Lets a reviewer edit and re-judge one content item. On creation it asks the HomeController for
 * the item's detail and its rejection reasons, and the controller's callbacks come back through a
 * weakly held Handler. handleContentData fills the form: a label flow, a topic flow whose '#选择话题#'
 * chip is kept last, and either an image grid, a video tile or a link field, depending on the
 * content type. Pickers started with startActivityForResult write their choices back in
 * onActivityResult. On submit the form is flattened into strings and sent as message 113, after a
 * rejection reason is picked if needed.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hys.utils.AppUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.PostArticleImgAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.NoAgreeBean;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.MyCallBack;
import com.alveren.youqu.listener.OnRecyclerItemClickListener;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.dialog.ApprovalDialog;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.DataCleanManagerUtil;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.Utils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.song.videoplayer.Util;

/**
 * Receives expression-grid taps and deletes for the content editor, focus changes from the keyword
 * and link fields, and model results from the controller; mController, TAG and the loading calls
 * are inherited, not declared here.
 */
public class EditExamineActivity extends BaseActivity implements View.OnFocusChangeListener, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener, IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.iv_emogi)
    ImageView mIvEmogi;
    @BindView(R.id.content_ed)
    ExpressionEditText mContentEd;
    @BindView(R.id.labelFlow_layout)
    FlowLayout mLabelFlowLayout;
    @BindView(R.id.topicFlow_layout)
    FlowLayout mTopicFlowLayout;
    @BindView(R.id.link_ed)
    EditText mLinkEd;
    @BindView(R.id.keyword_ed)
    EditText mKeywordEd;
    @BindView(R.id.isHot_tx)
    TextView mIsHotTx;
    @BindView(R.id.isDisplay_tx)
    TextView mIsDisplayTx;
    @BindView(R.id.isRecommend_tx)
    TextView mIsRecommendTx;
    @BindView(R.id.istop_tx)
    TextView mIstopTx;
    @BindView(R.id.author_tx)
    TextView mAuthorTx;
    @BindView(R.id.location_tx)
    TextView mLocationTx;
    @BindView(R.id.date_tx)
    TextView mDateTx;
    @BindView(R.id.type_tx)
    TextView mTypeTx;
    @BindView(R.id.rcv_img)
    RecyclerView mRcvImg;
    @BindView(R.id.video_layout)
    AutoRelativeLayout mVideoLayout;
    @BindView(R.id.link_layout)
    AutoLinearLayout mLinkLayout;
    @BindView(R.id.pic_layout)
    AutoLinearLayout mPicLayout;
    @BindView(R.id.auditOpinion_tx)
    TextView mAuditOpinionTx;
    @BindView(R.id.video_img)
    ImageView mVideoImg;
    @BindView(R.id.start_video)
    ImageView mStartVideo;
    @BindView(R.id.video_delete)
    ImageView mVideoDelete;
    @BindView(R.id.duration_tx)
    TextView mDurationTx;
    @BindView(R.id.board_layout)
    AutoRelativeLayout mBoardLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.ll_emogi)
    LinearLayout mLlEmogi;
    @BindView(R.id.fl_emogi)
    FrameLayout mFlEmogi;


    /**
     * Request codes for the pickers started from this screen, each distinct so onActivityResult
     * can route the answer; SelectTypeActivity is reused for five fields, and only the code
     * decides which TextView receives its Type_Data.
     */
    private final int START_LOCATION_ACTIVITY = 1234;
    private final int START_THEME_ACTIVITY = 1235;
    private final int START_AUTHOR_ACTIVITY = 1236;
    private final int START_LABEL_ACTIVITY = 1237;
    private final int START_SELECT_TYPE_Activity01 = 1238;
    private final int START_SELECT_TYPE_Activity02 = 1239;
    private final int START_SELECT_TYPE_Activity03 = 1240;
    private final int START_SELECT_TYPE_Activity04 = 1241;
    private final int START_SELECT_TYPE_Activity05 = 1242;
    private final int START_SELECT_POSTER_ACTIVITY = 1243;
    /**
     * Reused for every picker launch; each click overwrites it, and nothing reads it after
     * startActivityForResult.
     */
    private Intent mIntent;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Filled from the label picker's result as parallel lists: the id at index i pairs with the
     * name at the same index when the entity's labels are rebuilt.
     */
    private List<String> mLabelFlowDatas = new ArrayList<>();
    private List<String> mLabelIdDatas = new ArrayList<>();
    /**
     * Topic chips as '#name#' strings with the '#选择话题#' entry kept as the last element; submit
     * skips that last entry and strips the '#' marks.
     */
    private List<String> mTopicFlowDatas = new ArrayList<>();
    /**
     * Rejection reasons offered by ApprovalDialog when the audit opinion is '不通过'; starts empty
     * and is replaced only by a successful reason-list response.
     */
    private List<NoAgreeBean.ResultEntity> mNoAgreeLists = new ArrayList<>();
    private String mContentId;
    /**
     * Created in onCreate, so controller results and local refresh requests are handled on the
     * thread that created the activity.
     */
    private MyHandler mHandler;
    /**
     * Content type from the detail: '1' text, '2' images, '3' video, '4' link, as
     * handleContentData labels them; submit validation branches on the same values.
     */
    private String mType;
    /**
     * Either the remote video URL from the detail or a local path from the selector; an empty
     * value means no video, so the tile opens the selector instead of the player.
     */
    private String mVideoUrl;
    private String mCoverImg;
    /**
     * Thumbnail of a newly picked local video; when set, submit saves it as the cover and measures
     * the video, otherwise cover and duration go out empty and size as zero.
     */
    private Bitmap mVideoImgCoverBitmap;
    /**
     * Shown as the only image when the item was built from a poster template (postid above zero);
     * first taken from the launch intent, later from the poster picker.
     */
    private String posterUrl;
    /**
     * After handleContentData both lists end with the plus-tile marker; dragImages backs the
     * adapter and is what submit and the gestures read, while originImages is handed to MyCallBack
     * alongside it.
     */
    private ArrayList<String> originImages;
    private ArrayList<String> dragImages;
    private PostArticleImgAdapter postArticleImgAdapter;
    private DetailBean.ResultEntity entity;
    private ItemTouchHelper itemTouchHelper;
    /**
     * True while the emoji grid has replaced the keyboard; the layout listener uses it to decide
     * whether the panel stays open when the keyboard closes.
     */
    private boolean isEmogiShow;
    /**
     * Last keyboard height applied to the emoji frame, compared on each layout pass to spot a
     * height change.
     */
    private int supportSoftInputHeight;
    private boolean keyboardShown;

    /**
     * Views must be bound before initController, because the controller's replies land in handlers
     * that write to them; initEvent then installs the root touch and layout listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_examine);
        ButterKnife.bind(this);
        initController();
        initView();
        initEvent();
    }

    private void initController() {
        // Content_Id identifies the item for both the detail request and the final update;
        // posterUrl is only displayed when the loaded item reports a positive postid.
        mContentId = getIntent().getStringExtra("Content_Id");
        posterUrl = getIntent().getStringExtra("posterUrl");
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        // The indicator stays up until the first handler message arrives, since handleMessage
        // hides it for every message.
        showLoading();
        // load content detail and the list of rejection reasons
        mController.sendAsyncMessage(111, mContentId);
        mController.sendAsyncMessage(109);
    }

    /**
     * Holds the activity through a WeakReference so queued messages don't keep a closed screen in
     * memory, and drops messages once the activity is gone or destroyed.
     */
    static class MyHandler extends Handler {
        WeakReference<EditExamineActivity> activity;

        public MyHandler(EditExamineActivity a) {
            this.activity = new WeakReference<EditExamineActivity>(a);
        }

        @Override
        public void handleMessage(Message msg) {

            if (this.activity == null) {
                return;
            }

            final EditExamineActivity theActivity = this.activity.get();
            if (theActivity == null || theActivity.isDestroyed()) {
                return;
            }

            // Every message, including one whose code is not handled below, clears the loading
            // indicator before dispatch.
            theActivity.hideLoading();

            switch (msg.what) {
                case 112:
                    // Codes 112, 110 and 114 carry the controller's payload in obj, cast to the
                    // bean type each handler expects.
                    theActivity.handleContentData((HomeIndexBean) msg.obj);
                    break;
                case 110:
                    theActivity.handleNoAgreeLists((NoAgreeBean) msg.obj);
                    break;
                case 114:
                    theActivity.handleResult((Bean) msg.obj);
                    break;
                // Sent locally after the image lists change in place, so the grid redraws on this
                // thread.
                case 1:
                    theActivity.hideLoading();
                    theActivity.postArticleImgAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null or failed response leaves mNoAgreeLists unchanged, so an earlier or empty list is
     * kept.
     */
    private void handleNoAgreeLists(NoAgreeBean bean) {
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {

            mNoAgreeLists = bean.getResult();
        }
    }

    /**
     * On success the cache directory is cleared, the message shown and RESULT_OK returned before
     * finishing; on failure the screen stays open with the server's message so the user can
     * resubmit.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {
            DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    /**
     * A null bean is treated as a network failure; otherwise only a 'success' code fills the form.
     */
    private void handleContentData(HomeIndexBean bean) {
        if (bean == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if ("success".equals(bean.getCode())) {
            // Only the first result is used; entity is kept because submit, the label picker and
            // the time picker read from it later.
            entity = bean.getResult().get(0);
            // Uses entity's own label list when it has one, and otherwise gives entity a fresh
            // empty list, so submit's loops over entity.getLabels() always have a list to walk.
            List<DetailBean.ResultEntity.LabelsBean> labels = new ArrayList<>();
            if (entity.getLabels() != null) {
                labels = entity.getLabels();
            } else {
                entity.setLabels(labels);
            }
            setLabelFlowLayoutDatas(mLabelFlowLayout, labels);
            mContentEd.setText(entity.getContent());
            mKeywordEd.setText(entity.getKeywords());
            mTopicFlowDatas.clear();
            // Server topics are wrapped in '#' to match the chip text, and '#选择话题#' is appended
            // last so it renders as the add-topic chip.
            for (DetailBean.ResultEntity.TopicListEntity topic : entity.getTopic_list()) {
                mTopicFlowDatas.add("#" + topic.getTopic_name() + "#");
            }
            mTopicFlowDatas.add("#选择话题#");
            setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);

            mType = entity.getContent_type();
            switch (mType) {
                case "1"://1文字
                    mTypeTx.setText("文字");
                    break;
                case "2"://2图片
                    mTypeTx.setText("图文");
                    mPicLayout.setVisibility(View.VISIBLE);
                    List<DetailBean.ResultEntity.ImagesListEntity> imagesList = entity.getImages_list();
                    originImages = new ArrayList<>();
                    dragImages = new ArrayList<>();

                    // Poster-based content shows only the poster image; otherwise every stored
                    // image URL is listed in server order.
                    if (entity.getPostid() > 0) {
                        originImages.add(posterUrl);
                    } else {
                        for (DetailBean.ResultEntity.ImagesListEntity image : imagesList) {
                            originImages.add(image.getImg_url());
                        }
                    }

                    // The plus-tile marker goes last so the grid ends with an add button; the
                    // long-press handler relies on it being the last position.
                    String stringPath = getStringPath();
                    originImages.add(stringPath);

                    dragImages.addAll(originImages);

                    // Adapter and drag callback are built once on dragImages; later changes edit
                    // that list in place and redraw through message 1 rather than a new adapter.
                    postArticleImgAdapter = new PostArticleImgAdapter(this, dragImages);
                    // Nested scrolling is off so the grid moves with the outer NestedScrollView;
                    // the layout is three columns in a vertical staggered grid.
                    mRcvImg.setNestedScrollingEnabled(false);
                    mRcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    mRcvImg.setAdapter(postArticleImgAdapter);

                    // Drags are performed by this ItemTouchHelper, but only started explicitly by
                    // onItemLongClick, never by the helper's own long-press.
                    MyCallBack callBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);
                    itemTouchHelper = new ItemTouchHelper(callBack);
                    itemTouchHelper.attachToRecyclerView(mRcvImg);
                    break;
                case "3"://3视频
                    mTypeTx.setText("视频");
                    mVideoUrl = entity.getVideo_url();
                    mCoverImg = entity.getVideo_img();
                    mVideoLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(entity.getVideo_img()).into(mVideoImg);

                    // Tile size follows the stored cover aspect: wider than tall gives 200x150 dp,
                    // taller than wide 120x200 dp, and equal (including both zero) 180x180 dp.
                    int width = entity.getImg_width();
                    int height = entity.getImg_height();
                    if (width > height) {
                        mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 200), DensityUtil.dip2px(this, 150)));
                    } else if (width < height) {
                        mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 120), DensityUtil.dip2px(this, 200)));
                    } else {
                        mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 180), DensityUtil.dip2px(this, 180)));
                    }
                    mDurationTx.setText(entity.getVideo_lang());
                    break;
                case "4"://4链接
                    mTypeTx.setText("链接");
                    mLinkLayout.setVisibility(View.VISIBLE);
                    mLinkEd.setText(entity.getLinks());
                    break;
            }

            // A flag equal to 1 shows '是', anything else '否'; toHttp later maps '是' back to '1'
            // and everything else to '2'.
            mIsHotTx.setText(entity.getIs_hot() == 1 ? "是" : "否");
            mIsDisplayTx.setText(entity.getIs_display() == 1 ? "是" : "否");
            mIsRecommendTx.setText(entity.getIs_recommend() == 1 ? "是" : "否");
            mIstopTx.setText(entity.getIs_stick() == 1 ? "是" : "否");
            mAuthorTx.setText(entity.getName());

            // add_time is in seconds, so it is multiplied by 1000 for Date; the pattern is the one
            // str2TimeStamp parses at submit.
            String time = entity.getAdd_time();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sd = sdf.format(new Date(Long.valueOf(time) * 1000L));
            mDateTx.setText(sd);
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    private void initView() {
        /**长按触发图片拖动，单击加号选择图片*/
        mTitleTx.setText("编辑");

        // Taps only act on the plus tile: without a poster the image selector opens, while poster
        // content opens PosterActivity with flag 3 to pick a replacement; any exception from a
        // stale position is swallowed.
        mRcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(mRcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                try {
                    //单击触发点击事件
                    String s = dragImages.get(vh.getAdapterPosition());
                    // The plus tile is recognised by containing the prefix that getStringPath
                    // builds, not by its position.
                    if (s.contains(getString(R.string.glide_plus_icon_string))) {
                        if (entity.getPostid() == 0) {
                            // The selector is opened in multi-image mode, so more images may be
                            // added up to the remaining count.
                            pictureSelector(1);
                        } else {
                            Intent intent = new Intent(EditExamineActivity.this, PosterActivity.class);
                            intent.putExtra("flag", 3);
                            startActivityForResult(intent, START_SELECT_POSTER_ACTIVITY);
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position is the plus tile, so it can't be picked up; every other tile
                // can be dragged.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        // While the editor's text can scroll, the parent is told not to intercept, so a drag
        // scrolls the text rather than the page; ACTION_UP hands control back, and returning false
        // keeps normal EditText handling.
        mContentEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.content_ed) {
                    if (canVerticalScroll(mContentEd)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mKeywordEd.setOnFocusChangeListener(this);
        mLinkEd.setOnFocusChangeListener(this);
        // Any touch on the page hides the keyboard; if the emoji row is open it is closed and the
        // touch consumed, so that first touch doesn't also scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(EditExamineActivity.this);
                if (mLlEmogi.getVisibility() == View.VISIBLE) {
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    mLlEmogi.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        // Only a video URL on the remote media host opens ImgSelectDialog in mode 2 and consumes
        // the long press; a local or empty URL returns false.
        mVideoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!StringUtil.getInstance().IsEmpty(mVideoUrl) && mVideoUrl.startsWith("http://img.media-cdn.example")) {
                    ImgSelectDialog dialog = new ImgSelectDialog(EditExamineActivity.this);
                    dialog.setHeadImg(mVideoUrl, 2);
                    dialog.show();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Keyboard and emoji panel are dismissed on pause so they aren't left open when the screen
     * comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(this);
        mFlEmogi.setVisibility(View.INVISIBLE);
        mLlEmogi.setVisibility(View.GONE);
    }

    /**
     * 监听content之间的滑动事件，避免和scrolview冲突
     * 多行文本才不消耗TouchEvent
     * 当可以垂直滑动 而且滑动到顶部或者底部的时候让父View获取
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Range is the text layout height minus the visible text area. Example: layout 500 px,
        // view 300 px, paddings 10 and 10 give 500 - 280 = 220, so at scrollY 0 the test 0 < 219
        // is true; text shorter than the box gives a negative range and false at scrollY 0.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }


    /**
     * 各条目的点击事件集合
     */
    @OnClick({R.id.left_btn, R.id.auditOpinion_layout, R.id.hot_layout, R.id.author_layout, R.id.date_layout,
            R.id.display_layout, R.id.recommend_layout, R.id.top_layout, R.id.submit_btn, R.id.location_layout,
            R.id.video_btn_layout, R.id.video_delete, R.id.iv_emogi, R.id.content_ed})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Tapping the editor means the keyboard is in use, so the emoji flag and icon are
            // reset.
            case R.id.content_ed:
                isEmogiShow = false;
                mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                break;
            case R.id.iv_emogi:
                // The icon shows what a tap switches to. While the grid is up, a tap brings back
                // the keyboard; otherwise replaceEmogi runs first, so isEmogiShow is already true
                // when the keyboard closes and the layout listener keeps the panel open.
                if (isEmogiShow) {
                    isEmogiShow = false;
                    showKeyboard(this, mContentEd);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    mIvEmogi.setImageResource(R.drawable.fabu_jianpan_icon);
                    replaceEmogi();
                    hideKeyboard(this);
                }
                break;
            case R.id.video_btn_layout:
                // With no video the tile opens the selector for one video; with one it plays it,
                // passing whether the item already has praise or comments.
                if (StringUtil.getInstance().IsEmpty(mVideoUrl)) {
                    pictureSelector(2);
                } else {
                    VideoPlayActivity.startVideoPlay(this, mCoverImg, mVideoUrl, mVideoLayout, mContentId, (entity.isIs_praise() || entity.isIs_comment()));
                }
                break;
            case R.id.video_delete:
                // Emptying mVideoUrl is what makes submit stop with '请选择一个视频' and makes the tile
                // reopen the selector.
                mVideoUrl = "";
                mCoverImg = "";
                mVideoDelete.setVisibility(View.GONE);
                mStartVideo.setVisibility(View.GONE);
                mVideoImg.setImageResource(R.drawable.fb_tianjiatupian_icon);
                break;
            case R.id.location_layout:
                //位置
                mIntent = new Intent(this, LocationSelectActivity.class);
                startActivityForResult(mIntent, START_LOCATION_ACTIVITY);
                break;
            case R.id.left_btn:
                //返回
                onBackPressed();
                break;
            // Select_Type 1 is sent for the audit opinion, 2 for hot, display and recommend, and 4
            // for sticking to top; the request code decides which TextView receives the answer.
            case R.id.auditOpinion_layout:
                //审核意见
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 1);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity02);
                break;
            case R.id.hot_layout:
                //热点
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity01);
                break;
            case R.id.author_layout:
                //作者
                mIntent = new Intent(this, AuthorActivity.class);
                startActivityForResult(mIntent, START_AUTHOR_ACTIVITY);
                break;
            case R.id.date_layout:
                //时间
                showTimePickerView();
                break;
            case R.id.display_layout:
                //展示
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity04);
                break;
            case R.id.recommend_layout:
                //推荐
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity05);
                break;
            case R.id.top_layout:
                //置顶
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 4);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity03);
                break;
            case R.id.submit_btn:
                //提交
                String videoCover = "";
                String time = "";
                int width = 0;
                int height = 0;
                ArrayList<String> imgLists = null;
                String content = mContentEd.getText().toString();
                String link = mLinkEd.getText().toString();
                // Only the keyword is trimmed; content and link are sent as typed.
                String keyword = mKeywordEd.getText().toString().trim();

                // Each content type checks its own required field; type '1' has none and goes
                // straight to label and topic collection.
                if ("4".equals(mType)) {
                    //链接
                    if (link.isEmpty()) {
                        new ToastDialog(this).show("外部链接不能为空");
                        return;
                    }
                } else if ("3".equals(mType)) {
                    //视频
                    if (StringUtil.getInstance().IsEmpty(mVideoUrl)) {
                        new ToastDialog(this).show("请选择一个视频");
                        return;
                    }
                    // The thumbnail exists only after a local video was picked; it is saved to the
                    // cache dir for upload and its pixel size becomes the post size, while a kept
                    // remote video sends no cover and zero size.
                    if (mVideoImgCoverBitmap != null) {

                        videoCover = BitmapUtil.saveImageToCacheDir(this, mVideoImgCoverBitmap);
                        time = Util.stringForTime(BitmapUtil.getVideoDuration(mVideoUrl));
                        width = mVideoImgCoverBitmap.getWidth();
                        height = mVideoImgCoverBitmap.getHeight();
                    }
                } else if ("2".equals(mType)) {
                    //图文
                    if (dragImages.size() < 2) {
                        new ToastDialog(this).show("至少一张图片");
                        return;
                    } else {
                        imgLists = new ArrayList<>();
                        // The loop stops before the last entry to skip the plus tile. Remote URLs
                        // go as they are and local files as base64 text, so the server gets both
                        // kinds mixed in display order.
                        for (int i = 0; i < dragImages.size() - 1; i++) {
                            String s = dragImages.get(i);
                            Log.d(TAG, "img:" + s);
                            if (s.startsWith("http://img.media-cdn.example")) {
                                //入口是oss
                                Log.d(TAG, "image from oss 1");
                                imgLists.add(s);
                            } else {
                                Log.d(TAG, "image from local 1");
                                String base64 = BitmapUtil.encodeBase64File(dragImages.get(i));
                                imgLists.add(base64);
                            }

                        }
                        // Post size comes from the stored poster size for poster content, from the
                        // stored image size when the first image is still remote, or from decoding
                        // the first local image; if decoding fails, both stay 0.
                        if (entity.getPostid() > 0) {
                            //入口是模板
                            LogUtil.d(TAG, "image from poster");
                            width = entity.getImg_width();
                            height = entity.getImg_height();

                        } else {

                            if (dragImages.size() > 1) {
                                String imgurl = dragImages.get(0);
                                Log.d(TAG, "imgurl:" + imgurl);
                                if (imgurl.startsWith("http://img.media-cdn.example")) {
                                    //入口是oss
                                    Log.d(TAG, "image from oss 2");
                                    width = entity.getImg_width();
                                    height = entity.getImg_height();
                                } else {
                                    //入口是压图本地
                                    Log.d(TAG, "image from local 2");
                                    // The path is parsed as a Uri and resolved through
                                    // Utils.getRealPathFromURI, then the full bitmap is decoded
                                    // only to read its size.
                                    Bitmap bitmap = BitmapFactory.decodeFile(Utils.getRealPathFromURI(EditExamineActivity.this, Uri.parse(dragImages.get(0))));

                                    if (bitmap != null) {
                                        width = bitmap.getWidth();
                                        height = bitmap.getHeight();
                                    }
                                }

                            }

                        }


                    }
                }


                // Names are comma-joined, skipping empty ones and the '所属标签分类' placeholder added
                // by setLabelFlowLayoutDatas; the trailing comma is cut. Example: A, B and the
                // placeholder give 'A,B'; only the placeholder gives ''.
                String lableNames = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getName()) && !entity.getLabels().get(i).getName().equals("所属标签分类")) {
                        lableNames += entity.getLabels().get(i).getName() + ",";
                    }
                }
                if (lableNames != null && lableNames.length() > 0) {
                    lableNames = lableNames.substring(0, lableNames.length() - 1);
                }

                // Ids are joined the same way; the placeholder never gets an id, so the empty
                // check drops it.
                String lableIds = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getId())) {
                        lableIds += entity.getLabels().get(i).getId() + ",";
                    }
                }
                if (!(lableIds == null || lableIds.length() <= 0)) {
                    lableIds = lableIds.substring(0, lableIds.length() - 1);
                }


                // The last topic is the '#选择话题#' chip and is skipped. Example: ['#a#', '#b#',
                // '#选择话题#'] has size 3, so i=0 adds 'a,' and i=1 (= size - 2) adds 'b', giving
                // 'a,b'; a lone chip gives ''.
                String topic = "";
                int size = mTopicFlowDatas.size();
                if (size > 1) {
                    for (int i = 0; i < size - 1; i++) {
                        String s = mTopicFlowDatas.get(i).replace("#", "");
                        if (i == size - 2) {
                            topic += s;
                        } else {
                            topic += s + ",";
                        }
                    }
                }


                // The audit opinion is passed as its displayed text; toHttp turns it into the
                // numeric status.
                toHttp(mAuditOpinionTx.getText().toString().trim(), content, lableNames, topic, keyword, link, mVideoUrl, videoCover, time, width, height, imgLists, lableIds);
                break;
        }
    }

    private void toHttp(String audiOpinion, String content, String lableNames, String topic, String keyword, String link, String videoUrl, String videoCover, String time, int width, int height, ArrayList<String> imgLists, String lableIds) {
        // Reads the remaining form fields and sends message 113 with a fixed positional argument
        // list; both send sites below must keep the same order, differing only in the rejection
        // reason.
        LogUtil.d(TAG, "width:" + width + " height:" + height);
        String isHot = mIsHotTx.getText().toString().trim();
        String isDisplay = mIsDisplayTx.getText().toString().trim();
        String isRecommend = mIsRecommendTx.getText().toString().trim();
        String isTop = mIstopTx.getText().toString().trim();
        String author = mAuthorTx.getText().toString().trim();
        String location = mLocationTx.getText().toString().trim();
        // The displayed date is turned back into epoch seconds; unparsable text yields an empty
        // string.
        String date = str2TimeStamp(mDateTx.getText().toString().trim());

        // The reason dialog appears only for '不通过' with a non-null reason list; every other
        // opinion is sent at once with an empty reason.
        if (mNoAgreeLists == null || !"不通过".equals(audiOpinion)) {
            showLoading();
            String type = "";
            // '待审核' maps to '1', '通过' to '2' and '不通过' to '3'; any other text leaves type empty.
            switch (audiOpinion) {
                case "不通过":
                    type = "3";
                    break;
                case "待审核":
                    type = "1";
                    break;
                case "通过":
                    type = "2";
                    break;
            }
            // Yes/no fields become '1' for '是' and '2' otherwise; postid and lableIds go last.
            mController.sendAsyncMessage(113, mContentId, content, lableNames,
                    topic, keyword, "是".equals(isHot) ? "1" : "2", "是".equals(isDisplay) ? "1" : "2",
                    "是".equals(isRecommend) ? "1" : "2", "", author, location, type, videoUrl,
                    videoCover, time, link, "", "", width, height, date, imgLists, "", "是".equals(isTop) ? "1" : "2", entity.getPostid(), lableIds);
        } else {
            // Nothing is sent, and no loading shown, until the dialog's submit hands back a
            // reason.
            ApprovalDialog dialog = new ApprovalDialog(this);
            dialog.setDatas(mNoAgreeLists);
            dialog.show();
            dialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {

                @Override
                public void onSubmit(String noPassReason) {
                    String type = "";
                    switch (audiOpinion) {
                        case "不通过":
                            type = "3";
                            break;
                        case "待审核":
                            type = "1";
                            break;
                        case "通过":
                            type = "2";
                            break;
                    }
                    showLoading();
                    mController.sendAsyncMessage(113, mContentId, content, lableNames,
                            topic, keyword, "是".equals(isHot) ? "1" : "2", "是".equals(isDisplay) ? "1" : "2", "是".equals(isRecommend) ? "1" : "2",
                            "", author, location, type, videoUrl, videoCover, time, link, "", "", width, height, date, imgLists, noPassReason, "是".equals(isTop) ? "1" : "2", entity.getPostid(), lableIds);
                }
            });
        }
    }

    /**
     * Builds the plus-tile marker from the glide_plus_icon_string prefix, the package name,
     * '/mipmap/' and the numeric id of notice_adv; image taps match the prefix alone.
     */
    private String getStringPath() {
        return getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(this).packageName + "/mipmap/" + R.mipmap.notice_adv;
    }

    private void pictureSelector(int maxSelectNum) {
        // For images the limit is 10 minus the list size, and that size counts the plus tile.
        // Example: three images plus the tile give 10 - 4 = 6, so at most nine images in all; any
        // other argument (the video case) allows one.
        if (maxSelectNum == 1) {
            PictureSelectorUtil.showPublishPictureSelector(this, maxSelectNum, 10 - dragImages.size());
        } else {
            PictureSelectorUtil.showPublishPictureSelector(this, maxSelectNum, 1);
        }
    }

    private String str2TimeStamp(String s) {
        // Inverse of the format used in handleContentData: parses the displayed text and divides
        // milliseconds by 1000; a ParseException returns an empty string instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return String.valueOf(sdf.parse(s).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showTimePickerView() {
        // The six true flags show year, month, day, hour, minute and second wheels; the choice is
        // written back in the pattern str2TimeStamp parses at submit.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sd = sdf.format(date);
                mDateTx.setText(sd);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setSubmitColor(getResources().getColor(R.color.green_text))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();

        // The picker opens at the stored add_time, not at a date picked earlier in this session.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.valueOf(entity.getAdd_time()) * 1000L);
        pvTime.setDate(c);
        pvTime.show();
    }

    /**
     * 标签列表
     */
    private void setLabelFlowLayoutDatas(FlowLayout mFlowLayout, List<DetailBean.ResultEntity.LabelsBean> labels) {
        // Removes the first '所属标签分类' entry and appends a fresh one, so rebuilding after a delete
        // or picker result doesn't pile up placeholders and the add-label chip stays last; the
        // list passed in is changed in place.
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).getName().equals("所属标签分类")) {
                labels.remove(i);
                break;
            }
        }
        DetailBean.ResultEntity.LabelsBean tmp = new DetailBean.ResultEntity.LabelsBean();
        tmp.setName("所属标签分类");
        labels.add(tmp);

        // All chips are rebuilt on each call, so indices captured by the delete buttons match the
        // current list.
        mLabelFlowLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.label_flow_textview, mFlowLayout, false);
            // Margins are raw pixel values, not dp.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);
            mFlowLayout.addView(view);
            TextView tv = (TextView) view.findViewById(R.id.label_tx);
            ImageView img = (ImageView) view.findViewById(R.id.label_img);
            tv.setText(labels.get(i).getName());
            if ("所属标签分类".equals(labels.get(i).getName())) {
                img.setImageResource(R.drawable.fb_biaoqianfenlei_icon);
                tv.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ids of all current labels, including the placeholder's unset id, are
                        // sent as Label_Ids_List.
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < entity.getLabels().size(); i++) {
                            strings.add(entity.getLabels().get(i).getId());
                        }
                        mIntent = new Intent(EditExamineActivity.this, LabelSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Label_Ids_List", strings);
                        startActivityForResult(mIntent, START_LABEL_ACTIVITY);
                    }
                });
            } else {
                img.setImageResource(R.drawable.fb_biaoqianfenleifh_icon);
                tv.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                // The index is fixed when the chip is built; it stays valid because every removal
                // rebuilds all chips.
                final int finalI = i;
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(finalI, 1, labels);
                    }
                });
            }
        }
    }

    /**
     * 话题列表
     */
    private void setTopicFlowLayoutDatas(FlowLayout mFlowLayout, List<String> topic) {
        // Same rebuild-all approach as the label chips; the '#选择话题#' chip opens
        // ThemeSelectActivity with the whole list, that chip included, and every other chip gets a
        // delete button.
        mTopicFlowLayout.removeAllViews();
        for (int i = 0; i < topic.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.flow_textview, mFlowLayout, false);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);
            mFlowLayout.addView(view);
            TextView tv = (TextView) view.findViewById(R.id.theme_tx);
            tv.setText(topic.get(i));
            if ("#选择话题#".equals(topic.get(i))) {
                tv.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(EditExamineActivity.this, ThemeSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Topic_Datas_List", (ArrayList<String>) mTopicFlowDatas);
                        startActivityForResult(mIntent, START_THEME_ACTIVITY);
                    }
                });
            } else {
                tv.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                final int finalI = i;
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(finalI, 2, null);
                    }
                });
            }
        }
    }

    private void removeDatas(int i, int type, List<DetailBean.ResultEntity.LabelsBean> labels) {
        // Type 1 removes label i (ignored if out of range) and redraws from the same list; any
        // other type removes topic i and re-appends '#选择话题#' if it is no longer present, keeping
        // the add chip last.
        if (type == 1) {//标签
            if (labels.size() > i) {
                labels.remove(i);
            }
            setLabelFlowLayoutDatas(mLabelFlowLayout, labels);
        } else {//话题
            mTopicFlowDatas.remove(i);
            boolean canContinue = true;
            for (String topic : mTopicFlowDatas) {
                if ("#选择话题#".equals(topic)) {
                    canContinue = false;
                    break;
                }
            }
            if (canContinue) {
                mTopicFlowDatas.add("#选择话题#");
            }
            setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
        }
    }

    private void initEvent() {
        // Both listeners are attached to mBoardLayout, so this must run after binding.
        setRootOnTouchListener();
        setListenerToRootView();
    }

    private void setListenerToRootView() {
        // Runs on every layout pass of the root and keeps the emoji panel in step with the
        // keyboard.
        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyword and link fields never use the emoji panel, so while either has focus
                // the panel is hidden and nothing else is checked.
                if (mKeywordEd.hasFocus() || mLinkEd.hasFocus()) {
                    mFlEmogi.setVisibility(View.INVISIBLE);
                    mLlEmogi.setVisibility(View.GONE);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    return;
                }

                keyboardShown = isKeyboardShown(mBoardLayout);
                if (mFlEmogi == null || mLlEmogi == null) {
                    return;
                }

                if (keyboardShown) {
                    // With the keyboard up and the panel closed or the keyboard height changed,
                    // the emoji frame is sized to the keyboard and left invisible, so the grid can
                    // later take the keyboard's place at the same height.
                    if (mLlEmogi.getVisibility() != View.VISIBLE || supportSoftInputHeight != getSupportSoftInputHeight()) {
                        mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                        isEmogiShow = false;
                        mBoardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        supportSoftInputHeight = getSupportSoftInputHeight();
                        mFlEmogi.getLayoutParams().height = supportSoftInputHeight;
                        mFlEmogi.requestLayout();
                        mFlEmogi.setVisibility(View.INVISIBLE);
                        mLlEmogi.setVisibility(View.VISIBLE);
                        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                    }
                } else {
                    // With the keyboard gone, the panel closes unless the emoji grid was chosen,
                    // in which case it stays open at the keyboard height.
                    if (!isEmogiShow) {
                        mFlEmogi.setVisibility(View.INVISIBLE);
                        mLlEmogi.setVisibility(View.GONE);
                        mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    }
                }
            }
        });
    }

    private void setRootOnTouchListener() {
        mBoardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches its normal handling after the keyboard
                // is hidden.
                hideKeyboard(EditExamineActivity.this);
                return false;
            }
        });
    }

    private void hideKeyboard(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        // peekDecorView doesn't create a decor view; without a window token there is no window to
        // hide the keyboard from.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(final AppCompatActivity activity, final View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 选择表情
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        mFlEmogi.setVisibility(View.VISIBLE);
        // Only the first call adds the fragment; later calls just make the frame visible again
        // because expressionShowFragment is no longer null.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    private int getSupportSoftInputHeight() {
        // Keyboard height is the root height minus the bottom of the visible frame, less any
        // navigation bar. Example: root 2000 px, visible bottom 1100 px and a 120 px bar give 780
        // px.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // the difference also contains the height of the soft buttons bar (if any)
        softInputHeight = softInputHeight - getSoftButtonsBarHeight();

        return softInputHeight;
    }

    private int getSoftButtonsBarHeight() {
        // The bar height is the real display height minus the usable one, e.g. 2340 - 2220 = 120
        // px; when both match, 0.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {

            return realHeight - usableHeight;

        } else {

            return 0;

        }
    }

    private boolean isKeyboardShown(View rootView) {
        // Counts the keyboard as shown when the root's bottom sits more than 100 dp below the
        // visible frame's bottom. Example: at density 3 the threshold is 300 px, so a 780 px gap
        // is a keyboard and a 90 px gap is not.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    public void expressionClick(String unicode) {
        // Both emoji callbacks act on the content editor only, inserting or deleting through the
        // library's static helpers.
        ExpressionShowFragment.input(mContentEd, unicode);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(mContentEd);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the keyword or link field closes the emoji panel; losing focus changes nothing.
        if (hasFocus) {
            mFlEmogi.setVisibility(View.INVISIBLE);
            mLlEmogi.setVisibility(View.GONE);
            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
        }
    }

    @Override
    public void onModerlChanged(int modelId, Object... datas) {
        // Only the first data element is forwarded, as obj with modelId as the what code, so
        // results are handled on the handler's thread.
        mHandler.obtainMessage(modelId, datas[0]).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK answers are applied; any other result leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_LOCATION_ACTIVITY:
                    //位置
                    String address = intent.getStringExtra("Address_Location");
                    mLocationTx.setText(address);
                    break;
                case START_THEME_ACTIVITY:
                    //主题
                    ArrayList<String> theme_name = intent.getStringArrayListExtra("Theme_Name");
                    // The trailing '#选择话题#' chip comes off before the picked topics are appended
                    // after the existing ones, and goes back on last.
                    mTopicFlowDatas.remove(mTopicFlowDatas.size() - 1);
                    for (String s : theme_name) {
                        mTopicFlowDatas.add("#" + s + "#");
                    }
                    mTopicFlowDatas.add("#选择话题#");
                    setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
                    break;
                case START_AUTHOR_ACTIVITY:
                    //作者
                    String author = intent.getStringExtra("Author_Name");
                    mAuthorTx.setText(author);
                    break;
                case START_LABEL_ACTIVITY:
                    //标签
                    mLabelIdDatas = intent.getStringArrayListExtra("Label_Id");
                    mLabelFlowDatas = intent.getStringArrayListExtra("Label_Name");

                    List<DetailBean.ResultEntity.LabelsBean> labels = new ArrayList<>();
                    for (int i = 0; i < mLabelIdDatas.size(); i++) {
                        DetailBean.ResultEntity.LabelsBean labelsBean = new DetailBean.ResultEntity.LabelsBean();
                        labelsBean.setName(mLabelFlowDatas.get(i));
                        labelsBean.setId(mLabelIdDatas.get(i));
                        labels.add(labelsBean);
                    }
                    entity.setLabels(labels);
                    setLabelFlowLayoutDatas(mLabelFlowLayout, entity.getLabels());
                    break;
                case START_SELECT_TYPE_Activity01:
                    //热点
                    String type_data1 = intent.getStringExtra("Type_Data");
                    mIsHotTx.setText(type_data1);
                    break;
                case START_SELECT_TYPE_Activity02:
                    //审核意见
                    String type_data2 = intent.getStringExtra("Type_Data");
                    mAuditOpinionTx.setText(type_data2);
                    break;
                case START_SELECT_TYPE_Activity03:
                    //置顶
                    String type_data3 = intent.getStringExtra("Type_Data");
                    mIstopTx.setText(type_data3);
                    break;
                case START_SELECT_TYPE_Activity04:
                    //展示
                    String type_data4 = intent.getStringExtra("Type_Data");
                    mIsDisplayTx.setText(type_data4);
                    break;
                case START_SELECT_TYPE_Activity05:
                    //推荐
                    String type_data5 = intent.getStringExtra("Type_Data");
                    mIsRecommendTx.setText(type_data5);
                    break;
                case START_SELECT_POSTER_ACTIVITY:

                    // A new poster replaces all images: postid and size come from the poster, both
                    // lists reset to the poster alone, dragImages gets the plus tile back, and
                    // message 1 redraws the grid.
                    Poster poster = (Poster) intent.getSerializableExtra("poster");
                    entity.setPostid(poster.id);
                    entity.setImg_width(poster.width);
                    entity.setImg_height(poster.height);
                    posterUrl = poster.imageUrl;
                    originImages.clear();
                    dragImages.clear();
                    originImages.add(posterUrl);
                    dragImages.add(posterUrl);
                    dragImages.add(getStringPath());
                    mHandler.sendEmptyMessage(1);
                    break;

            }
            // result of the picture selector
            if (requestCode == 10000) {
                // For image content, picks go into originImages before its last entry and onto
                // dragImages after the plus tile is removed. Example: origin [A, B, plus] gives
                // start 2, so C and D make [A, B, C, D, plus], while dragImages goes from [A, B,
                // plus] to [A, B, C, D] and gets the plus back below.
                int startInsertIndex = 0;
                if ("2".equals(mType)) {
                    startInsertIndex = originImages.size() - 1;
                    dragImages.remove(dragImages.size() - 1);
                }
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);
                for (LocalMedia media : selectList) {
                    // The first video found is taken, its thumbnail and duration loaded, and the
                    // method returns without touching the image lists further.
                    if (media.getMimeType().startsWith("video")) {
                        mVideoUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        loadVideoDatas();
                        return;
                    }
                    // The compressed file is used when the selector produced one, else the
                    // original path.
                    String img = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    originImages.add(startInsertIndex, img);
                    dragImages.add(img);

                    startInsertIndex++;
                }
                // Only image content gets the plus tile back and a redraw.
                if ("2".equals(mType)) {
                    dragImages.add(getStringPath());
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The cache directory is cleared on leaving, as after a successful submit.
        DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
        super.onBackPressed();
    }

    private void loadVideoDatas() {
        // Shows the delete and play icons, keeps the local thumbnail for submit to save as the
        // cover, and shows the measured duration.
        mVideoDelete.setVisibility(View.VISIBLE);
        mStartVideo.setVisibility(View.VISIBLE);

        mVideoImgCoverBitmap = BitmapUtil.getLocalVideoThumbnail(mVideoUrl);

        mVideoImg.setImageBitmap(mVideoImgCoverBitmap);
        //获取视频时长
        mDurationTx.setText(Util.stringForTime(BitmapUtil.getVideoDuration(mVideoUrl)));
    }

}
