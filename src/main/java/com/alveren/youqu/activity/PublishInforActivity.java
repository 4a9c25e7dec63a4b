/*
 * Composes and submits a post that is plain text, a set of images, a single poster image or a
 * video, plus topics, labels, location, author, date and admin-only flags. initData reads the
 * intent extras into the image lists, poster and video path, and initView builds the image grid
 * and the topic and label chips. initController asks the controllers for author names and, when a
 * content id is given, for an existing post to edit. Picker screens report back through
 * onActivityResult. The submit button checks the input, runs a blocking duplicate check, then
 * Base64-encodes images or watermarks the video with FFmpeg before publicContent sends everything
 * as task 31. Controller results come back through onModerlChanged into MyHandler on the main
 * thread.
 */
package com.alveren.youqu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import codepig.ffmpegcldemo.FFmpegKit;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hys.utils.AppUtils;
import com.hys.utils.InitCacheFileUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.PostArticleImgAdapter;
import com.alveren.youqu.bean.AuthorBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.MyCallBack;
import com.alveren.youqu.listener.OnRecyclerItemClickListener;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.ADialogUtil;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.DataCleanManagerUtil;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.util.VideoAndImageWatermarkUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.song.videoplayer.Util;

/**
 * Acts as the controllers' result listener (onModerlChanged) and as the click target for the
 * expression panel's expression and delete callbacks.
 */
public class PublishInforActivity extends BaseActivity implements IModelChangedListener, View.OnFocusChangeListener
        , ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    private static final int REQUEST_IMAGE2 = 1002;
    public static final int REQUEST_IMAGE = 1003;
    public static final int IMAGE_SIZE = 9;
    @BindView(R.id.title_tx)
    TextView titleTx;
    @BindView(R.id.content_tv)
    ExpressionEditText mContentTv;
    @BindView(R.id.watermark_img)
    ImageView mWatermarkImg;
    @BindView(R.id.rcv_img)
    RecyclerView mRcvImg;
    @BindView(R.id.video_img)
    ImageView mVideoImg;
    @BindView(R.id.duration_tx)
    TextView mDurationTx;
    @BindView(R.id.video_layout)
    AutoRelativeLayout mVideoLayout;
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
    @BindView(R.id.keyword_ed)
    EditText mKeywordEd;
    @BindView(R.id.picWidth_ed)
    EditText mPicWidthEd;
    @BindView(R.id.picHeight_ed)
    EditText mPicHeightEd;
    @BindView(R.id.picSize_layout)
    AutoLinearLayout mPicSizeLayout;
    @BindView(R.id.link_ed)
    EditText mLinkEd;
    @BindView(R.id.link_layout)
    LinearLayout mLinkLayout;
    @BindView(R.id.author_tx)
    TextView mAuthorTx;
    @BindView(R.id.location_tx)
    TextView mLocationTx;
    @BindView(R.id.date_tx)
    TextView mDateTx;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.labelFlow_layout)
    FlowLayout mLabelLayout;
    @BindView(R.id.board_layout)
    AutoRelativeLayout mBoardLayout;
    @BindView(R.id.up_cancel_btn)
    Button upCancelBtn;
    @BindView(R.id.up_content)
    TextView upContent;
    @BindView(R.id.up_cancel_layout)
    AutoRelativeLayout upCancelLayout;
    @BindView(R.id.btn_cancel_layout)
    LinearLayout btnCancelLayout;

    /**
     * Post type sent with task 31, set on submit: "1" for text only, "2" for images or a poster,
     * "3" for a video.
     */
    String mContentType;
    private Context mContext;
    private Intent mIntent;
    private Bitmap mVideoFirstFrame;  //视频第一帧的图片的bitmap

    /**
     * Request codes for startActivityForResult. onActivityResult matches each one to its picker:
     * location, topics, author, labels, and the five SelectTypeActivity flags (01 hot, 04 display,
     * 05 recommend, 02 ad, 03 top).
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

    /**
     * Filled by handleAuthorRand from the author task result. It stays null until that result
     * arrives, and setRandomAuthorName does nothing until then.
     */
    private List<AuthorBean.ResultEntity> mAuthorList;
    /**
     * Paths shown in the image grid, and the list the adapter and drag callback are built on. When
     * it holds picked images, its last entry is the plus tile from getStringPath.
     */
    private ArrayList<String> dragImages = new ArrayList<>();
    /**
     * The same images as dragImages, kept in a second list that is also handed to the drag
     * callback. New picks are inserted just before its trailing plus tile.
     */
    private ArrayList<String> originImages;
    private String mAddressLocation;
    private String mThemeName;
    private ItemTouchHelper itemTouchHelper;
    private PostArticleImgAdapter postArticleImgAdapter;
    private int mImgWidth;
    private int mImgHeight;
    private Poster poster;
    private MyHandler mHandler;
    private String mVideoUrl;
    /**
     * Output file for the watermarked video. It sits under the cache folder that cleanCustomCache
     * empties on back and after a successful publish.
     */
    private String mMarkVideoPath = Constants.CACHE_PATH + File.separator + "tiantian.mp4";
    public static final String FILE_DIR_NAME = "com.alveren.youqu";
    public static final String FILE_IMG_NAME = "TT";

    /**
     * Label names and ids are parallel lists, and removeDatas removes the same index from both.
     * The names list also ends with the "所属标签分类" chip, which has no id.
     */
    private List<String> mLabelName = new ArrayList<>();
    private List<String> mLabelId = new ArrayList<>();
    /**
     * Holds at most three "#name#" topics and ends with the "#选择话题#" button while fewer than three
     * are present.
     */
    private List<String> mTopicFlowDatas = new ArrayList<>();

    /**
     * Set by publicContent. It is true when a video path or at least one encoded image is being
     * sent, and it then shows the upload cancel button.
     */
    private boolean mHasVideo = false;
    /**
     * Set when the user cancels an upload. MyHandler case 32 then drops the next publish result
     * once and clears the flag.
     */
    private boolean mHasCancel = false;
    /**
     * Result of checkContentDuplicate (0 new, 1 similar). It is kept in a field so the FFmpeg end
     * callback can still pass it to publicContent.
     */
    private int isContentDuplicate = 0;


    private void setCancel(boolean b) {
        this.mHasCancel = b;
    }

    public boolean hasVideo() {
        return mHasVideo;
    }

    public boolean hasCancel() {
        return mHasCancel;
    }

    /**
     * Shows the cancel-button row. Only MyHandler case 4 calls it, which publicContent posts when
     * media is being uploaded.
     */
    public void cancel() {
        btnCancelLayout.setVisibility(View.VISIBLE);
    }

    public void setGone() {
        upCancelLayout.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread, so the progress text can be set from any thread.
     */
    public void showProgress(String progressText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upCancelLayout.setVisibility(View.VISIBLE);
                upContent.setText(progressText);
            }
        });
    }

    /**
     * A null result is ignored. A code other than "success" shows the server message as an error.
     * On success the cache folder, including any watermarked video, is emptied before the screen
     * closes.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        new ToastDialog(this).showCorrectMsg(bean.getMsg());
        DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
        finish();
    }

    /**
     * Only a "success" result replaces the author list. Failures keep whatever list was loaded
     * before.
     */
    private void handleAuthorRand(AuthorBean objt) {
        if (objt == null) {
            return;
        }
        if (!"success".equals(objt.getCode())) {
            return;
        }
        mAuthorList = objt.getResult();
    }

    /**
     * Picks a uniform index in [0, size). For example, with 4 authors nextInt(4) gives 0..3.
     */
    private void setRandomAuthorName() {
        if (mAuthorList == null || mAuthorList.isEmpty()) {
            return;
        }
        Random random = new Random();
        int randomIndex = random.nextInt(mAuthorList.size());
        mAuthorTx.setText(mAuthorList.get(randomIndex).getName());
    }

    /**
     * The list is stored under "img", the key initData reads into originImages.
     */
    public static void startPostActivity(Context from, ArrayList<String> imgUrl) {
        Intent intent = new Intent(from, PublishInforActivity.class);
        intent.putStringArrayListExtra("img", imgUrl);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info);
        // Views must be bound first: initData already touches mRcvImg and the layouts. initView
        // then builds the adapter on the dragImages list that initData prepared. initController
        // creates mHandler before any controller result can be forwarded to it.
        ButterKnife.bind(this);
        initData();
        initView();
        initController();
        initEvent();
    }

    /**
     * MyHandler is created on the main thread, so onModerlChanged delivers every controller result
     * on that thread.
     */
    private void initController() {
        mHandler = new MyHandler(PublishInforActivity.this);
        mController = new PublishInforController(this);
        mController.setListener(this);
        //作者姓名随机获取
        mController.sendAsyncMessage(37);

        // A non-empty "Content_Id" turns the screen into edit mode. The loaded post is applied by
        // handleContentData when MyHandler receives what 112.
        String contentId = getIntent().getStringExtra("Content_Id");
        if (!StringUtil.getInstance().IsEmpty(contentId)) {
            HomeController mHomeController = new HomeController(this);
            mHomeController.setListener(this);
            mHomeController.sendAsyncMessage(111, contentId); //contentId传值标识为编辑数据
        }
    }


    /**
     * Called before initView, so the lists chosen here are the ones the grid adapter is built on.
     */
    private void initData() {
        originImages = getIntent().getStringArrayListExtra("img");
        mVideoUrl = getIntent().getStringExtra("Video_Url");  //视频播放地址
        poster = (Poster) getIntent().getSerializableExtra("poster");
        mContext = getApplicationContext();
        InitCacheFileUtils.initImgDir(FILE_DIR_NAME, FILE_IMG_NAME);
        //图片、视频、海报都没有时隐藏水印开关
        if (originImages == null && mVideoUrl == null && poster == null) {
            findViewById(R.id.watermark_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.watermark_layout).setVisibility(View.VISIBLE);
        }
        // Without picked images the grid is hidden and dragImages keeps its empty initial list,
        // which lets submit treat the post as text or video.
        if (originImages == null) {
            mRcvImg.setVisibility(View.GONE);
        } else {
            String str = getStringPath();
            dragImages = new ArrayList<>();
            // The plus tile is appended to originImages as well. For example, ["a","b"] becomes
            // ["a","b",plus] in both lists.
            originImages.add(str);
            dragImages.addAll(originImages);
        }
        // A poster replaces any images: both lists then hold only the poster image, with no plus
        // tile.
        if (poster != null) {
            originImages = new ArrayList<>();
            dragImages = new ArrayList<>();
            originImages.add(poster.imageUrl);
            dragImages.addAll(originImages);
            mRcvImg.setVisibility(View.VISIBLE);
        }
        // Read once here and again after a video is picked in onActivityResult.
        loadVideoDatas();
    }

    /**
     * 获取视频相关数据
     */
    private void loadVideoDatas() {
        // Without a video path the preview is hidden. Otherwise the first frame, duration and size
        // are read from the local file.
        if (mVideoUrl == null) {
            mVideoLayout.setVisibility(View.GONE);
        } else {
            LogUtil.d(TAG, "mVideoUrl:" + mVideoUrl);
            mVideoFirstFrame = BitmapUtil.getLocalVideoThumbnail(mVideoUrl);
            mVideoImg.setImageBitmap(mVideoFirstFrame);
            long duration = BitmapUtil.getVideoDuration(mVideoUrl);
            String time = Util.stringForTime(duration);
            mDurationTx.setText(time);
            // The video's own size goes into mImgWidth/mImgHeight. publicContent sends these
            // unless the admin width and height fields override them.
            mImgWidth = BitmapUtil.getVideoWidth(mVideoUrl);
            mImgHeight = BitmapUtil.getVideoHeight(mVideoUrl);
        }
    }


    private void initView() {
        // setOnClickListener makes the view clickable even with a null listener, so the progress
        // overlay takes in touches and nothing beneath it can be pressed.
        upCancelLayout.setOnClickListener(null);
        upCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag makes MyHandler case 32 ignore the result of the request being
                // cancelled here.
                setCancel(true);
                upCancelLayout.setVisibility(View.GONE);
                btnCancelLayout.setVisibility(View.GONE);
                // Cancels OkHttp requests carrying the "NET_TAG" tag.
                OkHttpUtils.getInstance().cancelTag("NET_TAG");
                ToastDialog toastDialog = new ToastDialog(PublishInforActivity.this);
                toastDialog.showCorrectMsg("取消成功");
            }
        });

        // The adapter and the drag callback share the dragImages list itself. In-place changes to
        // it (in onActivityResult) become visible after notifyDataSetChanged.
        postArticleImgAdapter = new PostArticleImgAdapter(PublishInforActivity.this, dragImages);
        mRcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRcvImg.setAdapter(postArticleImgAdapter);

        MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);

        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(mRcvImg);

        /**
         * 给item添加点击事件
         */
        mRcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(mRcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                try {
                    LogUtil.d(TAG, "dragImages.size():" + dragImages.size());
                    // The dragImages field is read at click time, so lists replaced later by
                    // handleContentData are still seen. Only the plus tile's path contains the
                    // glide_plus_icon_string prefix, so only it opens the picker. An invalid
                    // position (-1) throws and is swallowed by the catch.
                    if (dragImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                        // When the grid holds only the plus tile, the picker is opened with 2 as
                        // spanCount, otherwise with 1.
                        pictureSelector(dragImages.size() == 1 ? 2 : 1);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position is the plus tile and cannot be dragged.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    //不是最后一个才能拖拽
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
            }

            @Override
            public void dragState(boolean start) {
            }

            @Override
            public void clearView() {
            }
        });

        // Only admin_type 1 shows the admin sections: the date, hot/display/recommend/ad/top
        // flags, author, labels and picture size fields.
        int type = SharePreferenceUtil.getInt("admin_type");
        if (type == 1) { //管理员
            //时间初始设为当前时间
            if (StringUtils.isEmpty(mDateTx.getText())) {
                mDateTx.setText(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            }
            findViewById(R.id.is_admin_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.author_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.labelFlow_layout).setVisibility(View.VISIBLE);
            mPicSizeLayout.setVisibility(View.VISIBLE);
            mAuthorTx.setText(SharePreferenceUtil.getString("name"));
            //labelFlow_layout标签分类
            mLabelName.add("所属标签分类");
            setLabelFlowLayoutDatas(mLabelLayout, mLabelName);
        } else {
            findViewById(R.id.is_admin_layout).setVisibility(View.GONE);
            findViewById(R.id.author_layout).setVisibility(View.GONE);
            findViewById(R.id.labelFlow_layout).setVisibility(View.GONE);
            mPicSizeLayout.setVisibility(View.GONE);
        }

        mTopicFlowDatas.add("#选择话题#");
        setFlowLayoutDatas(mFlowLayout, mTopicFlowDatas);

        // While the content field can still scroll, the parent is asked not to intercept, so a
        // drag scrolls the text instead of the outer layout. The request is released on ACTION_UP.
        // Returning false lets the EditText handle the touch normally.
        mContentTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.content_tv) {
                    if (canVerticalScroll(mContentTv)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // These four plain fields share onFocusChange, so focusing any of them closes the
        // expression panel.
        mKeywordEd.setOnFocusChangeListener(this);
        mPicWidthEd.setOnFocusChangeListener(this);
        mPicHeightEd.setOnFocusChangeListener(this);
        mLinkEd.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters. The panel is collapsed and the button shows the expression
        // icon again.
        if (hasFocus) {
            mFlEmogi.setVisibility(View.INVISIBLE);
            mLlEmogi.setVisibility(View.GONE);
            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
        }
    }


    @OnClick({R.id.content_tv, R.id.back_btn, R.id.watermark_layout, R.id.video_layout, R.id.date_layout, R.id.location_layout,
            R.id.author_layout, R.id.labelFlow_layout, R.id.submit_btn, R.id.iv_emogi, R.id.suiji_btn,
            R.id.hot_layout, R.id.display_layout, R.id.recommend_layout, R.id.ad_layout, R.id.top_layout})
    public void onViewClicked(View view) {
        // Shared by the picker cases that set a target class on it. The flag pickers use the
        // mIntent field instead.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.content_tv:
                isEmogiShow = false;
                mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                break;
            case R.id.submit_btn:  //发布按钮
                hideKeyboard(this);
                // Checks run in this order: empty form, blank-text confirmation, duplicate check,
                // media type, then image encoding or video watermark.
                String content = mContentTv.getText().toString().trim();
                // dragImages is empty only when no images were given, so an empty text with just
                // the plus tile passes this check and is caught by the "at least one image" check
                // below.
                if (content.isEmpty() && dragImages.size() == 0 && mVideoUrl == null) {
                    new ToastDialog(PublishInforActivity.this).show("请填写好相关信息");
                    return;
                }
                // ADialogUtil.showConfirmDialog returning -1 stops the submit.
                if (StringUtils.isBlank(content)) {
                    if (ADialogUtil.showConfirmDialog(PublishInforActivity.this, "正文为空会降低上热门的几率，确认要发布吗？") == -1) {
                        return;
                    }
                }
                // Blocks until the server answers. Any value other than 0 or 1 (the -1 error)
                // falls into the default branch and aborts.
                isContentDuplicate = checkContentDuplicate(content);
                switch (isContentDuplicate) {
                    default: //check error
                        new ToastDialog(PublishInforActivity.this).show("重复检查失败。");
                        return;
                    case 0:
                        break;
                    case 1:
                        if (ADialogUtil.showConfirmDialog(PublishInforActivity.this, "已有用户发布过相似内容，重复发布会降低上热门的几率，确认要发布吗？") == -1) {
                            return;
                        }
                        break;
                }
                if (dragImages.size() > 0) {
                    mContentType = "2";
                    // One entry without a poster is only the plus tile, so no image was picked.
                    if (dragImages.size() == 1 && poster == null) {
                        new ToastDialog(PublishInforActivity.this).show("至少上传一张图片");
                        return;
                    }
                } else if (mVideoUrl != null) {
                    mContentType = "3";
                } else if (dragImages.size() == 0 && mVideoUrl == null) {
                    // A text-only post is published right away with no media. The image and video
                    // blocks below do not apply, since both need images, a poster or a video.
                    mContentType = "1";
                    publicContent(null, null, isContentDuplicate);
                }

                //水印合成
                if (dragImages.size() > 1 || poster != null) {
                    // The same encoding runs in both branches. With the watermark on it runs on a
                    // background thread behind a loading dialog, and publicContent is posted back
                    // to the UI thread.
                    if (mWatermarkImg.isSelected()) {
                        showLoadProgress("图片水印合成中");
                        //开启线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Images are skipped for a poster: the list stays empty and
                                // publicContent takes the poster's id and size instead.
                                ArrayList<String> imgUrl = new ArrayList<>();
                                if (poster == null) {
                                    for (int i = 0; i < dragImages.size() - 1; i++) {
                                        imgUrl.add(BitmapUtil.encodeBase64File(dragImages.get(i).startsWith("content://") ? Utils.getRealPathFromURI(PublishInforActivity.this, Uri.parse(dragImages.get(i))) : dragImages.get(i)));
                                    }
                                }
                                // publicContent is posted back to the UI thread once the images
                                // have been encoded here on the background thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        publicContent(null, imgUrl, isContentDuplicate);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Same encoding as the watermark branch, done on the UI thread. Entries
                        // whose path resolves to null or blank are left out here.
                        ArrayList<String> imgUrl = new ArrayList<>();
                        if (poster == null) {
                            for (int i = 0; i < dragImages.size() - 1; i++) {
                                String path = dragImages.get(i);
                                if (path != null && path.startsWith("content://")) {
                                    path = Utils.getRealPathFromURI(PublishInforActivity.this, Uri.parse(dragImages.get(i)));
                                }
                                if (StringUtils.isNotBlank(path)) {
                                    imgUrl.add(BitmapUtil.encodeBase64File(path));
                                }
                            }
                        }
                        publicContent(null, imgUrl, isContentDuplicate);
                    }
                }

                //视频水印合成
                if (mVideoUrl != null && mWatermarkImg.isSelected()) {
                    // The command is built and run on a background thread. Progress and the result
                    // come back through mHandler (what 2 and 3), and case 3 publishes
                    // mMarkVideoPath when FFmpeg returns 0.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String userName = SharePreferenceUtil.getString("username");
                            // The watermark text is the stored "username". Its size is derived
                            // from the first frame, and the output goes to mMarkVideoPath.
                            String[] zzpjCommand = VideoAndImageWatermarkUtil.createTextMaskToVideo(PublishInforActivity.this, mVideoUrl, userName, mMarkVideoPath,
                                    VideoAndImageWatermarkUtil.getBitmapTextSize(mVideoFirstFrame));
                            executeFFmpegCmd(zzpjCommand);
                        }
                    }).start();
                } else if (mVideoUrl != null && !mWatermarkImg.isSelected()) {
                    // The length limit is checked only when a first frame could be read.
                    if (mVideoFirstFrame != null) {
                        //保存视频第一帧图片
                        BitmapUtil.saveImageToCacheDir(this, mVideoFirstFrame);
                        long videoDuration = BitmapUtil.getVideoDuration(mVideoUrl);
                        String stringForTime = Util.stringForTime(videoDuration);
                        // The duration is turned into a "mm:ss"-style string and parsed back. The
                        // last field counts as seconds and the one before it as minutes.
                        String[] split = stringForTime.split(":");
                        long duration = 0;
                        // Example: "02:30" gives 30*1000 + 2*60*1000 = 150000 ms, which is
                        // allowed. "03:05" gives 185000 ms, which is over the 180000 ms limit and
                        // rejected.
                        for (int i = split.length - 1; i >= 0; i--) {
                            if (i == split.length - 1) {
                                duration += Integer.parseInt(split[i]) * 1000L;
                            } else if (i == split.length - 2) {
                                duration += Integer.parseInt(split[i]) * 60 * 1000L;
                            }
                        }
                        if (duration > 3 * 60 * 1000) {
                            new ToastDialog(this).show("视频长度超过3分钟限制");
                            return;
                        }
                    }
                    publicContent(mVideoUrl, null, isContentDuplicate);
                }
                break;
            case R.id.video_layout:
                // Opens the player on the current video path, passing the preview layout to
                // startVideoPlay.
                VideoPlayActivity.startVideoPlay(PublishInforActivity.this, "", mVideoUrl, mVideoLayout, "", false);
                break;
            case R.id.watermark_layout:
                // The ImageView's selected state is the watermark switch that submit and
                // publicContent read. The icon is swapped to match.
                if (mWatermarkImg.isSelected()) {
                    mWatermarkImg.setImageResource(R.drawable.fb_btjsy_icon);
                    mWatermarkImg.setSelected(false);
                } else {
                    mWatermarkImg.setImageResource(R.drawable.fb_tjsy_icon);
                    mWatermarkImg.setSelected(true);
                }
                break;
            case R.id.location_layout:
                intent.setClass(PublishInforActivity.this, LocationSelectActivity.class);
                startActivityForResult(intent, START_LOCATION_ACTIVITY);
                break;
            case R.id.author_layout:
                intent.setClass(PublishInforActivity.this, AuthorActivity.class);
                startActivityForResult(intent, START_AUTHOR_ACTIVITY);
                break;
            case R.id.labelFlow_layout:  //标签分类
                intent.setClass(PublishInforActivity.this, LabelSelectActivity.class);
                // The current label ids are passed so the picker can show what is already chosen.
                intent.putStringArrayListExtra("Label_Ids_List", (ArrayList<String>) mLabelId);
                startActivityForResult(intent, START_LABEL_ACTIVITY);
                break;
            case R.id.date_layout:
                showTimePickerView();
                break;
            case R.id.suiji_btn:
                setRandomAuthorName();
                break;
            case R.id.hot_layout:
                // Hot, display and recommend open the picker with Select_Type 2, ad with 3 and top
                // with 4. Each uses its own request code so onActivityResult knows which text
                // field to fill.
                mIntent = new Intent(PublishInforActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity01);
                break;
            case R.id.display_layout:
                mIntent = new Intent(PublishInforActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity04);
                break;
            case R.id.recommend_layout:
                mIntent = new Intent(PublishInforActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity05);
                break;
            case R.id.ad_layout:
                mIntent = new Intent(PublishInforActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 3);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity02);
                break;
            case R.id.top_layout:
                mIntent = new Intent(PublishInforActivity.this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 4);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity03);
                break;
            case R.id.iv_emogi:
                // Toggles between keyboard and expression panel. The icon shows the mode a tap
                // will switch to.
                if (isEmogiShow) {
                    isEmogiShow = false;
                    //显示软键盘
                    showKeyboard(this, this.mContentTv);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    mIvEmogi.setImageResource(R.drawable.fabu_jianpan_icon);
                    replaceEmogi();
                    hideKeyboard(this);
                }
                break;
        }
    }


    private void setLabelFlowLayoutDatas(FlowLayout flowLayout, List<String> datas) {
        // Rebuilds every chip from scratch. Each delete listener captures its index, so indices
        // stay correct only because removeDatas renders the list again after each removal.
        flowLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int finalI = i;
            View view = LayoutInflater.from(mContext).inflate(R.layout.label_flow_textview, flowLayout, false);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);

            flowLayout.addView(view);

            TextView mStringTv = view.findViewById(R.id.label_tx);
            ImageView imageBgRl = view.findViewById(R.id.label_img);
            ImageView mDeleteButton = view.findViewById(R.id.delete_btn);
            mStringTv.setText(datas.get(i));
            // Real labels get the highlighted style and a delete button. The "所属标签分类" chip has no
            // delete button and opens the label picker instead.
            if (!"所属标签分类".equals(datas.get(i))) {
                imageBgRl.setImageResource(R.drawable.fb_biaoqianfenleifh_icon);
                mStringTv.setTextColor(mContext.getResources().getColor(R.color.blue01));
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(flowLayout, datas, finalI);
                    }
                });
            } else {
                imageBgRl.setImageResource(R.drawable.fb_biaoqianfenlei_icon);
                mStringTv.setTextColor(mContext.getResources().getColor(R.color.gray02));
                mDeleteButton.setVisibility(View.GONE);
                mStringTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PublishInforActivity.this, LabelSelectActivity.class);
                        intent.putStringArrayListExtra("Label_Ids_List", (ArrayList<String>) mLabelId);
                        startActivityForResult(intent, START_LABEL_ACTIVITY);
                    }
                });
            }
        }
    }

    private void removeDatas(FlowLayout flowLayout, List<String> datas, int index) {
        // The name and the id at the same index are removed together, which keeps the two lists
        // parallel.
        datas.remove(index);
        mLabelId.remove(index);
        //最后一个是否是“所属标签分类”，否则手动添加
        boolean isAdd = true; //手动添加
        // Re-adds the picker chip if it is missing, so the user can always pick labels again.
        for (String str : datas) {
            if ("所属标签分类".equals(str)) {
                isAdd = false;
            }
        }
        if (isAdd) datas.add("所属标签分类");

        setLabelFlowLayoutDatas(flowLayout, datas);
    }

    private void showTimePickerView() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeString = formatter.format(date);
                mDateTx.setText(timeString);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setSubmitColor(getResources().getColor(R.color.green_text))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();
        // All six fields (year to second) are shown. The selected time uses the same pattern that
        // str2TimeStamp parses.
        pvTime.show();
    }

    private void publicContent(String videoUrl, ArrayList<String> bitmapStr, int isContentDuplicate) {
        // mHasVideo becomes true for a video path or a non-empty image list, so image uploads also
        // show the cancel button.
        if (videoUrl == null && (bitmapStr == null || bitmapStr.size() <= 0)) {
            mHasVideo = false;
        } else {
            mHasVideo = true;
        }
        showProgress("发布中");
        // Message 4 makes MyHandler show the cancel row.
        if (hasVideo()) mHandler.sendEmptyMessage(4);

        String picWidth = mPicWidthEd.getText().toString().trim();
        String picHeight = mPicHeightEd.getText().toString().trim();

        String imgShot = null, duration = null;
        // The first frame is saved as the cover image and the duration is read again from
        // mVideoUrl. This happens even when the watermarked copy is sent as videoUrl.
        if (mVideoFirstFrame != null) {
            imgShot = BitmapUtil.saveImageToCacheDir(this, mVideoFirstFrame);
            duration = Util.stringForTime(BitmapUtil.getVideoDuration(mVideoUrl));
        }

        // Size precedence: a poster uses its own width and height. Otherwise the first image's
        // decoded size is used, and admin-entered values override both when both fields are
        // filled.
        if (poster == null) {
            if (bitmapStr != null && bitmapStr.size() > 0) {
                LogUtil.e(TAG, "dragImages.get(0):" + dragImages.get(0));
                // Only the first image is decoded. A file that cannot be decoded leaves the
                // previous size, such as a video size from loadVideoDatas.
                if (dragImages.get(0) != null) {
                    String path = Utils.getRealPathFromURI(this, Uri.parse(dragImages.get(0)));
                    LogUtil.e(TAG, "path:" + path);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    LogUtil.e(TAG, "bitmap:" + bitmap);
                    if (bitmap != null) {
                        mImgWidth = bitmap.getWidth();
                        mImgHeight = bitmap.getHeight();
                    }
                }
            }
            // parseInt runs only when both fields are non-empty. Filling just one field keeps the
            // detected size.
            if (!picWidth.isEmpty() && !picHeight.isEmpty()) {
                mImgWidth = Integer.parseInt(picWidth);
                mImgHeight = Integer.parseInt(picHeight);
            }
        } else {
            mImgWidth = poster.width;
            mImgHeight = poster.height;
        }

        int themeListSize = mTopicFlowDatas.size();
        String themeString = "";
        // The last entry is skipped only when it is the "#选择话题#" button. With exactly 3 topics
        // the button is gone, so every entry is used.
        for (int i = 0; i < (themeListSize > 0 && "#选择话题#".equals(mTopicFlowDatas.get(themeListSize - 1)) ? themeListSize - 1 : themeListSize); i++) {
            String theme = mTopicFlowDatas.get(i);
            // Topics are stored as "#name#". The hashes are stripped and the names joined with
            // commas, for example ["#旅行#","#美食#","#选择话题#"] becomes "旅行,美食".
            theme = theme.replace("#", "");
            if (i == 0) {
                themeString += theme;
            } else {
                themeString += "," + theme;
            }
        }

        String content = mContentTv.getText().toString().trim();

        String isHotTx = mIsHotTx.getText().toString().trim();
        String isDisplayTx = mIsDisplayTx.getText().toString().trim();
        String isRecommendTx = mIsRecommendTx.getText().toString().trim();
        String isAdTx = mIsAdTx.getText().toString().trim();
        String istopTx = mIstopTx.getText().toString().trim();
        String linkStr = mLinkEd.getText().toString().trim();

        // An ad post (是) has to come with an external link. Without one the method stops after
        // showProgress, and the progress layout is hidden again.
        if ("是".equals(isAdTx) && StringUtil.getInstance().IsEmpty(linkStr)) {
            mHandler.removeMessages(4);
            hideLoading();
            setGone();
            btnCancelLayout.setVisibility(View.GONE);
            new ToastDialog(PublishInforActivity.this).show("请输入外部链接");
            return;
        }

        // The picked date is sent as Unix seconds. An unparsable text gives an empty string.
        String MTime = str2TimeStamp(mDateTx.getText().toString().trim());

        //水印
        boolean selected = mWatermarkImg.isSelected();
        // Sent as 1 when the watermark switch is on, else 0.
        int isWatermark = 0;
        if (selected) {
            isWatermark = 1;
        } else {
            isWatermark = 0;
        }

        // Ids are joined with a trailing comma, which is then cut off: ["3","7"] gives "3,7". No
        // labels gives "".
        String labelIdStr = "";
        for (int i = 0; i < mLabelId.size(); i++) {
            labelIdStr += mLabelId.get(i) + ",";
        }
        if (labelIdStr != null && labelIdStr.length() > 0) {
            labelIdStr = labelIdStr.substring(0, labelIdStr.length() - 1);
        }
        String labelNameStr = "";
        // The picker chip is left out, so only real label names are joined.
        for (int i = 0; i < mLabelName.size(); i++) {
            if (!mLabelName.get(i).equals("所属标签分类")) {
                labelNameStr += mLabelName.get(i) + ",";
            }
        }
        if (labelNameStr != null && labelNameStr.length() > 0) {
            labelNameStr = labelNameStr.substring(0, labelNameStr.length() - 1);
        }

        // Each yes/no flag is sent as "1" for "是" and "2" otherwise, except the ad flag, which
        // uses "1" and "0". A missing poster is sent as id 0. The publish result returns to
        // MyHandler as what 32.
        mController.sendAsyncMessage(31, mContentType, themeString, mAuthorTx.getText().toString().trim(), labelNameStr,
                mAddressLocation, content, imgShot, videoUrl, duration, bitmapStr,
                mImgWidth, mImgHeight, !"是".equals(istopTx) ? "2" : "1", !"是".equals(isHotTx) ? "2" : "1",
                !"是".equals(isDisplayTx) ? "2" : "1", !"是".equals(isRecommendTx) ? "2" : "1", !"是".equals(isAdTx) ? "0" : "1",
                linkStr, MTime, mKeywordEd.getText().toString().trim(), isContentDuplicate, isWatermark, poster == null ? 0 : poster.id, labelIdStr);
    }

    private int checkContentDuplicate(String content) {
        // Texts that are blank or at most 10 characters are treated as new without asking the
        // server.
        if (StringUtils.isBlank(content) || content.length() <= 10) {
            return 0;
        }

        // Runs on the main thread and does not return until the HTTP callback has fired. Meanwhile
        // a nested Looper.loop() keeps dispatching the main thread's messages.
        showLoading();
        // 结果通过抛出异常跳出下面的 Looper.loop()，异常信息即为返回值
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The only way out of the nested loop: the thrown exception carries msg.what (1
                // repeat, 0 not repeated, -1 request error) as its message.
                throw new RuntimeException(String.valueOf(msg.what));
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // The content is signed by Constants.getSignStr before it is posted.
        HttpUtil.getInstance().doPost("http://api.server.example/Main/Member/check_content_repeat.html", Constants.getSignStr(params), new HttpRespon<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                LogUtil.d(TAG, "check content duplicate:" + baseBean.toString());
                // Only a "repeat" code (any letter case) counts as a duplicate. Any other server
                // code is treated as new.
                if ("repeat".equalsIgnoreCase(baseBean.getCode())) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed request posts -1, which the submit switch reports as a failed check.
                handler.sendEmptyMessage(-1);
            }
        });

        try {
            Looper.getMainLooper();
            // Runs queued messages until the handler above throws. The catch then parses the value
            // back to an int.
            Looper.loop();
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "return:" + e.getMessage());
            hideLoading();
            return Integer.parseInt(e.getMessage());
        }

        hideLoading();
        // Reached only if the loop returns without an exception, and reported as a failed check.
        return -1;
    }

    /**
     * 把时间转为时间戳
     *
     * @param time
     * @return
     */
    private String str2TimeStamp(String time) {
        // 把时间转为时间戳
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays empty when parsing fails, so an empty timestamp is sent.
        String format = "";
        try {
            Date data = simpleDateFormat.parse(time);
            // Date.getTime() is in milliseconds, so it is divided by 1000 to give seconds.
            long timestamp = data.getTime() / 1000;
            format = String.valueOf(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        // Results from PictureSelector. The plus tile is taken off dragImages first, and imgCount
        // points at the plus tile's index in originImages, so new picks go just before it there.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            int imgCount = originImages.size() - 1;
            dragImages.remove(dragImages.size() - 1);

            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            LogUtil.d(TAG, "selectList.size():" + selectList.size());
            // For example, originImages [a, plus] gives imgCount 1. Picking b and c makes
            // originImages [a, b, c, plus] and dragImages [a, b, c], and the plus tile is added
            // back below.
            for (LocalMedia media : selectList) {
                // A video among the picks switches the screen to video mode and returns at once.
                // Images added before it stay, the plus tile is not added back, and the grid is
                // hidden.
                if (media.getMimeType().startsWith("video")) {
                    mVideoUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    mVideoLayout.setVisibility(View.VISIBLE);
                    mRcvImg.setVisibility(View.GONE);
                    loadVideoDatas();
                    return;
                }
                String image = media.isCompressed() ? media.getCompressPath() : media.getPath();
                originImages.add(imgCount, image);
                dragImages.add(image);
                imgCount++;
            }
            // The plus tile goes back on the end, keeping it last in the grid.
            dragImages.add(getStringPath());
            Message msg = new Message();
            // What 1 hides the loading dialog and refreshes the adapter on the in-place changed
            // list.
            msg.what = 1;
            mHandler.sendMessage(msg);
        } else if (requestCode == START_LOCATION_ACTIVITY && resultCode == RESULT_OK) {
            // A null extra leaves the location unchanged. An empty string clears it and restores
            // the "所在位置" hint and icon.
            mAddressLocation = data.getStringExtra("Address_Location");
            if (mAddressLocation != null) {
                if (mAddressLocation.isEmpty()) {
                    mAddressLocation = null;
                    mLocationTx.setText("所在位置");
                    mLocationTx.setTextColor(getResources().getColor(R.color.black_text));
                    Drawable drawable = getResources().getDrawable(R.drawable.fb_weizhi_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    mLocationTx.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mLocationTx.setText(mAddressLocation);
                    mLocationTx.setTextColor(getResources().getColor(R.color.green_text));
                    Drawable drawable = getResources().getDrawable(R.drawable.fb_weizhifankui_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    mLocationTx.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } else if (requestCode == START_THEME_ACTIVITY && resultCode == RESULT_OK) {
            // Each returned topic goes through insertDatas, which keeps the three-topic limit and
            // the picker button.
            ArrayList<String> tempStrings = data.getStringArrayListExtra("Theme_Name");
            if (tempStrings != null) {
                for (String str : tempStrings) {
                    insertDatas(str);
                }
            }

        } else if (requestCode == START_AUTHOR_ACTIVITY && resultCode == RESULT_OK) {
            String tempString = data.getStringExtra("Author_Name");
            if (tempString != null) {
                mAuthorTx.setText(tempString);
                mAuthorTx.setTextColor(getResources().getColor(R.color.green_text));
                Drawable drawable = getResources().getDrawable(R.drawable.fb_zuozhefankui_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mAuthorTx.setCompoundDrawables(drawable, null, null, null);
            }

        } else if (requestCode == START_LABEL_ACTIVITY && resultCode == RESULT_OK) {
            // Both lists are replaced by the picker's result. The "所属标签分类" chip is appended only
            // when at least one id came back, and the row is hidden otherwise.
            mLabelName = data.getStringArrayListExtra("Label_Name");
            mLabelId = data.getStringArrayListExtra("Label_Id");

            if (mLabelId != null && mLabelId.size() > 0) {
                mLabelLayout.setVisibility(View.VISIBLE);
                mLabelName.add("所属标签分类");
                //labelFlow_layout标签分类
                setLabelFlowLayoutDatas(mLabelLayout, mLabelName);
            } else {
                mLabelLayout.setVisibility(View.GONE);
            }

        } else if (requestCode == START_SELECT_TYPE_Activity01 && resultCode == RESULT_OK) {
            String typeStr = data.getStringExtra("Type_Data");
            mIsHotTx.setText(typeStr);

        } else if (requestCode == START_SELECT_TYPE_Activity04 && resultCode == RESULT_OK) {
            String typeStr = data.getStringExtra("Type_Data");
            mIsDisplayTx.setText(typeStr);

        } else if (requestCode == START_SELECT_TYPE_Activity05 && resultCode == RESULT_OK) {
            String typeStr = data.getStringExtra("Type_Data");
            mIsRecommendTx.setText(typeStr);

        } else if (requestCode == START_SELECT_TYPE_Activity02 && resultCode == RESULT_OK) {
            String typeStr = data.getStringExtra("Type_Data");
            mIsAdTx.setText(typeStr);
            // The link field is shown only for an ad ("是"). publicContent refuses an ad with an
            // empty link.
            if ("是".equals(typeStr)) {
                mLinkLayout.setVisibility(View.VISIBLE);
            } else {
                mLinkLayout.setVisibility(View.GONE);
            }

        } else if (requestCode == START_SELECT_TYPE_Activity03 && resultCode == RESULT_OK) {
            String typeStr = data.getStringExtra("Type_Data");
            mIstopTx.setText(typeStr);
        }
    }

    private void setFlowLayoutDatas(FlowLayout flowLayout, List<String> datas) {
        // Called only with mFlowLayout, so clearing the field clears the layout the chips are
        // added to.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.flow_textview, flowLayout, false);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);

            flowLayout.addView(view);

            TextView mStringTv = view.findViewById(R.id.theme_tx);
            mStringTv.setText(datas.get(i));
            // The "#选择话题#" entry is grey, has no delete button and opens ThemeSelectActivity with
            // the current topics. Other entries get a delete button that removes them by index.
            if ("#选择话题#".equals(datas.get(i))) {
                mStringTv.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                mStringTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PublishInforActivity.this, ThemeSelectActivity.class);
                        intent.putStringArrayListExtra("Topic_Datas_List", (ArrayList<String>) mTopicFlowDatas);
                        startActivityForResult(intent, START_THEME_ACTIVITY);
                    }
                });
            } else {
                mStringTv.setTextColor(getResources().getColor(R.color.blue01));
                final int finalI = i;
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDatas(finalI);
                    }
                });
            }
        }
    }

    private void insertDatas(String str) {
        LogUtil.i("xxx", "mTopicFlowDatas size:" + mTopicFlowDatas.size());
        // Drops the last entry, which is the picker button while fewer than three topics are
        // present.
        if (!mTopicFlowDatas.isEmpty()) {
            int last = mTopicFlowDatas.size() - 1;
            mTopicFlowDatas.remove(last);
        }
        // Example: ["#选择话题#"] with "A" becomes ["#A#","#选择话题#"]. The third topic fills the list to
        // three, and the button is not added back.
        mTopicFlowDatas.add("#" + str + "#");
        if (mTopicFlowDatas.size() < 3) {
            mTopicFlowDatas.add("#选择话题#");
        }
        setFlowLayoutDatas(mFlowLayout, mTopicFlowDatas);
    }

    private void removeDatas(int i) {
        // After removing a topic, the picker button is added back if it is missing, so a full list
        // of three becomes two topics plus the button.
        mTopicFlowDatas.remove(i);
        //最后一个是否是“#选择话题#”，否则手动添加
        boolean isAdd = true; //手动添加
        for (String str : mTopicFlowDatas) {
            if ("#选择话题#".equals(str)) {
                isAdd = false;
            }
        }
        if (isAdd) mTopicFlowDatas.add("#选择话题#");

        setFlowLayoutDatas(mFlowLayout, mTopicFlowDatas);
    }

    @Override
    public void onBackPressed() {
        // The cache folder is emptied before leaving, the same as after a successful publish.
        DataCleanManagerUtil.cleanCustomCache(Constants.CACHE_PATH);
        super.onBackPressed();
    }

    private String getStringPath() {
        // Builds the plus tile path from the glide_plus_icon_string prefix, the package name and a
        // fixed mipmap path. The prefix is what onItemClick checks for.
        return getString(R.string.glide_plus_icon_string) +
                AppUtils.getPackageInfo(mContext).packageName +
                "/mipmap/2131165640";
    }

    /**
     * 执行视频水印动态命令
     *
     * @param commandStr
     */
    private void executeFFmpegCmd(String[] commandStr) {
        // A null command from the watermark builder means FFmpeg is not run, and nothing is
        // published.
        if (commandStr == null) {
            return;
        }
        FFmpegKit.execute(commandStr, new FFmpegKit.KitInterface() {
            @Override
            public void onStart() {
                LogUtil.i("FFmpegKit", "------onStart------");
                // What 2 shows the "视频水印合成中" progress.
                mHandler.obtainMessage(2).sendToTarget();
            }

            @Override
            public void onProgress(int progress) {
                LogUtil.i("FFmpegKit", "-----onProgress-------" + progress);

            }

            @Override
            public void onEnd(int resultCode) {
                LogUtil.i("FFmpegKit", "----onEnd----" + resultCode);
                // The FFmpeg result code travels in arg1. MyHandler case 3 treats 0 as success and
                // anything else as failure.
                mHandler.obtainMessage(3, resultCode, 0).sendToTarget();
            }
        });
    }

    private void pictureSelector(int spanCount) {
        // The first call asks for access consent. Agreeing stores "publish" = true, so later calls
        // open the picker directly.
        boolean isShownPublicAlert = SharePreferenceUtil.getBoolean("publish", false);
        if (!isShownPublicAlert) {
            showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成内容发布工作。", (dialogInterface, i) -> {
                SharePreferenceUtil.putBoolean("publish", true);
                // The picker limit is 10 minus the grid size, because the grid includes the plus
                // tile. For example, 3 images plus the tile allow 6 more, 9 in all.
                PictureSelectorUtil.showPublishPictureSelector(PublishInforActivity.this, spanCount, 10 - dragImages.size());
            }, null);
        } else {
            PictureSelectorUtil.showPublishPictureSelector(PublishInforActivity.this, spanCount, 10 - dragImages.size());
        }
    }

    /**
     * 主要解决ScrollView嵌套EditText的滑动问题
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

        // Compares the text layout height with the visible height (view height minus compound
        // padding). A difference of 0 means there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when the text is scrolled down or can still scroll further. Example: layout 600 px,
        // visible 400 px gives a difference of 200, and scrollY 0 returns true. When the content
        // is shorter than the view, the difference is negative and scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Receives every controller result (via onModerlChanged) and the FFmpeg callbacks, and turns
     * them into UI updates on the main thread.
     */
    class MyHandler extends Handler {

        WeakReference<PublishInforActivity> activity;

        public MyHandler(PublishInforActivity activity) {
            this.activity = new WeakReference<PublishInforActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity is gone or destroyed are dropped.
            if (activity == null) return;
            PublishInforActivity mPublishInfoActivity = activity.get();
            if (mPublishInfoActivity == null || mPublishInfoActivity.isDestroyed()) return;
            switch (msg.what) {
                // 112 carries the post loaded for editing.
                case 112:
                    handleContentData((HomeIndexBean) msg.obj);
                    break;
                // 1 refreshes the image grid after new picks were merged in.
                case 1:
                    hideLoading();
                    postArticleImgAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    showProgress("视频水印合成中");
                    break;
                case 3:  //视频水印合成结束
                    hideLoading();
                    // A non-zero FFmpeg result hides the progress and reports failure. 0 publishes
                    // the watermarked file with the stored duplicate result.
                    if (msg.arg1 != 0) {
                        setGone();
                        new ToastDialog(PublishInforActivity.this).showErrorMsg("视频水印合成失败");
                        break;
                    }
                    //发布
                    publicContent(mMarkVideoPath, null, PublishInforActivity.this.isContentDuplicate);
                    break;
                // 100 carries an upload percentage in obj and shows it as "发布中N%".
                case 100:
                    hideLoading();
                    showProgress("发布中" + (Integer) msg.obj + "%");
                    break;
                // 32 is the publish result. After a cancel it is ignored once and the flag is
                // reset. The progress overlay is hidden in both cases.
                case 32:
                    hideLoading();
                    if (!hasCancel())
                        handleResult((Bean) msg.obj);
                    else
                        setCancel(false);
                    setGone();
                    break;
                case 38:
                    handleAuthorRand((AuthorBean) msg.obj);
                    break;
                case 140:
                    hideLoading();
                    break;
                // 4 shows the upload cancel row. publicContent posts it when media is sent.
                case 4:
                    cancel();
                    break;
            }
        }
    }

    @Override
    public void onModerlChanged(int taskId, Object... params) {
        // Only the task id and the first parameter are forwarded, as what and obj.
        mHandler.obtainMessage(taskId, params[0]).sendToTarget();
    }

    private void initEvent() {
        setRootOnTouchListener();
        setListenerToRootView();

    }

    /**
     * 设置根布局，点击是隐藏软键盘
     */
    private void setRootOnTouchListener() {
        // Any touch on the root layout hides the keyboard. Returning false leaves the event to the
        // views underneath.
        mBoardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                hideKeyboard(PublishInforActivity.this);
                return false;
            }
        });
    }

    /**
     * 设置监听软键盘的状态
     */
    private void setListenerToRootView() {
        // Runs on every layout pass. It detects whether the keyboard is open and sizes the
        // expression area to the keyboard height.
        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // While one of the four plain fields has focus, the expression panel stays closed,
                // because expressions are inserted only into the content field.
                if (mKeywordEd.hasFocus() || mPicWidthEd.hasFocus() || mPicHeightEd.hasFocus() || mLinkEd.hasFocus()) {
                    mFlEmogi.setVisibility(View.INVISIBLE);
                    mLlEmogi.setVisibility(View.GONE);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    return;
                }
                keyboardShown = isKeyboardShown(mBoardLayout);
                if (mFlEmogi == null || mLlEmogi == null) return;
                if (keyboardShown) {
                    // Runs when the panel row is not yet visible or the keyboard height has
                    // changed since the last measurement.
                    if (mLlEmogi.getVisibility() != View.VISIBLE || PublishInforActivity.this.supportSoftInputHeight != getSupportSoftInputHeight()) {
                        mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                        isEmogiShow = false;
                        // The listener is detached while the panel height changes and attached
                        // again at the end of this block.
                        mBoardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        PublishInforActivity.this.supportSoftInputHeight = getSupportSoftInputHeight();
                        // The expression area takes the keyboard's height but stays invisible, so
                        // showing it later takes the same space as the keyboard.
                        mFlEmogi.getLayoutParams().height = supportSoftInputHeight;
                        mFlEmogi.requestLayout();
                        mFlEmogi.setVisibility(View.INVISIBLE);
                        mLlEmogi.setVisibility(View.VISIBLE);
                        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                    }
                } else {
                    // When the keyboard closes, the panel row collapses unless the expression
                    // panel is what the user opened.
                    if (!isEmogiShow) {
                        mFlEmogi.setVisibility(View.INVISIBLE);
                        mLlEmogi.setVisibility(View.GONE);
                        mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    }
                }
            }
        });
    }

    @Override
    public void expressionClick(String themeName) {
        //点击表情时，插入到输入框
        ExpressionShowFragment.input(mContentTv, themeName);
    }


    @Override
    public void expressionDeleteClick(View v) {
        //表情已提供删除图标，执行它的点击事件即可
        ExpressionShowFragment.delete(mContentTv);
    }

    private void hideKeyboard(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        // Nothing happens when the window has no decor view or it is not attached, since hiding
        // needs its window token.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(AppCompatActivity activity, View view) {
        // showSoftInput is called with flags 0 on the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 表情显示区域
     */
    @BindView(R.id.fl_emogi)
    FrameLayout mFlEmogi;
    /**
     * 表情显示按钮，点击显示表情区域
     **/
    @BindView(R.id.iv_emogi)
    ImageView mIvEmogi;
    /**
     * 表情布局区域
     */
    @BindView(R.id.ll_emogi)
    LinearLayout mLlEmogi;

    /**
     * Created the first time the panel opens. After that, replaceEmogi does not add the fragment
     * again.
     */
    private ExpressionShowFragment expressionShowFragment;
    /**
     * True while the expression panel replaces the keyboard. It decides what the iv_emogi button
     * toggles to and whether the panel collapses when the keyboard closes.
     */
    private boolean isEmogiShow;
    /**
     * 软键盘是否显示
     */
    private boolean keyboardShown;
    /**
     * 键盘的高度
     */
    private int supportSoftInputHeight;

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();

        // The visible frame's bottom edge is the top of the keyboard.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        // Example: a root height of 2340 px and a visible bottom of 1400 px give 940 px, before
        // the navigation bar height is subtracted.
        int softInputHeight = screenHeight - r.bottom;

        // 减去虚拟导航栏的高度
        softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        return softInputHeight;
    }

    /**
     * 替换表情
     */
    private void replaceEmogi() {
        // Marks the panel as shown, so the layout listener does not collapse it when the keyboard
        // is then hidden.
        isEmogiShow = true;
        mFlEmogi.setVisibility(View.VISIBLE);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The usable height leaves out the navigation bar. getRealMetrics then gives the full
        // screen, and the difference is the bar's height. Example: 2340 real and 2210 usable gives
        // 130 px.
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
        // The threshold is 100 dp converted to pixels. At density 3, a gap above 300 px between
        // the root's bottom and the visible frame counts as an open keyboard.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    /**
     * 暂停时隐藏键盘和表情
     */
    @Override
    protected void onPause() {
        // Both the keyboard and the expression panel are closed when the screen loses focus.
        super.onPause();
        //隐藏键盘
        hideKeyboard(this);
        //隐藏表情
        mFlEmogi.setVisibility(View.INVISIBLE);
        mLlEmogi.setVisibility(View.GONE);
    }

    private void handleContentData(HomeIndexBean objt) {
        // A null result is shown as a network error. A code other than "success" shows the server
        // message.
        if (objt == null) {
            ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (!"success".equals(objt.getCode())) {
            ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.showErrorMsg(objt.getMsg());
            return;
        }
        List<DetailBean.ResultEntity> resultEntity = objt.getResult();
        // Only the first entry of the result list is used.
        DetailBean.ResultEntity result = resultEntity.get(0);

        result.getLabel_list();

        mContentTv.setText(result.getContent());
        mKeywordEd.setText(result.getKeywords());

        // The topics are rebuilt from just the picker button, so insertDatas applies the usual
        // limit of three.
        mTopicFlowDatas.clear();
        mTopicFlowDatas.add("#选择话题#");
        List<DetailBean.ResultEntity.TopicListEntity> topicList = result.getTopic_list();
        // The list starts with the add button and every topic is passed through insertDatas.
        if (topicList != null) {
            for (DetailBean.ResultEntity.TopicListEntity entity : topicList) {
                insertDatas(entity.getTopic_name());
            }
        }

        // The layout is switched by content type: "1" text, "2" images, "3" video.
        switch (result.getContent_type()) {
            case "1":  //文本
                mVideoLayout.setVisibility(View.GONE);
                break;
            case "2": //图片
                mPicSizeLayout.setVisibility(View.VISIBLE);
                mRcvImg.setVisibility(View.VISIBLE);
                List<DetailBean.ResultEntity.ImagesListEntity> imgList = result.getImages_list();
                // New lists replace the old ones, so the adapter and drag helper are rebuilt on
                // them. The plus tile is appended the same way as in initData.
                originImages = new ArrayList<>();
                dragImages = new ArrayList<>();
                for (DetailBean.ResultEntity.ImagesListEntity entity : imgList) {
                    originImages.add(entity.getImg_url());
                }
                String str = getStringPath();
                originImages.add(str);
                dragImages.addAll(originImages);

                postArticleImgAdapter = new PostArticleImgAdapter(PublishInforActivity.this, dragImages);
                mRcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                mRcvImg.setAdapter(postArticleImgAdapter);

                MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);
                itemTouchHelper = new ItemTouchHelper(myCallBack);
                itemTouchHelper.attachToRecyclerView(mRcvImg);
                break;
            case "3":  //视频
                // In edit mode the video path is the server's, and mVideoFirstFrame stays unset,
                // so publicContent sends no new cover image for it.
                mVideoUrl = result.getVideo_url(); //视频地址
                result.getVideo_img(); //视频第一帧图片
                mVideoLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(result.getVideo_img()).into(mVideoImg);

                int width = result.getImg_width();
                int height = result.getImg_height();

                //按视频宽高比设置预览控件大小
                if (width > height) {
                    // Preview size follows the aspect ratio: 200x150 dp for landscape, 120x200 dp
                    // for portrait, 180x180 dp for square.
                    mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 200f), DensityUtil.dip2px(this, 150)));
                } else if (width < height) {
                    mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 120), DensityUtil.dip2px(this, 200f)));
                } else {
                    mVideoLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(this, 180), DensityUtil.dip2px(this, 180)));
                }
                mDurationTx.setText(result.getVideo_lang()); //视频时长
                break;
        }

        int is_hot = result.getIs_hot();
        // Server flags of 1 become "是", everything else "否". publicContent maps these texts back
        // to the request values.
        mIsHotTx.setText(is_hot == 1 ? "是" : "否");

        int is_stick = result.getIs_stick();
        mIstopTx.setText(is_stick == 1 ? "是" : "否");

        int ad_type = result.getAd_type();
        mIsAdTx.setText(ad_type == 1 ? "是" : "否");

        mLinkEd.setText(result.getLinks());
        // The link row is shown only for an ad, the same rule as the ad picker.
        mLinkLayout.setVisibility(ad_type == 1 ? View.VISIBLE : View.GONE);

        mAuthorTx.setText(result.getName());
        mLocationTx.setText(result.getLocation());

        String timeStamp = result.getAdd_time();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds, so it is multiplied by 1000 before formatting. The pattern
        // matches str2TimeStamp, so saving the post again sends the same value.
        String formatDate = sdf.format(Long.valueOf(Long.valueOf(timeStamp) * 1000));
        mDateTx.setText(formatDate);

        // A size of 0 leaves the field empty. publicContent then falls back to the detected size.
        if (result.getImg_width() != 0) {
            mPicWidthEd.setText(result.getImg_width() + "");
        }
        if (result.getImg_height() != 0) {
            mPicHeightEd.setText(result.getImg_height() + "");
        }

    }
}
