/*
 * Loads an existing post by the id passed in the launching intent and fills an editing form with
 * its text, labels, topics, yes/no flags, media and date. It then sends the edited values back
 * through HomeController. The controller reports through onModerlChanged, which hands each payload
 * to MyHandler: code 112 carries the detail data, 114 the submit result, 100 upload progress, and
 * 1 an image-grid refresh. Submit does nothing until handleContentData has set entity, and the
 * image and video code relies on the lists and type that handleContentData creates. Child pickers
 * return through onActivityResult, keyed by the START_ request codes, while focus, touch and
 * layout listeners keep the emoji panel and soft keyboard from showing together.
 */
package com.alveren.youqu.activity;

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
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.MyCallBack;
import com.alveren.youqu.listener.OnRecyclerItemClickListener;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.DataCleanManagerUtil;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.Utils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.song.videoplayer.Util;

/**
 * 编辑文章
 */
public class EditActivity extends BaseActivity implements View.OnFocusChangeListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, IModelChangedListener {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.keyword_ed)
    EditText mKeywordEd;
    @BindView(R.id.picWidth_ed)
    EditText mPicWidthEd;
    @BindView(R.id.picHeight_ed)
    EditText mPicHeightEd;
    @BindView(R.id.link_ed)
    EditText mLinkEd;
    @BindView(R.id.board_layout)
    AutoRelativeLayout mBoardLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.isHot_tx)
    TextView mIsHotTx;
    @BindView(R.id.isDisplay_tx)
    TextView mIsDisplayTx;
    @BindView(R.id.isRecommend_tx)
    TextView mIsRecommendTx;
    @BindView(R.id.isAd_tx)
    TextView mIsAdTx;
    @BindView(R.id.istop_tx)
    TextView mIstopTx;
    @BindView(R.id.iv_emogi)
    ImageView mIvEmogi;
    @BindView(R.id.content_ed)
    ExpressionEditText mContentEd;
    @BindView(R.id.labelFlow_layout)
    FlowLayout mLabelFlowLayout;
    @BindView(R.id.topicFlow_layout)
    FlowLayout mTopicFlowLayout;
    @BindView(R.id.date_tx)
    TextView mDateTx;
    @BindView(R.id.author_tx)
    TextView mAuthorTx;
    @BindView(R.id.location_tx)
    TextView mLocationTx;
    @BindView(R.id.video_layout)
    AutoRelativeLayout mVideoLayout;
    @BindView(R.id.duration_tx)
    TextView mDurationTx;
    @BindView(R.id.video_img)
    ImageView mVideoImg;
    @BindView(R.id.video_delete)
    ImageView mVideoDelete;
    @BindView(R.id.watermark_layout)
    AutoLinearLayout mWatermarkLayout;
    @BindView(R.id.watermark_img)
    ImageView mWatermarkImg;
    @BindView(R.id.start_video)
    ImageView mStartVideo;
    @BindView(R.id.picSize_layout)
    AutoLinearLayout mPicSizeLayout;
    @BindView(R.id.rcv_img)
    RecyclerView mRcvImg;
    @BindView(R.id.link_layout)
    LinearLayout mLinkLayout;
    @BindView(R.id.fl_emogi)
    FrameLayout mFlEmogi;
    @BindView(R.id.ll_emogi)
    LinearLayout mLlEmogi;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screen apart
     * by these values, so each must stay distinct, including from the 10000 code it treats as the
     * media selector result.
     */
    private final int START_LOCATION_ACTIVITY = 1234;
    private final int START_THEME_ACTIVITY = 1235;
    private final int START_AUTHOR_ACTIVITY = 1236;
    private final int START_LABEL_ACTIVITY = 1237;
    /**
     * The five select-type codes map to hot (01), ad (02), top (03), display (04) and recommend
     * (05) in both onViewClicked and onActivityResult; the numbering does not follow the row
     * order.
     */
    private final int START_SELECT_TYPE_Activity01 = 1238;
    private final int START_SELECT_TYPE_Activity02 = 1239;
    private final int START_SELECT_TYPE_Activity03 = 1240;
    private final int START_SELECT_TYPE_Activity04 = 1241;
    private final int START_SELECT_TYPE_Activity05 = 1242;
    /**
     * Content type copied from the loaded entity: "1" requires non-empty text on submit, "2"
     * drives the image grid and "3" the video area; it stays null until the detail reply arrives.
     */
    private String mType;
    private Intent mIntent;
    private boolean keyboardShown;
    /**
     * "1" when the loaded entity's is_show equals 3, otherwise "2"; it is sent back unchanged on
     * submit.
     */
    private String mIs_show;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * True while the emoji panel was opened from the emoji button; when the keyboard hides, the
     * layout listener keeps the panel only while this is true.
     */
    private boolean isEmogiShow;
    /**
     * Last measured keyboard height in pixels; the emoji frame takes this height so the panel
     * fills exactly the keyboard's place, and an unchanged value lets the layout listener skip
     * work.
     */
    private int supportSoftInputHeight;
    /**
     * Name and id lists returned by the label picker are parallel: index i in each describes the
     * same label.
     */
    private List<String> mLabelFlowDatas = new ArrayList<>();
    private List<String> mLabelIdDatas = new ArrayList<>();
    /**
     * Topic chips stored as "#name#" strings that always end with the "#选择话题#" placeholder chip;
     * submit skips that last element.
     */
    private List<String> mTopicFlowDatas = new ArrayList<>();
    /**
     * Image order shown and dragged in the grid; its last element is the plus tile from
     * getStringPath, so the real image count is size() - 1.
     */
    private ArrayList<String> dragImages;
    /**
     * Second list handed to MyCallBack; newly picked local images are inserted just before its
     * plus-tile entry.
     */
    private ArrayList<String> originImages;
    private PostArticleImgAdapter postArticleImgAdapter;
    private ItemTouchHelper itemTouchHelper;
    private MyHandler mHandler;
    /**
     * The loaded post; null until a successful detail reply, and its labels list is swapped as
     * labels are edited.
     */
    private DetailBean.ResultEntity entity;
    private String mCoverImg;
    /**
     * Either the loaded remote video URL or a local path chosen in the selector; empty or null
     * means no video.
     */
    private String mVideoUrl;
    /**
     * Thumbnail of a newly picked local video; it stays null for the loaded remote video, in which
     * case submit sends no cover, length or size of its own.
     */
    private Bitmap mVideoImgCoverBitmap;
    private String mContentId;

    /**
     * Views are bound before initController and initView because both read bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        initController();
        initView();
        initEvent();
    }

    /**
     * The handler is created before the controller is given this listener so any callback has a
     * target; the loading indicator shown here is cleared by MyHandler on the first message of any
     * code.
     */
    private void initController() {
        mContentId = getIntent().getStringExtra("Content_Id");
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);

        showLoading();
        //获取详情
        mController.sendAsyncMessage(111, mContentId);
    }

    /**
     * Wires the image grid's tap and drag, nested scrolling of the content editor, emoji dismissal
     * on focus or touch, the video long press, and admin-only visibility.
     */
    private void initView() {
        //拖动排序
        mRcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(mRcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The plus tile is recognised by containing the glide_plus_icon_string prefix that
                // getStringPath places at its start; an invalid adapter position (-1) makes get
                // throw, and the catch drops that tap.
                try {
                    if (dragImages.get(holder.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                        //加号按钮
                        pictureSelector(mType.equals("3") ? 2 : 1);
                    }
                } catch (Exception e) {
                    //位置无效时忽略
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                // The plus tile is always the last entry, so a long press on any other position
                // starts a drag that MyCallBack carries out through itemTouchHelper.
                if (holder.getLayoutPosition() != dragImages.size() - 1) {
                    //最后一个加号按钮不需要拖动
                    itemTouchHelper.startDrag(holder);
                }
            }
        });
        //自动换行的evenText处理
        mContentEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the content editor has text to scroll, the parent is told not to
                // intercept, so a drag scrolls the editor; finger up restores interception so the
                // page scrolls again. Returning false keeps the EditText's own cursor and
                // selection handling.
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
        // The four plain fields share onFocusChange, which closes the emoji panel when any of them
        // gains focus.
        mKeywordEd.setOnFocusChangeListener(this);
        mPicWidthEd.setOnFocusChangeListener(this);
        mPicHeightEd.setOnFocusChangeListener(this);
        mLinkEd.setOnFocusChangeListener(this);
        // Any touch on the scroll view hides the keyboard; if the emoji panel is open the touch is
        // consumed to close it, so that first touch does not scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(EditActivity.this);
                if (mLlEmogi.getVisibility() == View.VISIBLE) {
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    mLlEmogi.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        mVideoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only a video URL with the remote media prefix opens ImgSelectDialog; a locally
                // picked file path falls through and returns false, leaving the long press
                // unconsumed.
                if (!StringUtil.getInstance().IsEmpty(mVideoUrl) && mVideoUrl.startsWith("http://img.media.example")) {
                    ImgSelectDialog imgSelectDialog = new ImgSelectDialog(EditActivity.this);
                    imgSelectDialog.setHeadImg(mVideoUrl, 2);
                    imgSelectDialog.show();
                    return true;
                }
                return false;
            }
        });

        // admin_type 1 from preferences shows the extra edit block; any other value also hides the
        // author row and label chips, while submit still sends the current author text and entity
        // labels.
        if (SharePreferenceUtil.getInt("admin_type") == 1) {
            findViewById(R.id.ll_edit_super_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line_author).setVisibility(View.GONE);
            findViewById(R.id.author_layout).setVisibility(View.GONE);
            findViewById(R.id.labelFlow_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_edit_super_view).setVisibility(View.GONE);
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePickerView() {
        // The chosen date is formatted with the same "yyyy-MM-dd HH:mm:ss" pattern that
        // str2TimeStamp parses on submit, so the two patterns must stay identical; the six true
        // flags show year through second.
        TimePickerView pvTime = new TimePickerBuilder(EditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = sdf.format(date);
                mDateTx.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setSubmitColor(getResources().getColor(R.color.green_text))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();
        pvTime.show();
    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.start_video, R.id.date_layout, R.id.video_delete,
            R.id.hot_layout, R.id.display_layout, R.id.recommend_layout, R.id.ad_layout, R.id.content_ed,
            R.id.top_layout, R.id.author_layout, R.id.location_layout, R.id.video_layout, R.id.iv_emogi})
    public void onViewClicked(View view) {
        // One dispatcher for every bound click target, switching on the view id.
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // Submit is ignored until handleContentData has set entity, because labels and the
                // post id come from it.
                if (entity == null) {
                    break;
                }
                String content = mContentEd.getText().toString();
                String link = mLinkEd.getText().toString().trim();

                // The placeholder label is stored in entity's own labels list, so it is filtered
                // by name here; names are joined with commas and the trailing comma dropped, e.g.
                // [A, B, placeholder] gives "A,B," then "A,B".
                String label_String = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getName()) && !entity.getLabels().get(i).getName().equals("所属标签分类")) {
                        label_String += entity.getLabels().get(i).getName() + ",";
                    }
                }
                if (label_String != null && label_String.length() > 0) {
                    label_String = label_String.substring(0, label_String.length() - 1);
                }

                // Ids are joined the same way; entries whose id is empty are skipped, and an empty
                // result stays "".
                String label_id_String = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getId())) {
                        label_id_String += entity.getLabels().get(i).getId() + ",";
                    }
                }
                if (label_id_String != null && label_id_String.length() > 0) {
                    label_id_String = label_id_String.substring(0, label_id_String.length() - 1);
                }

                // The last topic entry is the placeholder, so only the first size-1 entries are
                // joined, each with every '#' removed and no comma after index size-2;
                // ["#a#","#b#","#选择话题#"] gives "a,b", and a lone placeholder leaves "".
                String topic_String = "";
                int topicSize = mTopicFlowDatas.size();
                if (topicSize > 1) {
                    for (int i = 0; i < topicSize - 1; i++) {
                        String theme = mTopicFlowDatas.get(i).replace("#", "");
                        if (i == topicSize - 2) {
                            topic_String += theme;
                        } else {
                            topic_String += theme + ",";
                        }
                    }
                }
                // Flag rows show "是" (yes) or "否" (no); at send time yes becomes "1" and anything
                // else "2" for hot, display, recommend and top, but "0" for ad.
                String isHot = mIsHotTx.getText().toString().trim();
                String isDisplay = mIsDisplayTx.getText().toString().trim();
                String isRecommend = mIsRecommendTx.getText().toString().trim();
                String isAd = mIsAdTx.getText().toString().trim();
                String isTop = mIstopTx.getText().toString().trim();
                String author = mAuthorTx.getText().toString().trim();
                String location = mLocationTx.getText().toString().trim();

                //视频
                String videoImg = "";
                String videoLength = "";
                String picWidth_String = mPicWidthEd.getText().toString().trim();
                String picHeight_String = mPicHeightEd.getText().toString().trim();
                int picWidth = 0;
                int picHeight = 0;
                ArrayList<String> imgs = null;
                if ("2".equals(mType)) {
                    // A size under 2 means only the plus tile is left, so an image post needs at
                    // least one real image.
                    if (dragImages.size() < 2) {
                        new ToastDialog(this).show("至少一张图片");
                        return;
                    }
                    imgs = new ArrayList<>();
                    //得到图片list
                    for (int i = 0; i < dragImages.size() - 1; i++) {
                        String filePath = dragImages.get(i);
                        if (filePath.startsWith("http://img.media.example")) {
                            imgs.add(filePath);
                        } else {
                            imgs.add(BitmapUtil.encodeBase64File(Utils.getRealPathFromURI(this, Uri.parse(dragImages.get(i)))));
                        }
                    }
                    //获取原图宽度和高度
                    if (dragImages.size() > 1) {
                        // Width and height come from the first image in the current drag order,
                        // fetched or decoded in full; a null bitmap leaves both at 0.
                        String filePath = dragImages.get(0);
                        Bitmap bitmap;
                        if (filePath.startsWith("http://img.media.example")) {
                            bitmap = BitmapUtil.getUrlBitmap2(filePath);
                        } else {
                            bitmap = BitmapFactory.decodeFile(Utils.getRealPathFromURI(EditActivity.this, Uri.parse(dragImages.get(0))));
                        }
                        if (bitmap != null) {
                            picWidth = bitmap.getWidth();
                            picHeight = bitmap.getHeight();
                        }
                    }
                    // Typed width and height replace the measured ones only when both fields are
                    // filled, and both must hold integer text for parseInt.
                    if (!picWidth_String.isEmpty() && !picHeight_String.isEmpty()) {
                        picWidth = Integer.parseInt(picWidth_String);
                        picHeight = Integer.parseInt(picHeight_String);
                    }
                } else if ("3".equals(mType)) {
                    // A video post needs a URL; only a newly picked video has a cover bitmap,
                    // which is saved to the cache directory, its duration formatted with
                    // Util.stringForTime and its size read from the bitmap.
                    if (StringUtil.getInstance().IsEmpty(mVideoUrl)) {
                        new ToastDialog(EditActivity.this).show("请选择一个视频");
                        return;
                    }
                    if (mVideoImgCoverBitmap != null) {
                        videoImg = BitmapUtil.saveImageToCacheDir(EditActivity.this, mVideoImgCoverBitmap);
                        videoLength = Util.stringForTime(BitmapUtil.getVideoDuration(mVideoUrl));
                        picWidth = mVideoImgCoverBitmap.getWidth();
                        picHeight = mVideoImgCoverBitmap.getHeight();
                    }
                } else {
                    // Only type "1" insists on text; image and video posts may be submitted with
                    // empty content.
                    if ("1".equals(mType) && StringUtil.getInstance().IsEmpty(content)) {
                        new ToastDialog(EditActivity.this).show("内容不能为空");
                        return;
                    }
                }
                // Ad set to yes needs an external link before anything is sent.
                if ("是".equals(isAd) && StringUtil.getInstance().IsEmpty(link)) {
                    new ToastDialog(this).show("请输入外部链接");
                    return;
                }
                String dateTime = mDateTx.getText().toString().trim();
                // The form date becomes Unix seconds; text that does not parse gives "".
                String add_time = str2TimeStamp(dateTime);
                String ios_video_url = "";

                //提交编辑内容
                showLoading();
                // The argument order must match what the controller expects for code 113; imgs
                // stays null for non-image posts, and the loading indicator shown above is cleared
                // by MyHandler.
                mController.sendAsyncMessage(113, mContentId, content, label_String, topic_String, mKeywordEd.getText().toString().trim(),
                        "是".equals(isHot) ? "1" : "2", "是".equals(isDisplay) ? "1" : "2", "是".equals(isRecommend) ? "1" : "2", "是".equals(isAd) ? "1" : "0",
                        author, location, mIs_show, mVideoUrl, videoImg, videoLength, link, "", ios_video_url, picWidth, picHeight, add_time, imgs,
                        "", "是".equals(isTop) ? "1" : "2", entity.getPostid(), label_id_String);
                break;
            case R.id.date_layout:
                showTimePickerView();
                break;
            case R.id.video_delete:
                //删除视频
                mVideoUrl = "";
                mCoverImg = "";
                mVideoDelete.setVisibility(View.GONE);
                mStartVideo.setVisibility(View.GONE);
                mVideoImg.setImageResource(R.drawable.fb_tianjiatupian_icon);
                break;
            case R.id.hot_layout:
                // Each flag row opens SelectTypeActivity with a Select_Type mode (2 for hot,
                // display and recommend, 3 for ad, 4 for top) and its own request code, so
                // onActivityResult knows which field to fill.
                mIntent = new Intent(EditActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity01);
                break;
            case R.id.display_layout:
                mIntent = new Intent(EditActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity04);
                break;
            case R.id.recommend_layout:
                mIntent = new Intent(EditActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity05);
                break;
            case R.id.ad_layout:
                mIntent = new Intent(EditActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 3);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity02);
                break;
            case R.id.content_ed:
                // Tapping the editor marks the emoji panel closed; the keyboard then appears and
                // the layout listener reshapes the panel.
                isEmogiShow = false;
                mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                break;
            case R.id.top_layout:
                mIntent = new Intent(EditActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 4);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity03);
                break;
            case R.id.author_layout:
                mIntent = new Intent(EditActivity.this, AuthorActivity.class);
                startActivityForResult(mIntent, START_AUTHOR_ACTIVITY);
                break;
            case R.id.location_layout:
                mIntent = new Intent(EditActivity.this, LocationSelectActivity.class);
                startActivityForResult(mIntent, START_LOCATION_ACTIVITY);
                break;
            case R.id.video_layout:
                // With no video the selector opens in video mode (2); otherwise the player gets
                // cover, URL and id, plus a flag that is true when the loaded post is praised or
                // commented.
                if (StringUtil.getInstance().IsEmpty(mVideoUrl)) {
                    pictureSelector(2);
                } else {
                    //点击播放视频
                    VideoPlayActivity.startVideoPlay(EditActivity.this, mCoverImg, mVideoUrl, mVideoLayout, mContentId, entity.isIs_praise() || entity.isIs_comment());
                }
                break;
            case R.id.iv_emogi:
                //显示/隐藏表情
                if (isEmogiShow) {
                    isEmogiShow = false;
                    showKeyboard(this, mContentEd);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    mIvEmogi.setImageResource(R.drawable.fabu_jianpan_icon);
                    replaceEmogi();
                    //隐藏键盘
                    hideKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the form's date text with the picker's pattern in the default time zone and returns
     * Unix seconds as a string; in UTC "1970-01-01 00:00:10" gives "10". A parse failure returns
     * "".
     */
    private String str2TimeStamp(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return String.valueOf(sdf.parse(str).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    //选择图片或者视频
    private void pictureSelector(int type) {
        // In image mode the limit is 10 - dragImages.size(); since the list includes the plus tile
        // this caps real images at 9, e.g. 4 images plus tile (size 5) allows 5 more. Video mode
        // allows one pick.
        if (type == 1) {
            PictureSelectorUtil.showPublishPictureSelector(this, type, 10 - dragImages.size());
        } else {
            PictureSelectorUtil.showPublishPictureSelector(this, type, 1);
        }
    }

    /**
     * Builds the plus-tile entry from glide_plus_icon_string, the package name and a fixed
     * resource segment; onItemClick detects the tile by that prefix and onActivityResult
     * re-appends this same string.
     */
    private String getStringPath() {
        return getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(this).packageName + "/mipmap/2131165640";
    }

    /**
     * Mutates the given list: removes the first placeholder, then appends a fresh one at the end,
     * so repeated calls on the same list leave exactly one placeholder, last. Chips are cleared
     * from and drawn into the label flow, which every caller passes as mFlowLayout.
     */
    private void setLabelFlowLayoutDatas(FlowLayout mFlowLayout, List<DetailBean.ResultEntity.LabelsBean> datas01) {
        for (int j = 0; j < datas01.size(); j++) {
            if (datas01.get(j).getName().equals("所属标签分类")) {
                datas01.remove(j);
                break;
            }
        }
        DetailBean.ResultEntity.LabelsBean bean01 = new DetailBean.ResultEntity.LabelsBean();
        bean01.setName("所属标签分类");
        datas01.add(bean01);

        mLabelFlowLayout.removeAllViews();
        //加载标签
        for (int i = 0; i < datas01.size(); i++) {
            // Each chip is inflated with fixed margins (0 left, 15 right, 10 top, 15 bottom, in
            // pixels).
            View view = getLayoutInflater().inflate(R.layout.label_flow_textview, mFlowLayout, false);
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            mp.leftMargin = 0;
            mp.rightMargin = 15;
            mp.topMargin = 10;
            mp.bottomMargin = 15;
            view.setLayoutParams(mp);
            mFlowLayout.addView(view);

            TextView titleText = view.findViewById(R.id.label_tx);
            ImageView labelImg = view.findViewById(R.id.label_img);
            titleText.setText(datas01.get(i).getName());
            final int finalI = i;
            // The placeholder chip is grey with no delete button; tapping it opens
            // LabelSelectActivity with the ids of every current label so they arrive preselected.
            if ("所属标签分类".equals(datas01.get(i).getName())) {
                labelImg.setImageResource(R.drawable.fb_biaoqianfenlei_icon);
                titleText.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> label_list_Ids = new ArrayList<>();
                        for (int i = 0; i < entity.getLabels().size(); i++) {
                            label_list_Ids.add(entity.getLabels().get(i).getId());
                        }
                        mIntent = new Intent(EditActivity.this, LabelSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Label_Ids_List", label_list_Ids);
                        startActivityForResult(mIntent, START_LABEL_ACTIVITY);
                    }
                });
            } else {
                labelImg.setImageResource(R.drawable.fb_biaoqianfenleifh_icon);
                titleText.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                // finalI captures this chip's index; deleting removes that entry from the same
                // list and redraws, which recaptures fresh indices for the remaining chips.
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(finalI, 1, datas01);
                    }
                });
            }
        }
    }

    /**
     * Same chip pattern for topics; the placeholder opens ThemeSelectActivity with the whole topic
     * list, '#' marks and placeholder included, and the cast holds because the field is created as
     * an ArrayList.
     */
    private void setTopicFlowLayoutDatas(FlowLayout mFlowLayout, List<String> datas01) {
        mTopicFlowLayout.removeAllViews();
        //加载话题
        for (int i = 0; i < datas01.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.flow_textview, mFlowLayout, false);
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            mp.leftMargin = 0;
            mp.rightMargin = 15;
            mp.topMargin = 10;
            mp.bottomMargin = 15;
            view.setLayoutParams(mp);
            mFlowLayout.addView(view);

            TextView titleText = view.findViewById(R.id.theme_tx);
            titleText.setText(datas01.get(i));
            final int finalI = i;
            if ("#选择话题#".equals(datas01.get(i))) {
                titleText.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(EditActivity.this, ThemeSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Topic_Datas_List", (ArrayList<String>) mTopicFlowDatas);
                        startActivityForResult(mIntent, START_THEME_ACTIVITY);
                    }
                });
            } else {
                titleText.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(finalI, 2, null);
                    }
                });
            }
        }
    }

    /**
     * Type 1 removes a label (bounds-checked) and redraws, which re-adds the placeholder; type 2
     * removes a topic, re-adds the placeholder if none remains, and redraws. Placeholder chips
     * have no delete button, so the index always names a real entry.
     */
    private void removeDatas(int i, int type, List<DetailBean.ResultEntity.LabelsBean> datas01) {
        if (type == 1) {
            if (datas01.size() > i) {
                datas01.remove(i);
            }
            setLabelFlowLayoutDatas(mLabelFlowLayout, datas01);
        } else {
            mTopicFlowDatas.remove(i);
            boolean add = true;
            for (String string : mTopicFlowDatas) {
                if ("#选择话题#".equals(string)) {
                    add = false;
                }
            }
            if (add) {
                mTopicFlowDatas.add("#选择话题#");
            }
            setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
        }
    }

    /**
     * A null reply shows a network error toast; a non-success code shows the server message. On
     * success the form is filled from the first result.
     */
    private void handleContentData(HomeIndexBean baseData) {
        if (baseData == null) {
            new ToastDialog(EditActivity.this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if ("success".equals(baseData.getCode())) {
            List<DetailBean.ResultEntity> datas = baseData.getResult();
            entity = datas.get(0);
            // is_show 3 maps to "1" and any other value to "2".
            if (3 == entity.getIs_show()) {
                mIs_show = "1";
            } else {
                mIs_show = "2";
            }

            // Null labels are replaced by an empty list stored back into entity, so entity and the
            // chips share one list object; the placeholder appended into it is why submit filters
            // labels by name.
            List<DetailBean.ResultEntity.LabelsBean> datas01 = new ArrayList<>();
            if (entity.getLabels() != null) {
                datas01 = entity.getLabels();
            }
            entity.setLabels(datas01);
            setLabelFlowLayoutDatas(mLabelFlowLayout, datas01);

            mContentEd.setText(entity.getContent());
            mKeywordEd.setText(entity.getKeywords());
            // Topics are rebuilt from the entity, each wrapped in '#', with the placeholder
            // appended last.
            mTopicFlowDatas.clear();
            for (DetailBean.ResultEntity.TopicListEntity topicListBean : entity.getTopic_list()) {
                mTopicFlowDatas.add("#" + topicListBean.getTopic_name() + "#");
            }
            mTopicFlowDatas.add("#选择话题#");
            setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
            mType = entity.getContent_type();
            switch (mType) {
                case "1":
                    mWatermarkLayout.setVisibility(View.GONE);
                    break;
                case "2":
                    //图文
                    mPicSizeLayout.setVisibility(View.VISIBLE);
                    mRcvImg.setVisibility(View.VISIBLE);
                    // originImages gets every image URL followed by the plus tile; dragImages is a
                    // separate list with the same entries, owned by the adapter, and MyCallBack
                    // gets both. The grid uses three vertical columns.
                    List<DetailBean.ResultEntity.ImagesListEntity> listEntities = entity.getImages_list();
                    originImages = new ArrayList<>();
                    dragImages = new ArrayList<>();
                    for (DetailBean.ResultEntity.ImagesListEntity imagesListEntity : listEntities) {
                        originImages.add(imagesListEntity.getImg_url());
                    }
                    String mPlusString = getStringPath();
                    originImages.add(mPlusString);
                    dragImages.addAll(originImages);
                    postArticleImgAdapter = new PostArticleImgAdapter(EditActivity.this, dragImages);
                    mRcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    mRcvImg.setAdapter(postArticleImgAdapter);
                    //实现拖动排序
                    MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);
                    itemTouchHelper = new ItemTouchHelper(myCallBack);
                    itemTouchHelper.attachToRecyclerView(mRcvImg);
                    break;
                case "3":
                    //视频
                    mVideoUrl = entity.getVideo_url();
                    mCoverImg = entity.getVideo_img();
                    mVideoLayout.setVisibility(View.VISIBLE);
                    Glide.with(EditActivity.this).load(entity.getVideo_img()).into(mVideoImg);
                    int video_width = entity.getImg_width();
                    int video_height = entity.getImg_height();
                    if (video_width > video_height) {
                        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 200), DensityUtil.dip2px(this, 150));
                        mVideoLayout.setLayoutParams(layoutParams);
                    } else if (video_width < video_height) {
                        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 120), DensityUtil.dip2px(this, 200));
                        mVideoLayout.setLayoutParams(layoutParams);
                    } else {
                        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 180), DensityUtil.dip2px(this, 180));
                        mVideoLayout.setLayoutParams(layoutParams);
                    }
                    mDurationTx.setText(entity.getVideo_lang());
                    break;
                default:
                    break;
            }
            // A flag value of 1 shows the yes text, anything else the no text; the link row is
            // visible only for ad_type 1.
            mIsHotTx.setText(entity.getIs_hot() == 1 ? "是" : "否");
            mIsDisplayTx.setText(entity.getIs_display() == 1 ? "是" : "否");
            mIsRecommendTx.setText(entity.getIs_recommend() == 1 ? "是" : "否");
            mIstopTx.setText(entity.getIs_stick() == 1 ? "是" : "否");
            mIsAdTx.setText(entity.getAd_type() == 1 ? "是" : "否");
            mLinkEd.setText(entity.getLinks());
            mLinkLayout.setVisibility(entity.getAd_type() == 1 ? View.VISIBLE : View.GONE);
            mAuthorTx.setText(entity.getName());
            mLocationTx.setText(entity.getLocation());
            // add_time holds Unix seconds, multiplied by 1000 for milliseconds and formatted with
            // the shared pattern; in UTC "10" shows "1970-01-01 00:00:10". Long.valueOf needs
            // numeric text.
            String add_time = entity.getAdd_time();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sd = sdf.format(new Date(Long.valueOf(add_time) * 1000));
            mDateTx.setText(sd);
            // A zero size leaves the field empty, so submit falls back to the measured or cover
            // size.
            if (entity.getImg_width() != 0) {
                mPicWidthEd.setText(entity.getImg_width() + "");
            }
            if (entity.getImg_height() != 0) {
                mPicHeightEd.setText(entity.getImg_height() + "");
            }
        } else {
            new ToastDialog(EditActivity.this).showErrorMsg(baseData.getMsg());
        }
    }

    /**
     * A null reply is ignored without a toast. On success the cache directory is cleared, true is
     * posted under "onAutoRefresh_Tag" for EventBus subscribers, the message shown and the screen
     * finished.
     */
    private void handleResult(Bean baseData) {
        if (baseData == null) {
            return;
        }
        if ("success".equals(baseData.getCode())) {
            //清理缓存
            DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
            EventBus.getDefault().post(true, "onAutoRefresh_Tag");
            //成功
            new ToastDialog(EditActivity.this).showCorrectMsg(baseData.getMsg());
            finish();
        } else {
            new ToastDialog(EditActivity.this).showErrorMsg(baseData.getMsg());
        }
    }

    private void initEvent() {
        setRootOnTouchListener();
        setListenerToRootView();
    }

    /**
     * 设置根布局监听，用于Emogi布局显示回切键盘显示的临界状态
     */
    private void setListenerToRootView() {
        // On each global layout: if one of the four plain fields has focus, the emoji area is
        // hidden outright. Otherwise, with the keyboard up and an unchanged height while the panel
        // shows, nothing happens; else the frame is resized to the keyboard height, left invisible
        // inside a visible panel, and the listener detached while resizing and reattached after.
        // With the keyboard down the panel collapses unless the emoji button opened it.
        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mKeywordEd.hasFocus() || mPicWidthEd.hasFocus() || mPicHeightEd.hasFocus() || mLinkEd.hasFocus()) {
                    mFlEmogi.setVisibility(View.INVISIBLE);
                    mLlEmogi.setVisibility(View.GONE);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    keyboardShown = isKeyboardShown(mBoardLayout);
                    if (mFlEmogi != null && mLlEmogi != null) {
                        // 解决软键盘回切显示不正确的bug
                        if (keyboardShown) {
                            if (mLlEmogi.getVisibility() == View.VISIBLE) {
                                if (supportSoftInputHeight == getSupportSoftInputHeight()) {
                                    //键盘高度没变则不处理
                                    return;
                                }
                            }
                            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                            //键盘显示时表情面板占位为键盘高度
                            isEmogiShow = false;
                            mBoardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            ViewGroup.LayoutParams layoutParams = mFlEmogi.getLayoutParams();
                            // Giving the frame the keyboard's height keeps the content in place
                            // when switching between keyboard and emoji grid.
                            layoutParams.height = supportSoftInputHeight;
                            mFlEmogi.requestLayout();
                            mFlEmogi.setVisibility(View.INVISIBLE);
                            mLlEmogi.setVisibility(View.VISIBLE);
                            mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        } else {
                            //键盘隐藏
                            if (!isEmogiShow) {
                                mFlEmogi.setVisibility(View.INVISIBLE);
                                mLlEmogi.setVisibility(View.GONE);
                                mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置根布局的点击事件，用于点击空白处隐藏键盘
     */
    private void setRootOnTouchListener() {
        // Returning false lets the touch continue to child views after the keyboard is hidden.
        mBoardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(EditActivity.this);
                return false;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        // peekDecorView returns the decor only if it already exists; with no decor or window token
        // the call does nothing.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Marks the panel shown and reveals the frame; the fragment transaction runs only while the
     * field is null, so later calls only change visibility.
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        mFlEmogi.setVisibility(View.VISIBLE);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    /**
     * 获取软键盘高度
     */
    private int getSupportSoftInputHeight() {
        // Keyboard height is the root view's height minus the bottom of the visible frame minus
        // the navigation bar; e.g. root 2340, visible bottom 1400, bar 0 gives 940 pixels.
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软键盘的高度，减去底部虚拟按键栏的高度
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();

        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    private int getSoftButtonsBarHeight() {
        // The bar height is the real display height minus the usable height, e.g. 2340 - 2214 =
        // 126; it is 0 when the real height is not larger.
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

    /**
     * 判断软键盘是否存在
     */
    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as shown when the root's bottom exceeds the visible frame's bottom
        // by more than 100 dp; at density 3 the threshold is 300 pixels, so a 126-pixel bar alone
        // does not count.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    protected void onPause() {
        // Leaving the screen hides the keyboard and collapses the emoji area so it is not left
        // open on return.
        super.onPause();
        hideKeyboard(this);
        mFlEmogi.setVisibility(View.INVISIBLE);
        mLlEmogi.setVisibility(View.GONE);
    }

    /**
     * Compares laid-out text height with the visible height inside the compound paddings: layout
     * 800 and visible 500 give a difference of 300, so scrollY 0 returns true (0 < 299). Equal
     * heights return false, and shorter content gives a negative difference that is false at
     * scrollY 0.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void expressionClick(String emogiName) {
        // Inserts the named emoji into the content editor through the expression library.
        ExpressionShowFragment.input(mContentEd, emogiName);
    }

    @Override
    public void expressionDeleteClick(View v) {
        // Deletes backwards in the content editor through the library, so an emoji is removed as a
        // unit by its handling.
        ExpressionShowFragment.delete(mContentEd);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters: the emoji area is collapsed and its icon restored; losing
        // focus changes nothing.
        if (hasFocus) {
            mFlEmogi.setVisibility(View.INVISIBLE);
            mLlEmogi.setVisibility(View.GONE);
            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult:requestCode=" + requestCode + " resultCode=" + resultCode);
        // Cancelled or failed results return before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_SELECT_TYPE_Activity01:
                // Each select code copies the returned "Type_Data" text into its flag row; the ad
                // result also shows or hides the link row.
                String type01 = data.getStringExtra("Type_Data");
                mIsHotTx.setText(type01);
                break;
            case START_SELECT_TYPE_Activity02:
                String type02 = data.getStringExtra("Type_Data");
                mIsAdTx.setText(type02);
                if ("是".equals(type02)) {
                    mLinkLayout.setVisibility(View.VISIBLE);
                } else {
                    mLinkLayout.setVisibility(View.GONE);
                }
                break;
            case START_SELECT_TYPE_Activity03:
                String type03 = data.getStringExtra("Type_Data");
                mIstopTx.setText(type03);
                break;
            case START_SELECT_TYPE_Activity04:
                String type04 = data.getStringExtra("Type_Data");
                mIsDisplayTx.setText(type04);
                break;
            case START_SELECT_TYPE_Activity05:
                String type05 = data.getStringExtra("Type_Data");
                mIsRecommendTx.setText(type05);
                break;
            case START_LABEL_ACTIVITY:
                // Returned id and name lists are paired by index, with the id list's size driving
                // the loop, e.g. ids ["7","9"] and names ["A","B"] make two labels; the new list
                // replaces entity's labels and redraw re-appends the placeholder.
                mLabelIdDatas = data.getStringArrayListExtra("Label_Id");
                mLabelFlowDatas = data.getStringArrayListExtra("Label_Name");
                List<DetailBean.ResultEntity.LabelsBean> label_datas = new ArrayList<>();
                for (int i = 0; i < mLabelIdDatas.size(); i++) {
                    DetailBean.ResultEntity.LabelsBean homeBean = new DetailBean.ResultEntity.LabelsBean();
                    homeBean.setName(mLabelFlowDatas.get(i));
                    homeBean.setId(mLabelIdDatas.get(i));
                    label_datas.add(homeBean);
                }
                entity.setLabels(label_datas);
                setLabelFlowLayoutDatas(mLabelFlowLayout, entity.getLabels());
                break;
            case START_THEME_ACTIVITY:
                // The trailing placeholder is removed, the returned names are appended wrapped in
                // '#' after the existing topics without duplicate checks, and the placeholder is
                // put back last.
                List<String> color_datas01 = data.getStringArrayListExtra("Theme_Name");
                mTopicFlowDatas.remove(mTopicFlowDatas.size() - 1);
                for (String string : color_datas01) {
                    mTopicFlowDatas.add("#" + string + "#");
                }
                mTopicFlowDatas.add("#选择话题#");
                setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
                break;
            case START_AUTHOR_ACTIVITY:
                String where = data.getStringExtra("Author_Name");
                mAuthorTx.setText(where);
                break;
            case START_LOCATION_ACTIVITY:
                String location = data.getStringExtra("Address_Location");
                mLocationTx.setText(location);
                break;
            case 10000:
                //选择结果回调
                int position = 0;
                String localPath;
                if ("2".equals(mType)) {
                    position = originImages.size() - 1;
                    dragImages.remove(dragImages.size() - 1);
                }
                for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                    // The first video in the result is loaded and ends the method, so images after
                    // it are ignored; a compressed path is preferred when present.
                    if (media.getMimeType().startsWith("video")) {
                        mVideoUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        loadVideoDatas();
                        return;
                    } else {
                        localPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        originImages.add(position++, localPath);
                        dragImages.add(localPath);
                    }
                }
                if ("2".equals(mType)) {
                    //重新添加末尾的加号按钮
                    dragImages.add(getStringPath());
                    // Message 1 makes MyHandler hide the loading indicator and refresh the grid
                    // adapter.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the delete and play icons, keeps the local thumbnail for submit, and shows the
     * formatted duration.
     */
    private void loadVideoDatas() {
        mVideoDelete.setVisibility(View.VISIBLE);
        mStartVideo.setVisibility(View.VISIBLE);
        mVideoImgCoverBitmap = BitmapUtil.getLocalVideoThumbnail(mVideoUrl);
        mVideoImg.setImageBitmap(mVideoImgCoverBitmap);
        mDurationTx.setText(Util.stringForTime(BitmapUtil.getVideoDuration(mVideoUrl)));
    }

    @Override
    public void onModerlChanged(int eventCode, Object... object) {
        // Only the first payload is forwarded, with the event code as message what; the handler
        // was created during onCreate, so it runs on that thread's looper.
        mHandler.obtainMessage(eventCode, object[0]).sendToTarget();
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished screen alive, and drops
     * messages once the activity is destroyed.
     */
    static class MyHandler extends Handler {
        WeakReference<EditActivity> activity;

        public MyHandler(EditActivity activity) {
            this.activity = new WeakReference<EditActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity == null) {
                return;
            }
            EditActivity theActivity = activity.get();
            if (theActivity == null || theActivity.isDestroyed()) {
                return;
            }
            // Every message clears the loading indicator first; code 100 then shows a progress
            // text again.
            theActivity.hideLoading();
            switch (msg.what) {
                case 100:
                    // Code 100 expects an Integer percent in obj, shown after the progress label.
                    theActivity.showLoadProgress("发布中" + (int) msg.obj + "%");
                    break;
                case 112:
                    theActivity.handleContentData((HomeIndexBean) msg.obj);
                    break;
                case 1:
                    theActivity.hideLoading();
                    theActivity.postArticleImgAdapter.notifyDataSetChanged();
                    break;
                case 114:
                    theActivity.handleResult((Bean) msg.obj);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with back also clears the cache directory, as a successful submit does.
        DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
        super.onBackPressed();
    }
}
