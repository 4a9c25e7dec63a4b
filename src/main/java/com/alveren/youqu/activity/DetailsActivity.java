/*
 * Shows one post by the "Content_Id" intent extra and lets the user like it, comment on it, reply
 * to comments, share, edit or delete it, and pick emoji for the comment box. Requests go out
 * through the HomeController as numbered async messages. Results come back through onModerlChanged
 * and are posted to MyHandler, which hides the loading view and sends each result to handleResult
 * (renders the post) or handleZanAndComments (reports the outcome and reloads the details). The
 * media body is inflated once from a ViewStub, chosen by the post's content type. A global-layout
 * listener and the emoji button keep the soft keyboard, the emoji panel and the comment input body
 * in step.
 */
package com.alveren.youqu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.CommentAdapter;
import com.alveren.youqu.adapter.ImgAdapter2;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.ExpandTextView;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.MultiImageView;
import com.alveren.youqu.ui.MyGridView;
import com.alveren.youqu.ui.dialog.ShareDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.CommonUtils;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.UrlUtils;
import com.alveren.youqu.weight.RecycleViewDivider;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */

public class DetailsActivity extends BaseActivity
        implements OnRefreshListener,
        IModelChangedListener,
        ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener {

    public static final int REQUEST_CODE_DETAIL = 1001;

    /**
     * Created in initController on the main thread, so its messages are handled on the main
     * looper, which lets controller results touch views.
     */
    private MyHandler mHandler;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.shareBtn)
    ImageView mShareBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    @BindView(R.id.flow_topic_layout)
    FlowLayout mFlowTopicLayout;
    @BindView(R.id.contentTv)
    ExpandTextView mContentTv;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.headIv)
    SimpleDraweeView mHeadIv;
    @BindView(R.id.nameTv)
    TextView mNameTv;
    @BindView(R.id.addressTv)
    TextView mAddressTv;
    @BindView(R.id.timeTv)
    TextView mTimeTv;

    @BindView(R.id.zan_tx)
    TextView mZanTx;
    @BindView(R.id.comment_tx)
    TextView mCommentTx;
    @BindView(R.id.praise_layout)
    AutoLinearLayout mPraiseLayout;
    @BindView(R.id.comment_layout)
    AutoLinearLayout mCommentLayout;
    @BindView(R.id.more_liker)
    View mMoreLiker;
    @BindView(R.id.lin_dig)
    View mLinDig;

    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.digCommentBody)
    AutoLinearLayout mDigCommentBody;
    /**
     * At most one of these three is non-null, set by initSubView for content type "2", "3" or "4";
     * initDatas reads the one that matches the same type.
     */
    private View mVideoViewStub;
    private View mImgViewStub;
    private View mUrlViewViewStub;
    /**
     * Set by the ViewStub inflate listener; once true, initSubView never inflates again, because a
     * ViewStub can only be inflated once.
     */
    private boolean isInflate = false;
    /**
     * Starts true and is cleared by the delayed runnable in initDatas, so the reply box opened
     * from the "Comments_Id" extra is scheduled only on the first load that reaches it.
     */
    private boolean flag = true;
    private String mDetailsType;
    private boolean isNeedUpdate = false;
    private String mContentId;
    @BindView(R.id.board_layout)
    View mBoardLayout;
    @BindView(R.id.commentsBodyLl)
    AutoLinearLayout mCommentsBodyLl;
    @BindView(R.id.content_ed)
    ExpressionEditText mContentEd;
    @BindView(R.id.iv_emoji)
    ImageView mIvEmoji;
    @BindView(R.id.re_edit_btn)
    TextView reEditBtn;
    /**
     * Holds the last action type, set by a comment-item callback or by clickComment; send_btn
     * reads it to decide which request, if any, to send.
     */
    private int mCommentsType;
    /**
     * The target id for a new comment: the post id for type 8, or the tapped comment's content id
     * for types 2 and 3.
     */
    private String mTypeId;
    /**
     * Only set for type 3 (reply); type 2 clears it to null so the same request sends no reply id.
     */
    private String mReplyId;
    private boolean keyboardShown;
    /**
     * Last keyboard height from getSupportSoftInputHeight, kept so the layout listener can tell
     * when the keyboard height has changed.
     */
    private int supportSoftInputHeight;
    @BindView(R.id.fl_emoji)
    FrameLayout mFlEmoji;
    /**
     * True while the emoji panel, not the keyboard, is the active input; it decides the emoji
     * button icon and whether the layout listener may hide the panel.
     */
    private boolean isEmojiShow;
    private ImgAdapter2 likerGridAdapter;

    private ExpressionShowFragment expressionShowFragment;
    private CommentAdapter mCommentAdapter;
    /**
     * Null until the first successful details response; share, avatar and name clicks return early
     * while it is null, and onBackPressed returns it as the result.
     */
    private DetailBean.ResultEntity mBean;
    private String mTopicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The controller must exist (initController) before initView, because the adapter
        // callbacks and click handlers created there call mController.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        initController();
        initView();
        initEvent();
    }

    private void initController() {
        // Two requests go out at once after showLoading: the details request 49 and request 103
        // with the extra "0"; MyHandler hides the loading view on the first message that arrives.
        mContentId = getIntent().getStringExtra("Content_Id");
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        showLoading();
        mController.sendAsyncMessage(49, mContentId);
        mController.sendAsyncMessage(103, mContentId, "0");
    }

    private void initView() {
        mTitleTx.setText("详情");
        mCommentAdapter = new CommentAdapter(this);
        likerGridAdapter = new ImgAdapter2(this);
        mGridView.setAdapter(likerGridAdapter);

        // Nested scrolling is off and the list is not focusable, so the NestedScrollView scrolls
        // the whole page and the list does not take focus when it is filled.
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setFocusable(false);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        mRecyView.setAdapter(mCommentAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Inflating the stub fires this listener, which is what sets isInflate for initSubView.
        mViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                isInflate = true;
            }
        });
        //评论输入框
        updateEditTextBodyVisible(View.GONE, null);

        // Handles taps from inside the comment list. Types 4, 5, 11 and 12 need a login and send
        // one request with the tapped id. Types 2 and 3 only open the input body with the nickname
        // as hint and wait for send_btn.
        mCommentAdapter.setItemViewListener(new IOnItemClickViewListener() {
            @Override
            public void getItemContentId(int type, String contentId, String replyId, String nickname) {
                LogUtil.d(TAG, "getItemContentId type:" + type);
                mCommentsType = type;
                switch (mCommentsType) {
                    case 4:
                        if (!isLogin()) return;

                        showLoading();
                        mController.sendAsyncMessage(53, contentId);
                        break;
                    case 5:
                        if (!isLogin()) return;

                        showLoading();
                        mController.sendAsyncMessage(51, contentId);
                        break;
                    case 11:
                        if (!isLogin()) return;

                        showLoading();
                        mController.sendAsyncMessage(85, contentId);
                        break;
                    case 3:
                        //回复
                        mTypeId = contentId;
                        mReplyId = replyId;
                        updateEditTextBodyVisible(View.VISIBLE, nickname);
                        break;
                    case 2://评论
                        mTypeId = contentId;
                        mReplyId = null;
                        updateEditTextBodyVisible(View.VISIBLE, nickname);
                        break;
                    case 12:
                        if (!isLogin()) return;

                        showLoading();
                        mController.sendAsyncMessage(87, contentId);
                        break;
                }
            }

            @Override
            public void getItemViewListener(View v) {

            }
        });

        // While the comment input is open, a touch on the page closes it and returns true, so that
        // touch is consumed instead of scrolling. With the input closed the touch goes on to the
        // scroll view as usual.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCommentsBodyLl.getVisibility() == View.VISIBLE) {
                    LogUtil.d(TAG, "hide commentBody");
                    mIvEmoji.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.left_btn, R.id.commentLayout, R.id.shareBtn, R.id.headIv, R.id.nameTv,
            R.id.send_btn, R.id.re_edit_btn, R.id.iv_emoji, R.id.commentsBodyLl, R.id.zanLayout,
            R.id.deleteBtn, R.id.more_liker})
    public void onViewClicked(View view) {
        // Always false; it is passed as the third argument of startDetailedInfoActivity.
        Boolean bool = false;
        int vis = View.VISIBLE;
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.commentLayout:
                clickComment();
                break;
            case R.id.zanLayout:
                if (!isLogin()) return;

                showLoading();
                mController.sendAsyncMessage(39, mContentId);
                break;
            case R.id.shareBtn:
                if (mBean == null) return;

                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setDatas(mBean);
                shareDialog.show();
                break;
            case R.id.nameTv:
            case R.id.headIv:
                if (mBean == null) return;

                StartActivityUtil.startDetailedInfoActivity(this, mBean.getUid(), bool);
                break;
            // Order of guards: fast-click, login, non-empty text, then showLoading.
            // checkCommentsAndTime runs after showLoading, so it has to hide the loading view
            // itself when it rejects the text.
            case R.id.send_btn:
                if (CommonUtils.isFastClick()) return;
                if (!isLogin()) return;

                String editContent = mContentEd.getText().toString().trim();
                if (editContent.isEmpty()) {
                    new ToastDialog(this).show("请输入内容");
                    return;
                }
                showLoading();
                if (checkCommentsAndTime(editContent)) return;

                // Types 2 and 3 send request 47 with the target id, the text, the reply id (null
                // for type 2) and the post id. Type 8 sends request 41 with the post id and the
                // text. Any other type sends nothing here.
                switch (mCommentsType) {
                    case 3:
                    case 2:
                        mController.sendAsyncMessage(47, mTypeId, editContent, mReplyId, mContentId);
                        break;
                    case 8:
                        mController.sendAsyncMessage(41, mTypeId, editContent);
                        break;
                }
                break;
            case R.id.re_edit_btn:
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("Content_Id", mContentId);
                startActivity(intent);
                break;
            case R.id.iv_emoji:
                // Toggles between the two inputs. Leaving emoji mode shows the keyboard for the
                // edit text. Entering it shows the emoji panel through replaceEmoji, then hides
                // the keyboard.
                if (isEmojiShow) {
                    isEmojiShow = false;
                    showKeyboard(this, mContentEd);
                    mIvEmoji.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    mIvEmoji.setImageResource(R.drawable.fabu_jianpan_icon);
                    replaceEmoji();
                    hideKeyboard(this);
                }
                break;
            case R.id.commentsBodyLl:
                isEmojiShow = false;
                mIvEmoji.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                break;
            case R.id.deleteBtn:
                // Only the second button sends delete request 83. Either button dismisses the
                // dialog.
                NormalDialog dialog = new NormalDialog(this);
                dialog.content("确定删除？")
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(18)
                        .contentTextSize(15)
                        .show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                showLoading();
                                mController.sendAsyncMessage(83, mContentId);
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.more_liker:
                // Each tap raises the adapter's max line by 3. The button stays visible while
                // getCount is still below the full list size, so it disappears once all likers
                // fit.
                likerGridAdapter.setMaxLine(likerGridAdapter.getMaxLine() + 3);
                mMoreLiker.setVisibility(likerGridAdapter.getCount() < likerGridAdapter.getDatas()
                        .size() ? vis : View.GONE);
                likerGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns true when the send must stop. Text shorter than 3 characters is rejected: "ab" has
     * length 2. Sending within 30 000 ms of the stored "comment_last_time" is also rejected: saved
     * at 1 000 000, now 1 020 000, the gap of 20 000 is below 30 000, so it is blocked. MyHandler
     * writes that time only after a successful result for 42 or 48.
     */
    private boolean checkCommentsAndTime(String editContent) {
        //评论内容少于三个字，提示
        if (StringUtil.getInstance().IsEmpty(editContent) || editContent.length() < 3) {
            hideLoading();
            new ToastDialog(this).showErrorMsg("评论内容不能少于3个字");
            return true;
        }
        //评论间隔不到30秒
        long last_time = SharePreferenceUtil.getLong("comment_last_time");
        long time = System.currentTimeMillis() - last_time; //得出 时间差
        if (time < 30000) {
            hideLoading();
            new ToastDialog(this).showErrorMsg("评论太过频繁，坐下来休息一会儿吧");
            return true;
        }
        return false;
    }

    /**
     * 评论
     */
    public void clickComment() {
        // Type 8 with the post id as target sends a top-level comment when send_btn is pressed. No
        // nickname is passed, so the "说点什么..." hint set here stays.
        mCommentsType = 8;
        mTypeId = mContentId;
        mContentEd.setHint("说点什么...");
        updateEditTextBodyVisible(View.VISIBLE, null);
    }

    /**
     * A null bean or any code other than "success" only shows a toast and leaves the page as it
     * was. On success the content type picks the stub layout first, then initDatas fills it.
     */
    private void handleResult(DetailBean detailBean) {
        if (detailBean == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (!"success".equals(detailBean.getCode())) {
            new ToastDialog(this).showErrorMsg(detailBean.getMsg());
            return;
        }
        mBean = detailBean.getResult();
        mDetailsType = mBean.getContent_type();
        initSubView(mDetailsType);
        initDatas(mDetailsType, mBean);
    }

    /**
     * Needs initSubView to have inflated the body for the same type, because each case reads its
     * stub view with findViewById. Types other than "2", "3" and "4" skip the media part and fill
     * only the shared fields below.
     */
    private void initDatas(String type, DetailBean.ResultEntity bean) {
        switch (type) {
            case "2":
                // Image URLs are copied into a plain list for MultiImageView and the pager. The
                // pager gets the tapped ImageView and the full ImageView array for its start
                // position. Its boolean is true when is_comment, is_praise or the stored "isVip"
                // flag is set.
                MultiImageView mMultiView = (MultiImageView) mImgViewStub.findViewById(R.id.multiImagView);
                List<DetailBean.ResultEntity.ImagesListEntity> images_list = bean.getImages_list();
                ArrayList<String> list = new ArrayList<>();
                for (DetailBean.ResultEntity.ImagesListEntity myBean : images_list) {
                    list.add(myBean.getImg_url());
                }
                mMultiView.setList(list, bean.getImg_width(), bean.getImg_height());
                mMultiView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ImageView[] imageViews) {

                        ImagePagerActivity.startImagePage(DetailsActivity.this,
                                list,
                                imageViews,
                                position,
                                imageViews[position],
                                bean.getId(),
                                bean.getContent(),
                                bean.isIs_comment() || bean.isIs_praise() || SharePreferenceUtil.getBoolean("isVip"), bean.getImg_height());
                    }
                });
                break;
            case "3":
                ImageView videoIv = (ImageView) mVideoViewStub.findViewById(R.id.video_img);
                TextView tv_duration = (TextView) mVideoViewStub.findViewById(R.id.duration_tx);
                AutoRelativeLayout layout = (AutoRelativeLayout) mVideoViewStub.findViewById(R.id.layout);
                Glide.with(this)
                        .load(bean.getVideo_img())
                        .into(videoIv);

                //控制布局大小
                int imgW = bean.getImg_width();
                int imgH = bean.getImg_height();
                // The frame depends on the image shape. A 1920×1080 landscape image gets 200×150
                // dp, a portrait one 120×200 dp, and a square one 180×180 dp, each turned into
                // pixels by DensityUtil.
                if (imgW > imgH) {
                    layout.setLayoutParams(new AutoLinearLayout.LayoutParams(
                            DensityUtil.dip2px(this, 200),
                            DensityUtil.dip2px(this, 150)));
                } else if (imgW < imgH) {
                    layout.setLayoutParams(new AutoLinearLayout.LayoutParams(
                            DensityUtil.dip2px(this, 120),
                            DensityUtil.dip2px(this, 200)));
                } else {
                    layout.setLayoutParams(new AutoLinearLayout.LayoutParams(
                            DensityUtil.dip2px(this, 180),
                            DensityUtil.dip2px(this, 180)));
                }

                tv_duration.setText(bean.getVideo_lang());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the frame layout itself as the view to open from, and a flag that
                        // is true when the post is praised or commented.
                        VideoPlayActivity.startVideoPlay(DetailsActivity.this,
                                bean.getVideo_img(),
                                bean.getVideo_url(),
                                layout,
                                bean.getId(), bean.isIs_praise() || bean.isIs_comment());
                    }
                });
                break;
            case "4":
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mUrlViewViewStub.findViewById(R.id.urlImageIv);
                TextView titileTv = (TextView) mUrlViewViewStub.findViewById(R.id.urlContentTv);
                simpleDraweeView.setImageURI(bean.getLinks_imgurl());
                titileTv.setText(bean.getLinks_title());
                // The whole link card is clickable and opens WebActivity with the post's links
                // value as "url".
                mUrlViewViewStub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DetailsActivity.this, WebActivity.class);
                        intent.putExtra("url", bean.getLinks());
                        startActivity(intent);
                    }
                });
                break;
        }
        /********************************以下是公用 ********************************/
        List<DetailBean.ResultEntity.TopicListEntity> topicList = bean.getTopic_list();
        // getTopic_list, getContent and getLocation are used without null checks, so the response
        // must always carry them, even as empty values.
        setFlowLayoutDatas(mFlowTopicLayout, topicList);
        mFlowTopicLayout.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
        // Windows line breaks become "\n", and a space is appended before URL formatting. The
        // result goes through the expression engine, which replaces emoji codes in the text.
        String content = bean.getContent().replace("\r\n", "\n");
        if (!content.isEmpty()) {
            mContentTv.setVisibility(View.VISIBLE);
            content = UrlUtils.formatUrlString(this, content + " ");
            mContentTv.setText(ExpressionTransformEngine.transformExoression(this, content, 55, 1, 40));
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        //区分可复制与不可复制
        mContentTv.setCanCopy(bean.isIs_praise() || bean.isIs_comment());
        mContentTv.setEntity(bean);
        mRejectReason.setText(bean.getNo_why());
        // The reject reason is shown only when is_show is 3; the owner branch below uses the same
        // value to show the edit button.
        mRejectReason.setVisibility(bean.getIs_show() == 3 ? View.VISIBLE : View.GONE);
        mHeadIv.setImageURI(bean.getHeadimg());
        mNameTv.setText(bean.getName());
        if (bean.getIs_vip() == 1) {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip, 0);
            mNameTv.setTextColor(getResources().getColor(R.color.nickname_vip));
        } else {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mNameTv.setTextColor(getResources().getColor(R.color.name_));
        }
        String address = bean.getLocation();
        if (!address.isEmpty()) {
            mAddressTv.setText(address);
            mAddressTv.setVisibility(View.VISIBLE);
        } else {
            mAddressTv.setVisibility(View.GONE);
        }
        mTimeTv.setText(bean.getAdd_time());
        int content_zan_count = bean.getContent_zan_count();
        int comments_count = bean.getComments_count();
        mZanTx.setText(content_zan_count > 0 ? String.valueOf(content_zan_count) : "");
        mCommentTx.setText(comments_count > 0 ? String.valueOf(comments_count) : "");
        List<DetailBean.ResultEntity.ContentZanListEntity> content_zan_list = bean.getContent_zan_list();
        likerGridAdapter.setDatas(content_zan_list);
        likerGridAdapter.notifyDataSetChanged();
        // After new likers are set, the more button shows only when the adapter shows fewer items
        // than it holds.
        mMoreLiker.setVisibility(likerGridAdapter.getCount() < likerGridAdapter.getDatas().size() ? View.VISIBLE : View.GONE);
        mPraiseLayout.setVisibility(content_zan_count > 0 ? View.VISIBLE : View.GONE);
        mCommentLayout.setVisibility(comments_count > 0 ? View.VISIBLE : View.GONE);
        // The divider needs both a like count and a comment count. The combined like/comment body
        // needs either one: 3 likes and 0 comments shows the body without the divider.
        mLinDig.setVisibility(content_zan_count != 0 && comments_count != 0 ? View.VISIBLE : View.GONE);
        mDigCommentBody.setVisibility(content_zan_count != 0 || comments_count != 0 ? View.VISIBLE : View.GONE);
        mCommentAdapter.setDatas(bean);
        //删除和编辑
        if (bean.getUid().equals(getYouquUserId())) {
            findViewById(R.id.deleteBtn).setVisibility(View.VISIBLE);
            if (bean.getIs_show() == 3) {
                findViewById(R.id.re_edit_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.re_edit_btn).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.re_edit_btn).setVisibility(View.GONE);
            findViewById(R.id.deleteBtn).setVisibility(View.GONE);
        }
        // The 500 ms delay runs after this pass of layout work. If the activity was started with
        // "Comments_Id", it opens a type 2 comment box aimed at that id, with "Reply_Name" as
        // hint.
        if (flag) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = false;
                    String Comments_Id = getIntent().getStringExtra("Comments_Id");
                    if (Comments_Id != null) {
                        mCommentsType = 2;
                        mTypeId = Comments_Id;
                        updateEditTextBodyVisible(View.VISIBLE, getIntent().getStringExtra("Reply_Name"));
                    }
                }
            }, 500);
        }
    }


    /**
     * Runs only until the stub has been inflated once, so later calls reuse the body built for the
     * first type. An unknown type inflates nothing and leaves isInflate false.
     */
    private void initSubView(String type) {
        if (isInflate) return;
        switch (type) {
            case "2":
                mViewStub.setLayoutResource(R.layout.viewstub_imgbody);
                mImgViewStub = mViewStub.inflate();
                break;
            case "3":
                mViewStub.setLayoutResource(R.layout.viewstub_videobody2);
                mVideoViewStub = mViewStub.inflate();
                break;
            case "4":
                mViewStub.setLayoutResource(R.layout.viewstub_urlbody);
                mUrlViewViewStub = mViewStub.inflate();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        mController.sendAsyncMessage(49, mContentId);
    }

    /**
     * Holds the activity through a WeakReference and checks that it is still there and not
     * destroyed before any view work, since results can arrive after the screen has closed.
     */
    private class MyHandler extends Handler {
        WeakReference<DetailsActivity> activity;

        public MyHandler(DetailsActivity activity) {
            this.activity = new WeakReference<DetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            DetailsActivity currAct = activity.get();
            if (currAct == null || currAct.isDestroyed()) {
                return;
            }
            // Every result hides the loading view first, including ones that match no case below.
            currAct.hideLoading();
            getIntent();

            switch (msg.what) {
                case 50:
                    currAct.handleResult((DetailBean) msg.obj);
                    break;
                case 40:
                    currAct.handleZanAndComments((Bean) msg.obj, false);
                    break;
                case 52:
                    currAct.handleZanAndComments((Bean) msg.obj, false);
                    break;
                case 54:
                    currAct.handleZanAndComments((Bean) msg.obj, false);
                    break;
                // For 42 and 48, a successful result stores the current time as
                // "comment_last_time", which starts the 30-second wait in checkCommentsAndTime;
                // the toast is shown through isShowMsg true.
                case 42:
                    if (msg.obj != null && "success".equals(((Bean) msg.obj).getCode())) {
                        SharePreferenceUtil.putLong("comment_last_time", System.currentTimeMillis());
                    }
                    currAct.handleZanAndComments((Bean) msg.obj, true);
                    break;
                case 48:
                    if (msg.obj != null && "success".equals(((Bean) msg.obj).getCode())) {
                        SharePreferenceUtil.putLong("comment_last_time", System.currentTimeMillis());
                    }
                    currAct.handleZanAndComments((Bean) msg.obj, true);
                    break;
                // A successful 84 result closes the activity without reloading. Any other result
                // for 84 goes through handleZanAndComments like the others.
                case 84:
                    if (msg.obj != null && "success".equals(((Bean) msg.obj).getCode())) {
                        currAct.finish();
                        break;
                    }
                    currAct.handleZanAndComments((Bean) msg.obj, true);
                    break;
                case 86:
                    currAct.handleZanAndComments((Bean) msg.obj, true);
                    break;
                case 88:
                    currAct.handleZanAndComments((Bean) msg.obj, true);
                    break;
            }
        }
    }

    /**
     * A null bean returns before anything else, so the details are not reloaded and the input
     * stays open. Otherwise the details are always requested again. Only "success" sets
     * isNeedUpdate. Error messages show even when isShowMsg is false. The input is then cleared
     * and closed.
     */
    private void handleZanAndComments(Bean bean, boolean isShowMsg) {
        if (bean == null) return;
        mController.sendAsyncMessage(49, mContentId);
        if ("success".equals(bean.getCode())) {
            isNeedUpdate = true;
            if (isShowMsg) {
                new ToastDialog(DetailsActivity.this).showCorrectMsg(bean.getMsg());
            }
        } else if ("cancel".equals(bean.getCode())) {
            if (isShowMsg) {
                new ToastDialog(DetailsActivity.this).showCorrectMsg(bean.getMsg());
            }
        } else {
            new ToastDialog(DetailsActivity.this).showErrorMsg(bean.getMsg());
        }
        mContentEd.setText("");
        updateEditTextBodyVisible(View.GONE, null);
    }

    @Override
    public void onModerlChanged(int what, Object... args) {
        mHandler.obtainMessage(what, args[0]).sendToTarget();
    }

    /**
     * VISIBLE focuses the edit text before asking for the keyboard. A null nickname keeps the
     * current hint. GONE also hides the keyboard and the emoji panel. INVISIBLE changes only the
     * body's visibility.
     */
    public void updateEditTextBodyVisible(int visibility, String nickname) {
        LogUtil.d(TAG, "updateEditTextBodyVisible visibility:" + visibility + " hintStr:" + nickname);
        mCommentsBodyLl.setVisibility(visibility);
        LogUtil.d(TAG, "mCommentsBodyLl.visibility:" + mCommentsBodyLl.getVisibility());
        if (visibility == View.VISIBLE) {
            if (null != nickname) {
                mContentEd.setHint(nickname);
            }
            mContentEd.requestFocus();
            showKeyboard(this, mContentEd);
        } else if (View.GONE == visibility) {
            hideKeyboard(this);
            mFlEmoji.setVisibility(View.GONE);
        }
    }

    /**
     * 添加标签
     */
    private void setFlowLayoutDatas(FlowLayout flowLayout,
                                    List<DetailBean.ResultEntity.TopicListEntity> datas) {
        // Old tags are removed first, so each refresh rebuilds the list without duplicates. Each
        // tag is wrapped as "#name#" with a 10 px right margin and opens ThemeActivity with
        // "Topic_type".
        flowLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.flow_topic_text,
                    flowLayout, false);
            final ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 10;
            view.setLayoutParams(params);
            flowLayout.addView(view);
            TextView textView = view.findViewById(R.id.topic_tx);
            final String tagName = datas.get(i).getTopic_name();
            textView.setText("#" + tagName + "#");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetailsActivity.this, ThemeActivity.class);
                    intent.putExtra("Topic_type", tagName);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void expressionClick(String expressionStr) {
        ExpressionShowFragment.input(mContentEd, expressionStr);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(mContentEd);
    }

    private void initEvent() {
        setRootOnTouchListener();
        setListenerToRootView();
    }

    private void setListenerToRootView() {
        // Runs on every layout pass. With the keyboard up, it resets emoji mode, saves the new
        // keyboard height, hides the panel and shows the input when the input is hidden or the
        // height changed. The listener is removed while doing this and added back afterwards. With
        // the keyboard down, the panel is hidden unless emoji mode is on.
        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyboardShown = isKeyboardShown(mBoardLayout);

                        if (mFlEmoji == null || mCommentsBodyLl == null)
                            return;
                        if (keyboardShown) {
                            // 点表情->点输入框->点表情
                            if (mCommentsBodyLl.getVisibility() != View.VISIBLE
                                    || supportSoftInputHeight != getSupportSoftInputHeight()) {
                                mIvEmoji.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                                isEmojiShow = false;

                                mBoardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                supportSoftInputHeight = getSupportSoftInputHeight();
                                mFlEmoji.requestLayout();
                                mFlEmoji.setVisibility(View.GONE);
                                mCommentsBodyLl.setVisibility(View.VISIBLE);
                                mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                            }
                        } else {
                            if (!isEmojiShow) {
                                mFlEmoji.setVisibility(View.GONE);
                                mIvEmoji.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                            }
                        }
                    }
                });
    }

    private void setRootOnTouchListener() {
        // Returns false, so hiding the keyboard does not consume the touch and child views still
        // get it.
        mBoardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(DetailsActivity.this);
                return false;
            }
        });
    }

    private void hideKeyboard(AppCompatActivity activity) {
        if (null == activity) return;
        // peekDecorView returns null before the window has a decor view, so the null and token
        // checks skip the call when there is no window to hide the keyboard from.
        View localView = activity.getWindow().peekDecorView();
        if (localView != null && localView.getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    private void showKeyboard(AppCompatActivity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }

    /**
     * 获取键盘高度
     */
    private int getSupportSoftInputHeight() {
        // Keyboard height is the root height minus the visible frame's bottom minus the navigation
        // bar. For a root height of 2340, a bottom of 1400 and a bar of 126, the result is 814 px.
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算键盘的高度
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();
        return softInputHeight;
    }

    /**
     * 替换键盘为表情
     */
    private void replaceEmoji() {
        // The panel is shown each time, but the fragment transaction runs only while the field is
        // null, so the grid fragment is added once.
        isEmojiShow = true;
        mFlEmoji.setVisibility(View.VISIBLE);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emoji, ExpressionShowFragment.newInstance()).commit();
        }
    }

    /**
     * 底部虚拟按键栏的高度
     */
    private int getSoftButtonsBarHeight() {
        // getMetrics leaves out the system bars while getRealMetrics includes them, so the gap is
        // the bar height. For example, 2340 real and 2214 usable give 126; no gap gives 0.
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
     * 判断键盘是否显示
     */
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp in pixels. At density 3 it is 300 px, so a bottom of 2214
        // against a visible bottom of 1400 gives a gap of 814 and counts as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the keyboard and the emoji panel so neither is left open on
        // return.
        hideKeyboard(this);
        mFlEmoji.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The back arrow also comes here. The last loaded bean, or null if none arrived, is put
        // under "detail" with RESULT_OK for the caller.
        Intent intent = getIntent();
        intent.putExtra("detail", mBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
