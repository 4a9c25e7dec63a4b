/*
 * Shows one user's content as a paged, pull-to-refresh list whose first row is a profile header
 * with cover, avatar, name, signature and view count, with native ads mixed in. Pages come from
 * ContentDataProvider into queryUserContentListListener. On page 1 that listener fills the header
 * through updateUi and resets the adapter to the header before appending rows; the refresh,
 * load-more and listener code all share the page counter. Row actions either call the data
 * provider directly or go through HomeController as numbered async messages, whose replies return
 * via onModerlChanged to a Handler that removes rows and shows toasts. When rows outnumber ads by
 * the adapter's ad rate, loadAds starts a chain of ad requests, and each loaded ad is rendered and
 * handed to the adapter.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.widget.NormalDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.AlbumBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.dialog.PublishSelectDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as its own click listener for the back button, the camera button and the header cover,
 * and as the HomeController listener; mController and TAG are not declared here, so they are
 * inherited.
 */
public class UserContentListActivity extends BaseActivity implements IModelChangedListener, View.OnClickListener {

    /**
     * Id of the user whose list is shown, read from the "uid" intent extra; comparing it with the
     * signed-in user id turns on the owner-only features: the camera button, cover change and
     * cover review tips.
     */
    private String uid;
    @BindView(R.id.list)
    LRecyclerView mList;
    private CircleAdapter mAdapter;
    private ContentDataProvider contentDataProvider;
    /**
     * Row index captured when a delete or cancel dialog opens, then used by handleZan and
     * handleCancel to remove that entry from the adapter's data list; a null or empty position
     * string leaves the previous value in place.
     */
    private int mPostion;

    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.camera_btn)
    ImageButton mCameraBtn;

    /**
     * Header row inflated without a parent; it is kept as the first element of the adapter's data
     * list and is re-added on every page-1 response.
     */
    private View mHeader;
    private ImageView mCover;
    private TextView mClickTips;
    private ImageView mIcon;
    private TextView mNickName;
    private TextView mSign;
    private TextView mViewCount;

    final int CALLER_CHANGE_COVER = 1;
    /**
     * Passed to PublishSelectDialog from the camera button; the request-1003 branch of
     * onActivityResult only acts when the returned caller extra equals 2.
     */
    final int CALLER_PUBLISH_CONTENT = 2;

    /**
     * One-based page number: refresh resets it to 1, load-more increments it before querying, and
     * a failed load steps it back so the same page is asked for again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_content_list);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The header views and the adapter must exist before the final query(), because the response
     * listener writes into both; the header is handed to the adapter before the adapter is wrapped
     * in LRecyclerViewAdapter.
     */
    private void init() {
        uid = getIntent().getStringExtra("uid");
        mBack.setImageBitmap(BitmapUtil.getShadowBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zccg_fanhui_icon)));
        mCameraBtn.setImageBitmap(BitmapUtil.getShadowBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sy_fabu_icon)));
        // The publish button appears only when someone is signed in and the viewed uid is their
        // own id.
        mCameraBtn.setVisibility(isLogin() && getYouquUserId().equals(uid) ? View.VISIBLE : View.GONE);
        mHeader = LayoutInflater.from(this).inflate(R.layout.item_user_content_list_header, null);
        mCover = mHeader.findViewById(R.id.cover);
        // The cover lives in the hand-inflated header, outside the views ButterKnife binds, so its
        // listener is set here and onClick handles R.id.cover.
        mCover.setOnClickListener(this);
        mClickTips = mHeader.findViewById(R.id.click_tips);
        mIcon = mHeader.findViewById(R.id.icon);
        mNickName = mHeader.findViewById(R.id.nick_name);
        mSign = mHeader.findViewById(R.id.sign);
        mViewCount = mHeader.findViewById(R.id.view_count);

        mController = new HomeController(this);
        mController.setListener(this);
        contentDataProvider = new ContentDataProvider(this);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the no-more flag matters: once an earlier load hit the last page,
                // load-more would otherwise stay disabled after a refresh.
                page = 1;
                mList.setNoMore(false);
                query();
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before querying; the response listener and onError roll it
                // back when the load fails.
                page++;
                query();
            }
        });
        mAdapter = new CircleAdapter(this);
        mAdapter.setItemViewListener(new IOnItemClickViewListener() {
            @Override
            public void getItemContentId(int what, String contentId, String position, String typeName) {
                if (contentId == null) {
                    return;
                }
                switch (what) {
                    case 0:
                        // Only acts for signed-in users; the loading spinner is hidden by the
                        // handler once the controller answers.
                        if (isLogin()) {
                            showLoading();
                            mController.sendAsyncMessage(39, contentId);
                        }
                        break;
                    case 10:
                        // The adapter passes the row position as a string; it is parsed only when
                        // present, so the removal later targets this row.
                        if (position != null && !position.equals("")) {
                            mPostion = Integer.valueOf(position);
                        }

                        final NormalDialog dialog = new NormalDialog(UserContentListActivity.this);
                        dialog.content("确定删除？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15)
                                .show();
                        // The first button only closes the dialog; the second shows loading and
                        // sends message 83 with the content id.
                        dialog.setOnBtnClickL(
                                () -> {
                                    dialog.dismiss();
                                },
                                () -> {
                                    showLoading();
                                    mController.sendAsyncMessage(83, contentId);
                                    dialog.dismiss();
                                });
                        break;
                    case 13:
                        // Same pattern as the delete case, but the confirmed action sends message
                        // 122.
                        if (position != null && !position.equals("")) {
                            mPostion = Integer.valueOf(position);
                        }

                        final NormalDialog cancelDialog = new NormalDialog(UserContentListActivity.this);
                        cancelDialog.content("确定取消？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15)
                                .show();
                        cancelDialog.setOnBtnClickL(
                                () -> {
                                    cancelDialog.dismiss();
                                },
                                () -> {
                                    showLoading();
                                    mController.sendAsyncMessage(122, contentId);
                                    cancelDialog.dismiss();
                                });
                        break;
                    case 14:
                        // 置顶
                        contentDataProvider.stickContent(Integer.parseInt(contentId), new SimpleDataListener<BaseBean<String>>() {
                            @Override
                            public void onDataResponse(String status, BaseBean<String> response) {
                                if ("success".equals(status)) {
                                    new ToastDialog(UserContentListActivity.this)
                                            .showCorrectMsg("操作成功");
                                    mList.refresh();
                                } else {
                                    // A non-success status shows the server's message appended to
                                    // the failure text.
                                    new ToastDialog(UserContentListActivity.this)
                                            .showErrorMsg("操作失败," + response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                new ToastDialog(UserContentListActivity.this)
                                        .showErrorMsg("操作失败");
                            }
                        });
                        break;
                    case 100:
                        toContentStatistics(contentId, "0");//浏览量统计
                        break;
                }
            }

            @Override
            public void getItemViewListener(View view) {
            }
        });
        // Registers the header with the adapter before the list is built.
        mAdapter.setData(mHeader, 0);

        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                new RecycleViewDivider.IsShowDivider() {
                    @Override
                    public boolean isShowDivider(int position) {
                        LogUtil.d(TAG, "position=" + position);
                        return position > 1;
                    }
                }));
        mList.setLayoutManager(new LinearLayoutManager(this));
        query();
    }


    /**
     * A page-1 query drops the ads collected so far, so the ad target is measured against the
     * fresh content when the response arrives.
     */
    private void query() {
    	if (page == 1) {
			nativeAdList.clear();
		}
        contentDataProvider.queryUserContentList(uid,
                page, pageSize, queryUserContentListListener);
    }

    /**
     * Runs only for page-1 responses and first scrolls to the top; a null bean or one with uid 0
     * leaves the header as it was.
     */
    private void updateUi(AlbumBean bean) {
        mList.scrollToPosition(0);
        if (bean != null && bean.uid != 0) {
            // Glide rejects loads for a destroyed activity, so a response that arrives after the
            // screen closed stops here.
            if (isDestroyed()) {
                return;
            }
            // The rounded-corner transform is applied only to the avatar, not to the cover.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(15));
            Glide.with(this)
                    .load(bean.cover)
                    .placeholder(R.drawable.default_cover)
                    .fallback(R.drawable.default_cover)
                    .into(mCover);
            Glide.with(this)
                    .load(bean.icon)
                    .placeholder(R.color.white)
                    .fallback(R.mipmap.ic_launcher)
                    .apply(options)
                    .into(mIcon);
            mNickName.setText(bean.name);
            // A signature of "-" or a blank one is replaced by the fixed placeholder text.
            mSign.setText(!"-".equals(bean.sign) && !StringUtils.isBlank(bean.sign) ? bean.sign : "这个人很懒，什么也没留下。");
            mViewCount.setText(bean.viewCount + "次浏览");

            // Cover review tips are only meaningful to the owner; other viewers never see them.
            if (getYouquUserId().equals(uid)) {
                // isShow 1 and 2 set text but keep the tip hidden; 3 shows a red rejection tip;
                // any other value, including 0, shows the grey prompt to set a cover.
                switch (bean.isShow) {
                    default:
                        mClickTips.setText("轻触设置相册封面");
                        mClickTips.setTextColor(Color.parseColor("#363636"));
                        mClickTips.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mClickTips.setText("封面正在审核");
                        mClickTips.setTextColor(Color.RED);
                        mClickTips.setVisibility(View.GONE);
                        break;
                    case 2:
                        mClickTips.setText("已通过");
                        mClickTips.setTextColor(Color.parseColor("#363636"));
                        mClickTips.setVisibility(View.GONE);
                        break;
                    case 3:
                        mClickTips.setText("封面审核不通过");
                        mClickTips.setTextColor(Color.RED);
                        mClickTips.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                mClickTips.setVisibility(View.GONE);
            }

        }
    }

    private IDataListener<BaseBean<AlbumBean>> queryUserContentListListener = new SimpleDataListener<BaseBean<AlbumBean>>() {
        @Override
        public void onDataResponse(String status, BaseBean<AlbumBean> response) {
            // Unlike the other listeners here, the status comparison ignores case.
            if ("success".equalsIgnoreCase(status)) {
                // A page-1 response replaces the whole list: the header goes back in as the only
                // row, then the first page's content is appended.
                if (page == 1) {
                    updateUi(response.getResult());
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().add(mHeader);
                    // The stick id from the result is passed to the adapter on every reload.
                    mAdapter.setStickId(response.getResult().stickId);
                    if (response.getResult().contentList == null || response.getResult().contentList.isEmpty()) {
                        mList.setNoMore(true);
                    } else {
                        mAdapter.addDatas(response.getResult().contentList);
                        // A short page ends paging, e.g. 7 items when pageSize is 10 turns
                        // load-more off.
                        if (response.getResult().contentList.size() < pageSize) {
                        	mList.setNoMore(true);
						}
                        // The ad target is the data-list size, header included, integer-divided by
                        // the ad rate: with 11 rows at rate 10 the target is 1, so loading starts
                        // when no ads are held yet.
                        if (nativeAdList.size() < (mAdapter.getDatas().size() / mAdapter.getAdRate())) {
							loadAds();
						}
                    }
                } else {
                    // Later pages only append; an empty page just ends paging.
                    if (response.getResult().contentList == null || response.getResult().contentList.isEmpty()) {
                        mList.setNoMore(true);
                    } else {
                        mAdapter.addDatas(response.getResult().contentList);
                        if (response.getResult().contentList.size() < pageSize) {
                        	mList.setNoMore(true);
						}
                        if (nativeAdList.size() < (mAdapter.getDatas().size() / mAdapter.getAdRate())) {
							loadAds();
						}
                    }
                }
            } else if (page > 1) {
                page--;
            }
            // Called on every outcome, so the refresh and load-more indicators always stop.
            mList.refreshComplete(pageSize);
        }

        @Override
        public void onError(Throwable throwable) {
            // Rolls back the page as on a failed status, stops the indicators and shows the
            // throwable's message.
            if (page > 1) {
                page--;
            }
            mList.refreshComplete(pageSize);
            new ToastDialog(UserContentListActivity.this)
                    .showErrorMsg("数据加载失败，错误信息" + throwable.getMessage());
        }
    };
    /**
     * Handles the cover upload started in onActivityResult; on success it refreshes the list so
     * the header reloads with the new cover state.
     */
    private IDataListener<BaseBean<String>> modifyAlbumCoverListener = new SimpleDataListener<BaseBean<String>>() {
        @Override
        public void onDataResponse(String status, BaseBean<String> response) {
            hideLoading();
            if ("success".equals(status)) {
                mList.refresh();
                showToast("提交成功");
            } else {
                showMessageDialog("提交失败：" + response.getMsg(), null);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            showMessageDialog("提交失败：" + throwable.getMessage(), null);
        }
    };

    @Override
    @OnClick({R.id.back, R.id.camera_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.camera_btn:
                // Signed-out users are sent to login instead of getting the publish picker.
                if (isLogin()) {
                    new PublishSelectDialog(UserContentListActivity.this,
                            CALLER_PUBLISH_CONTENT,
                            UserContentListActivity.this)
                            .show();
                } else {
                    StartActivityUtil.start(this, LoginActivity.class, false);
                }
                break;
            case R.id.cover:
                // Only the owner can change the cover.
                if (getYouquUserId().equals(uid)) {
                    // The "contentCover" preference records that the user agreed to the album,
                    // camera and microphone prompt, so the prompt shows only until it is accepted
                    // once.
                    if (SharePreferenceUtil.getBoolean("contentCover", false)) {
                        PictureSelectorUtil.showPictureSelector(this, 1, 1, 480, 480);
                    } else {
                        showConfirmDialog("是否同意" + getString(R.string.app_name)
                                        + "访问您的相册、相机及麦克风，以便完成封面的添加或修改工作。",
                                (dialog, which) -> {
                                    SharePreferenceUtil.putBoolean("contentCover", true);
                                    PictureSelectorUtil.showPictureSelector(this, 1, 1, 480, 480);
                                }, null);
                    }
                }

                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and the caller extra defaults to 0 when absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            int caller = data.getIntExtra("caller", 0);
            switch (requestCode) {
                // Takes the first selected item, encodes the file at its path as Base64 and
                // uploads it as the new cover under a loading spinner.
                case 1:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    String path = selectList.get(0).getAvailablePath();
                    LogUtil.d(TAG, "path=" + path);
                    String content = BitmapUtil.encodeBase64File(path);
                    showLoading();
                    contentDataProvider.modifyAlbumCover(content, modifyAlbumCoverListener);
                    break;
                case 2:
                    // A video anywhere in the selection wins: the publish screen opens with that
                    // video's resolved path and the method returns before any image is posted or
                    // the super call runs.
                    List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
                    List<String> pathList = new ArrayList<>();
                    for (LocalMedia localMedia : localMediaList) {
                        if (localMedia.getMimeType().startsWith("video")) {
                            String videoPath =
                                    Utils.getRealPathFromURI(this, Uri.parse(localMedia.getAvailablePath()));
                            Intent intent = new Intent(this, PublishInforActivity.class);
                            intent.putExtra("Video_Url", videoPath);
                            startActivity(intent);
                            return;
                        }
                        pathList.add(localMedia.getAvailablePath());
                    }
                    // With no video present, every selected path is posted together as images.
                    PublishInforActivity.startPostActivity(this, (ArrayList<String>) pathList);
                    break;
                case DetailsActivity.REQUEST_CODE_DETAIL:
                    Bundle bundle1 = data.getExtras();
                    // The returned detail updates the matching row only when the extras contain
                    // "detail" and caller is 1.
                    if (bundle1.containsKey("detail") && caller == 1) {
                        DetailBean.ResultEntity detailEntity = (DetailBean.ResultEntity) data.getSerializableExtra("detail");
                        mAdapter.updateItem(detailEntity);
                    }
                    break;
                case 1003:
                    // For results from the publish selector, an image path is preferred; the video
                    // path is used only when no image came back.
                    if (caller == 2) {
                        String getImgPath = data.getStringExtra("img");
                        String getVideoPath = data.getStringExtra("Video_Url");
                        if (getImgPath != null) {
                            List<String> imgList = new ArrayList<>();
                            imgList.add(getImgPath);
                            PublishInforActivity.startPostActivity(this, (ArrayList<String>) imgList);
                        } else {
                            if (getVideoPath != null) {
                                Intent intent = new Intent(this, PublishInforActivity.class);
                                intent.putExtra("Video_Url", getVideoPath);
                                startActivity(intent);
                            }
                        }

                    }

                    break;
                default:
                    break;
            }
        }
        // Reached for every result except the early video return above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type 0 only shows a toast; any other type also removes the row at mPostion when that index
     * is in range, then refreshes the whole list.
     */
    private void handleZan(Bean bean, int type) {
        if (bean == null) {
            return;
        }
        if (type != 0) {
            if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostion) {
                mAdapter.getDatas().remove(mPostion);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Codes "success" and "cancel" both get the positive toast; any other code shows the
        // message as an error.
        if ("success".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
        } else {
            if ("cancel".equals(bean.getCode())) {
                new ToastDialog(this).showCorrectMsg(bean.getMsg());
            } else {
                new ToastDialog(this).showErrorMsg(bean.getMsg());
            }
        }


    }

    /**
     * Always removes the row at mPostion when the index is in range, whatever the result code.
     */
    private void handleCancel(Bean bean) {
        if (bean == null) {
            return;
        }
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostion) {
            mAdapter.getDatas().remove(mPostion);
            mAdapter.notifyDataSetChanged();
        }

        if ("success".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
        } else {
            // Besides the "success" code, this one exact success message text is also shown as a
            // positive toast.
            if ("取消收藏成功".equals(bean.getMsg())) {
                new ToastDialog(this).showCorrectMsg(bean.getMsg());
            } else {
                new ToastDialog(this).showErrorMsg(bean.getMsg());
            }
        }
    }

    /**
     * Sends message 103 with the content id and a type; the row action 100 passes type "0".
     */
    private void toContentStatistics(String cId, String type) {
        mController.sendAsyncMessage(103, cId, type);
    }

    /**
     * Only the first value is forwarded, and the type becomes the message what; posting through
     * the handler moves the reply onto the thread that created the activity before any view is
     * touched.
     */
    @Override
    public void onModerlChanged(int type, Object... values) {
        handler.obtainMessage(type, values[0]).sendToTarget();
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that built the activity; what
     * 40 and 84 go to handleZan with types 0 and 1, and 122 goes to handleCancel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 40:
                    handleZan((Bean) msg.obj, 0);
                    break;
                case 84:
                    handleZan((Bean) msg.obj, 1);
                    break;
                case 122:
                    handleCancel((Bean) msg.obj);
                    break;
            }
            // Runs for every message, matched or not, so any controller reply ends the loading
            // spinner.
            hideLoading();
        }
    };


    // ADs
    private final int pageSize = 10;
    /**
     * Ad views in the order they were rendered; cleared on each page-1 query and handed to the
     * adapter after each addition.
     */
    private List<View> nativeAdList = new ArrayList<>();
    /**
     * Each successful load renders one ad, which may request the next; a failure is only logged,
     * so the chain stops there until loadAds runs again.
     */
    private ATNativeNetworkListener atNativeNetworkListener = new ATNativeNetworkListener() {

        @Override
        public void onNativeAdLoaded() {
            LogUtil.i(TAG, "onNativeAdLoaded");
            renderAdView();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            LogUtil.i(TAG, "onNativeAdLoadFail:" + adError.printStackTrace());
        }

    };
    /**
     * Created lazily by loadAds and reused for every later request.
     */
    private ATNative atNative = null;
    private String adUnitId;

    /**
     * Takes the ad the SDK has cached, wraps it in a view, appends it to nativeAdList and
     * refreshes the adapter, then asks for another if the target is not yet met.
     */
    private void renderAdView() {
        LogUtil.d(TAG, "ad list size:" + mAdapter.getAdList().size());
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            // The event callbacks only log.
            nativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }

            });

            // Closing an ad removes its view from whatever parent holds it, but it stays in
            // nativeAdList.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");

                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }

            });

            // A failed render is logged and skipped; the check below still runs, so the chain goes
            // on.
            try {
            	ATNativeAdView adView = new ATNativeAdView(this);
                nativeAd.renderAdContainer(adView, null);
                adView.setVisibility(View.VISIBLE);

                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                nativeAd.prepare(adView, nativePrepareInfo);
                
                nativeAdList.add(adView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, "add ad notifyDataSetChanged");
            } catch (Exception e) {
                LogUtil.e(TAG, "renderAdView failed. " + e.getMessage(), e);
            }
            // Keep fetching ads until there is at least one more ad than content rows divided by
            // the ad rate, e.g. 31 rows at rate 10 stop after 4 ads.
            if ((mAdapter.getDatas().size() / mAdapter.getAdRate()) >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        } else {
            LogUtil.e(TAG, "no cached ad");
            if ((mAdapter.getDatas().size() / mAdapter.getAdRate()) >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    /**
     * Needs atNative to be set: only loadAds creates it, and renderAdView runs only from that
     * instance's load callback.
     */
    private void makeAdRequest() {
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("gdtad_height", -2);
        localParams.put("key_width", getResources().getDisplayMetrics().widthPixels); //Integer. The view width of user-developed ads.
        localParams.put("tt_image_height", 0);
        // The extras are set again before every request, so the width always follows the current
        // screen width.
        atNative.setLocalExtra(localParams);
        
        atNative.makeAdRequest();
	}

    /**
     * Ads are requested only when Utils.isShowAd2 allows it for 2, the user is not VIP and has
     * accepted the agreement; otherwise nothing is requested and the list shows content only.
     */
    private void loadAds() {
    	// add ads
    	if(Utils.isShowAd2(this, 2) && !isVip() && isAgreeAgreement()) {
    		if (null == atNative) {
	            atNative = new ATNative(this, getString(R.string.native_ad_unit_id), atNativeNetworkListener);
	        }
	        makeAdRequest();
    	}
	}

}
