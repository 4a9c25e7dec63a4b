/*
 * Shows a paged feed of search results for a keyword and a type in a RecyclerView, with native ads
 * mixed in. Pages are requested through the controller with a page number, a size of 10 and the
 * time returned with the first page. Replies come back through onModerlChanged and are posted to
 * MyHandler on the main thread, which passes them to handleResult or handleZan. Pull-to-refresh
 * resets to page 1 and load-more advances mPage. After a feed reply, loadAds may request an ad,
 * and renderAdView draws each loaded ad into nativeAdList, which is then handed to the adapter.
 */
package com.alveren.youqu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.song.videoplayer.DemoQSVideoView;

public class SearchFragment extends BaseFragment implements IModelChangedListener,
        OnRefreshLoadmoreListener {

    private final static String TAG = "SearchFragment";

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound views.
     */
    Unbinder unbinder;

    //记录分类列表
    private CircleAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Created in initController before the controller's listener is set, because onModerlChanged
     * posts through it.
     */
    private MyHandler mHandler;

    /**
     * Number of the last requested page, starting at 1. loadDatas resets it on refresh and
     * increments it on load-more, and handleZan uses it to size its reload.
     */
    private int mPage = 1;

    /**
     * When false, the next successful feed reply calls loadAds. loadDatas clears it on refresh and
     * on some load-more calls.
     */
    private boolean mIsHas;

    /**
     * Search type from getInstance or the arguments. It is sent as a string with every feed
     * request, and a value of 1 shows the loading indicator for the first load.
     */
    private int mType;

    /**
     * Current search keyword, replaced by onSearchFragmentTag.
     */
    private String mKeyWords;

    /**
     * Set by handleZan so that the reload it triggers replaces the list even when mPage is above
     * 1. handleResult clears it once that reply arrives.
     */
    private boolean isLocalRefresh = false;

    /**
     * Time value from the last page-1 or local-refresh reply, passed with each request from
     * loadDatas. It starts empty.
     */
    private String youqu_index_last_time = "";

    // 广告
    private String adUnitId;
    /**
     * Ad views rendered for the current list. It is cleared whenever the list is replaced, and
     * loadDatas compares its size against the page count.
     */
    private List<View> nativeAdList = new ArrayList<>();


    /**
     * Receives load results for atNative. A successful load renders the cached ad; a failure is
     * only logged.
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
     * Created lazily in loadAds on the first allowed ad load and reused afterwards.
     */
    private ATNative atNative = null;

    /**
     * Runs controller replies on the looper of the thread that created it, which is the main
     * thread in onActivityCreated. The weak reference lets a destroyed fragment be collected while
     * messages are queued, and such messages are then dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<SearchFragment> fragment;

        public MyHandler(SearchFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) {
                return;
            }
            SearchFragment fragmentMsg = fragment.get();
            if (fragmentMsg == null) {
                return;
            }
            // The loading indicator is hidden for every reply, whatever its code.
            fragmentMsg.hideLoading();
            // Only codes 80, 40 and 84 are acted on. Codes 40 and 84 both go to handleZan and
            // differ only in the int passed.
            switch (msg.what) {
                case 80:
                    fragmentMsg.handleResult((HomeIndexBean) msg.obj);
                    break;
                case 40:
                    fragmentMsg.handleZan((Bean) msg.obj, 0);
                    break;
                case 84:
                    fragmentMsg.handleZan((Bean) msg.obj, 1);
                    break;
            }
        }
    }


    /**
     * mType and mKeyWords are set on the instance and in the arguments, so they are kept if the
     * system recreates the fragment.
     */
    public static SearchFragment getInstance(int type, String keyWords) {
        SearchFragment fragment = new SearchFragment();
        fragment.mType = type;
        fragment.mKeyWords = keyWords;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("keyWords", keyWords);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a feed reply. On failure it shows the server message if the activity is still alive.
     * On success it either replaces the list or appends to it. The list is replaced on page 1 or a
     * local refresh, which also saves the reply time and clears the ad views. For example,
     * load-more at mPage 3 appends, but the reload from handleZan at mPage 3 replaces.
     */
    private void handleResult(HomeIndexBean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            return;
        }
        if (mPage == 1 || isLocalRefresh) {
            youqu_index_last_time = bean.getTime();
            isLocalRefresh = false;
            mAdapter.setDatas(bean.getResult());
            nativeAdList.clear();
        } else {
            mAdapter.addDatas(bean.getResult());
        }
        // Ads are loaded after the rows are in the adapter, since renderAdView works out how many
        // ads are wanted from the adapter's data count.
        if (!mIsHas) {
            LogUtil.d("xxx", "handleResult mIsHas false");
            loadAds();
        } else {
            LogUtil.d("xxx", "handleResult mIsHas true");
        }
    }

    /**
     * Reloads the visible feed in one request, then shows the server message unless the code is
     * success or cancel. The reload is sent even when the reply failed, and the type argument is
     * not read here.
     */
    private void handleZan(Bean bean, int type) {
        if (bean == null) {
            return;
        }
        isLocalRefresh = true;
        // Asks for page 1 with a size of mPage * 10 so every loaded row comes back at once; with
        // mPage 3 that is 30 rows.
        mController.sendAsyncMessage(79,
                mKeyWords, String.valueOf(mType), "", 1, mPage * 10);

        if (!"success".equals(bean.getCode()) && !"cancel".equals(bean.getCode())) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type and keyword from the arguments so a recreated fragment keeps them.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mKeyWords = getArguments().getString("keyWords");
        }
        adUnitId = this.getString(R.string.native_ad_unit_id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The controller is set up before the view, so the first request goes out before mAdapter
        // exists. Its reply is queued through the handler and runs on the main thread only after
        // this callback returns.
        super.onActivityCreated(savedInstanceState);
        initController();
        initView();
    }


    /**
     * Creates the handler, then the controller with this fragment as its listener, then sends the
     * first page request.
     */
    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(getActivity());
        mController.setListener(this);
        if (mType == 1) {
            showLoading();
        }
        loadDatas(true);
    }

    private void initView() {
        mAdapter = new CircleAdapter(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyView.setLayoutManager(mLayoutManager);
        mRecyView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL));
        mRecyView.setAdapter(mAdapter);
        // This is a static field, so clearing the finish text affects every ClassicsFooter in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // The video view is stored in the application. Type 0 sends message 39 with the item id,
        // and type 10 asks for delete confirmation before sending 83. Other types and null ids do
        // nothing.
        mAdapter.setItemViewListener(new IOnItemClickViewListener() {
            @Override
            public void getItemViewListener(View view) {
                YouQuApplication.setDemoQSVideoView((DemoQSVideoView) view);
            }

            @Override
            public void getItemContentId(int type, final String id, String isZan, String title) {
                if (id == null) {
                    return;
                }
                switch (type) {
                    case 0:
                        mController.sendAsyncMessage(39, id);
                        break;
                    case 10:
                        final NormalDialog dialog = new NormalDialog(getActivity());
                        dialog.content("确定删除？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15)
                                .show();
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {//left btn click listener
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {//right btn click listener
                                    @Override
                                    public void onBtnClick() {
                                        // The loading indicator stays up until the controller's
                                        // reply reaches MyHandler.
                                        showLoading();
                                        mController.sendAsyncMessage(83, id);
                                        dialog.dismiss();

                                    }
                                });

                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife-bound views, so mRecyView and mRefreshLayout are null
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The footer closes after 500 ms regardless of when the reply arrives.
        refreshLayout.finishLoadmore(500);
        loadDatas(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(500);
        loadDatas(true);
    }

    /**
     * Sends a feed request for mPage with a size of 10 and the saved time. A refresh resets to
     * page 1 and re-enables ads. Load-more advances the page, and re-enables ads when at least one
     * ad view exists and the page just finished is not below the ad count. For example, with 1 ad
     * view and mPage 2, lastPage is 2 and 2 >= 1, so mIsHas becomes false and mPage becomes 3.
     */
    private void loadDatas(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            mIsHas = false;
        } else {
            int lastPage = mPage++;
            // 已加载页数不少于已渲染广告数时，允许再次加载广告
            if (nativeAdList != null && nativeAdList.size() > 0 && lastPage >= nativeAdList.size()) {
                mIsHas = false;
            }
        }
        mController.sendAsyncMessage(79,
                mKeyWords, String.valueOf(mType), "", mPage, 10, youqu_index_last_time);
    }

    @Override
    public void onModerlChanged(int dataType, Object... objects) {
        // Only the first object is forwarded, so callers must pass at least one; dataType becomes
        // the message code.
        mHandler.obtainMessage(dataType, objects[0]).sendToTarget();
    }

    /**
     * Runs on the main thread for events posted with this tag. An empty keyword is ignored;
     * otherwise the feed restarts at page 1 and scrolls to the top.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SearchFragment_Tag")
    public void onSearchFragmentTag(String keyWords) {
        if (keyWords.isEmpty()) {
            return;
        }
        mKeyWords = keyWords;
        loadDatas(true);
        mRecyView.scrollToPosition(0);
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_DETAIL returns an edited detail item, which replaces the matching item in the
        // adapter.
        if (resultCode == Activity.RESULT_OK && requestCode == DetailsActivity.REQUEST_CODE_DETAIL) {
            if (data.getExtras().containsKey("detail")) {
                DetailBean.ResultEntity detailBean = (DetailBean.ResultEntity) data.getSerializableExtra("detail");
                mAdapter.updateItem(detailBean);
            }
        }
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    @UiThread
    private void renderAdView() {
        LogUtil.d(TAG, "ad list size:"+mAdapter.getAdList().size());
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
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
                    // Closing an ad detaches its view from its parent; nativeAdList still holds
                    // it.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                }
            });


            // If rendering throws, the error is logged and the ad is not added, but the count
            // check below still runs.
            try {
                ATNativeAdView adView = new ATNativeAdView(getContext());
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

            // 每 getAdRate() 条信息流最多加载一条广告
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() > mAdapter.getAdList().size()) {
                renderAdView();
            }
        } else {
            LogUtil.e(TAG, "no cached ad");
            // 每 getAdRate() 条信息流最多加载一条广告
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    /**
     * Passes the screen width in pixels and fixed size extras to atNative before the request.
     * atNative already exists here, because loadAds creates it and renderAdView runs only from its
     * listener.
     */
    private void makeAdRequest() {
        if (getContext() == null) {
            return;
        }
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", getResources().getDisplayMetrics().widthPixels);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();
    }

    // 广告
    private void loadAds() {
        // Requests an ad only if the fragment is attached, Utils.isShowAd2 allows it, the user is
        // not VIP and the agreement is accepted. Any exception ends the attempt without an ad.
        try {
            if (getContext() == null) {
                return;
            }
            // limit show
            if (Utils.isShowAd2(getContext(), 2) && isAdded() && !isVip()&& isAgreeAgreement()) {
                if (atNative == null) {
                    // 创建实例
                    atNative = new ATNative(getContext(), getString(R.string.native_ad_unit_id), atNativeNetworkListener);
                }
                makeAdRequest();
            }
        } catch (Exception e) {
        }
    }
}
