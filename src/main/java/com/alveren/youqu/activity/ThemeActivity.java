/*
 * Shows a paged feed of posts for the topic passed in the "Topic_type" extra, with
 * pull-to-refresh, load-more, a sort popup and native ads mixed into the list. Requests go out
 * through HomeController.sendAsyncMessage. Results come back through onModerlChanged, are posted
 * to MyHandler on the main thread, and are routed by message code to handleResult for the feed or
 * to handleZan for item actions. mPage, mType, isLocalRefresh and youqu_index_last_time are shared
 * by these paths, so each request uses whatever page and sort order the last step left. Ad views
 * are kept in nativeAdList and handed to CircleAdapter, and each loaded ad can trigger the next ad
 * request.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.pop.SortPopWindow;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeActivity extends BaseActivity implements OnRefreshLoadmoreListener, IModelChangedListener {

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.sort_btn)
    TextView mSortBtn;
    @BindView(R.id.title_name_tx)
    TextView mTitleNameTx;
    /**
     * Sort order sent as the fourth argument of request 79. It starts at 1 and is replaced by the
     * type the sort popup reports.
     */
    private int mType = 1;
    //判断是否还有数据来决定是否能加载更多
    private boolean mIsHas;
    private MyHandler mHandler;
    /**
     * 1-based page of the last feed request. loadDatas resets or advances it, and handleResult
     * treats page 1 as a full replace.
     */
    private int mPage = 1;
    private CircleAdapter mAdapter;
    private SortPopWindow mSortPopWindow;
    /**
     * Topic text from the launching intent. It is sent with every feed request and shown as
     * #topic# in the title.
     */
    private String mTopicType;
    /**
     * Set by handleZan so that the next feed result replaces the list instead of appending to it.
     * handleResult clears it again.
     */
    private boolean isLocalRefresh = false;
    /**
     * Server time from the last full replace, sent back with refresh and load-more requests. It
     * stays empty until the first successful result.
     */
    private String youqu_index_last_time = "";

    /**
     * Reloads everything loaded so far in one request: page 1 with size mPage * 10, so on page 3
     * it asks for 30 rows. Because isLocalRefresh is set first, handleResult replaces the list
     * with that result rather than appending it. The reload is sent whatever the code is. Success
     * and cancel codes both show the correct-style toast, and any other code shows the error
     * toast. A null bean does nothing and sends no reload.
     */
    private void handleZan(Bean bean) {
        if (bean == null) {
            return;
        }
        isLocalRefresh = true;
        mController.sendAsyncMessage(79, mTopicType, "4", String.valueOf(mType), 1, mPage * 10);
        if ("success".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
        } else if ("cancel".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    /**
     * 处理结果
     */
    private void handleResult(HomeIndexBean bean) {
        if (bean == null) {
            return;
        }
        // A non-success code only shows the server message; the list and the ads stay as they
        // were.
        if ("success".equals(bean.getCode())) {
            if (mPage == 1 || isLocalRefresh) {//第一页或本地刷新时，替换全部数据
                youqu_index_last_time = bean.getTime();
                isLocalRefresh = false;
                mAdapter.setDatas(bean.getResult());
                // Old ad views are dropped with the old rows, so the count check below starts
                // requesting ads again for the new list.
                nativeAdList.clear();
            } else {
                // A null or empty page on load-more leaves the list unchanged.
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    mAdapter.addDatas(bean.getResult());
                }
            }

            // Integer division sets how many ads the list should hold. For example, 25 rows at an
            // ad rate of 5 want 5 ads, so with 3 ad views loadAds runs.
            if (nativeAdList.size() < mAdapter.getDatas().size() / mAdapter.getAdRate()) {
                loadAds();
            }
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        adUnitId = getString(R.string.native_ad_unit_id);
        // Views must be bound before initController, which writes the topic into mTitleNameTx.
        ButterKnife.bind(this);
        // The first feed request goes out before initView creates mAdapter. This works because the
        // reply reaches handleResult only through MyHandler, which was created on this thread and
        // can run its messages only after onCreate returns.
        initController();
        initView();
    }

    private void initController() {
        mTopicType = getIntent().getStringExtra("Topic_type");
        // The handler must exist before the controller can report back, since onModerlChanged
        // posts straight to it.
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(ThemeActivity.this);
        showLoading();
        loadDatas(true);
        mTitleNameTx.setText("#" + mTopicType + "#");
    }

    private void initView() {
        mTitleTx.setText("天天话题");
        mAdapter = new CircleAdapter(this);
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // REFRESH_FOOTER_FINISH is a static field of ClassicsFooter, so this text applies to every
        // footer built after this point, not only to this screen.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mSortPopWindow = new SortPopWindow(this);
        mSortPopWindow.setOnItemClickListener(new SortPopWindow.IOnItemClickListener() {
            @Override
            public void getItemCliskType(int type, String typeStr) {
                showLoading();
                mType = type;
                mSortBtn.setText(typeStr);
                // Resetting mPage to 1 makes handleResult replace the list with the newly sorted
                // first page. This request sends no last-time value.
                mPage = 1;
                mController.sendAsyncMessage(79, mTopicType, "4", String.valueOf(mType), mPage, 10);
            }
        });
        mAdapter.setItemViewListener(new IOnItemClickViewListener() {
            @Override
            public void getItemViewListener(View view) {

            }

            @Override
            public void getItemContentId(int type, final String id, String position, String uid) {
                // Type 0 needs a logged-in user and sends request 39 with the item id. Type 10
                // asks for confirmation first. Other types are ignored.
                if (id == null) {
                    return;
                }
                switch (type) {
                    case 0:
                        if (isLogin()) {
                            showLoading();
                            mController.sendAsyncMessage(39, id);
                        }
                        break;
                    case 10:
                        final NormalDialog normalDialog = new NormalDialog(ThemeActivity.this);
                        normalDialog.content("确定删除？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15)
                                .show();
                        // The left button only closes the dialog. The right button shows the
                        // loader, sends request 83 with the item id, and then closes the dialog.
                        normalDialog.setOnBtnClickL(
                                new OnBtnClickL() {//左边
                                    @Override
                                    public void onBtnClick() {
                                        normalDialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() { //右边
                                    @Override
                                    public void onBtnClick() {
                                        showLoading();
                                        mController.sendAsyncMessage(83, id);
                                        normalDialog.dismiss();
                                    }
                                });
                        break;
                }
            }
        });
    }

    @OnClick({R.id.left_btn, R.id.sort_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.sort_btn:
                mSortPopWindow.onShow(mSortBtn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // finishLoadmore(500) closes the footer after half a second whatever the request returns;
        // the data arrives later through MyHandler.
        refreshlayout.finishLoadmore(500);
        loadDatas(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The header also closes after a fixed 500 ms, and loadDatas(true) goes back to page 1.
        refreshlayout.finishRefresh(500);
        loadDatas(true);
    }

    @Override
    public void onModerlChanged(int type, Object... data) {
        // Moves controller callbacks onto the main thread. The type becomes Message.what and only
        // data[0] is kept, so callers must pass at least one value.
        mHandler.obtainMessage(type, data[0]).sendToTarget();
    }

    /**
     * Refresh sets mPage to 1. Load-more post-increments it, so tempPage is the page already shown
     * and the request asks for the next one (2 becomes 3). Every call sends size 10, the current
     * sort and youqu_index_last_time.
     */
    private void loadDatas(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            mIsHas = false;
        } else {
            int tempPage = mPage++;
            if (nativeAdList != null && nativeAdList.size() > 0 && tempPage >= nativeAdList.size()) {
                mIsHas = false;
            }
        }
        mController.sendAsyncMessage(79, mTopicType, "4", String.valueOf(mType), mPage, 10, youqu_index_last_time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from DetailsActivity is handled. The result intent must carry
        // extras, and a "detail" entry replaces the matching row through updateItem.
        if (resultCode == RESULT_OK && requestCode == DetailsActivity.REQUEST_CODE_DETAIL) {
            if (data.getExtras().containsKey("detail")) {
                DetailBean.ResultEntity infor = (DetailBean.ResultEntity) data.getSerializableExtra("detail");
                mAdapter.updateItem(infor);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mhandler
     */
    static class MyHandler extends Handler {

        /**
         * Held weakly so that queued replies do not keep a finished activity in memory.
         */
        WeakReference<ThemeActivity> activity;

        public MyHandler(ThemeActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }

            ThemeActivity at = activity.get();
            // Messages for a collected or destroyed activity are dropped. Otherwise the loader is
            // hidden for every code, unknown ones included, before dispatch.
            if (at != null && !at.isDestroyed()) {
                at.hideLoading();
                switch (msg.what) {
                    // Code 80 carries a feed page. Codes 40 and 84 both carry an action result and
                    // share handleZan.
                    case 80:
                        at.handleResult((HomeIndexBean) msg.obj);
                        break;
                    case 40:
                        at.handleZan((Bean) msg.obj);
                        break;
                    case 84:
                        at.handleZan((Bean) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Ad views built by renderAdView, in load order. The adapter is given this same list, and it
     * is emptied on every full replace.
     */
    private List<View> nativeAdList = new ArrayList<View>();

// adsdk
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
     * Created once by loadAds and reused for all later requests. makeAdRequest and renderAdView
     * rely on it being set.
     */
    private ATNative atNative = null;
    /**
     * Takes one cached ad, wraps it in a view and adds it. It then requests more while the ad
     * count is not above data size / ad rate.
     */
    private void renderAdView() {

        LogUtil.d(TAG, "ad list size:" + mAdapter.getAdList().size());
        // A null result means no ad is ready; the else branch then only checks whether to request
        // again.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);

                }

            });
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");

                    // Closing removes the view from its parent but leaves it in nativeAdList, so
                    // it still counts toward the ad total.
                    if (atNativeAdView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) atNativeAdView.getParent();
                        viewGroup.removeView(atNativeAdView);
                    }
                }
            });

            // Render errors are caught and logged, so the count check below still runs after a bad
            // ad.
            try {
                ATNativeAdView atNativeAdView = new ATNativeAdView(this);
                nativeAd.renderAdContainer(atNativeAdView, null);
                atNativeAdView.setVisibility(View.VISIBLE);
                nativeAd.prepare(atNativeAdView, new ATNativePrepareInfo());

                nativeAdList.add(atNativeAdView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG,"add ad notifyDataSetChanged");
            } catch (Exception e) {
                LogUtil.e(TAG, "renderAdView failed. " + e.getMessage(), e);
            }
            // Requests again while rows / ad rate is at least the adapter's ad count. For example,
            // with 20 rows at rate 5, a 4th ad still triggers a request and a 5th stops the chain.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        } else {
            LogUtil.e(TAG,"no cached ad");
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    /**
     * Each request carries the screen width in pixels and height hints in the local extras. It
     * must run after atNative has been created.
     */
    private void makeAdRequest() {
        Map<String, Object> nativeLocalExtra = new HashMap<>();
        nativeLocalExtra.put("key_width", getResources().getDisplayMetrics().widthPixels);
        nativeLocalExtra.put("tt_image_height", 0);
        nativeLocalExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNative.setLocalExtra(nativeLocalExtra);
        atNative.makeAdRequest();
    }

    private void loadAds() {
        // Ads are requested only when Utils.isShowAd2 allows them, the user is not a VIP and the
        // agreement is accepted; otherwise nothing is loaded.
        if (Utils.isShowAd2(this,2) && !isVip() && isAgreeAgreement()) {
            if(atNative == null) {
                atNative = new ATNative(this, getString(R.string.native_ad_unit_id), atNativeNetworkListener);
            }

            makeAdRequest();
        }
    }
    /**
     * Set in onCreate from the same string resource that loadAds reads directly.
     */
    private String adUnitId;
}
