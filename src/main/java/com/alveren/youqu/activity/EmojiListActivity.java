/*
 * Shows one emoji group as a paged list that pulls 24 emoji per page from EmojiDataProvider and
 * mixes native ads into the adapter. init reads the EmojiGroup extra, turns its type into query
 * parameters and a layout (a three-column grid or a single column), wires pull-to-refresh and
 * load-more to query, and sends the first query. Each query sends the data request, resets the ad
 * views on page 1 and starts an ad request. Data replies pass a page check before reaching
 * queryEmojiListListener. Each loaded ad is rendered into nativeAdList and may trigger another ad
 * request, depending on how the ad count compares with the item count. The page field is shared
 * state that the reply handlers read, so it must be set before query runs.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.EmojiListRecyclerViewAdapter;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.data.EmojiDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.NoLastDividerItemDecoration;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiListActivity extends BaseActivity {
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.list)
    public LRecyclerView mList;
    @BindView(R.id.adView)
    FrameLayout mAdView;

    private EmojiDataProvider emojiDataProvider;
    private EmojiListRecyclerViewAdapter mAdapter;
    /**
     * Current page, starting at 1. Refresh resets it to 1 and load-more increments it before
     * querying; both reply paths compare against it.
     */
    private int page = 1;
    /**
     * Page size sent to the provider. A reply shorter than this marks the end of the list.
     */
    private final int pageSize = 24;
    /**
     * type and orderType are set from the group type in init; group types outside 1 to 4 keep the
     * defaults 1 and 1.
     */
    private int type = 1;
    private int orderType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emoji_list);
        // Binding must follow setContentView because it looks up the title, list and ad container
        // in the inflated layout, and init uses them right away.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        adUnitId = getString(R.string.native_ad_unit_id);
        emojiDataProvider = new EmojiDataProvider(this);
        // The caller must put an EmojiGroup under "emojiGroup"; init calls getType and getTitle on
        // it directly.
        EmojiGroup emojiGroup = (EmojiGroup) getIntent().getSerializableExtra("emojiGroup");
        // Group type 1 selects list type 2 (single column, ad rate 6); any other group type
        // selects list type 1 (three-column grid, ad rate 18).
        int listType = emojiGroup.getType() == 1 ? 2 : 1;

        // Traced mapping: group 1 gives type 2 and order 2, group 2 gives type 1 and order 2,
        // group 3 gives type 1 and order 1, group 4 gives type 3 and order 3.
        if (emojiGroup.getType() == 1) {
            type = 2;
            orderType = 2;
        } else if (emojiGroup.getType() == 2) {
            type = 1;
            orderType = 2;
        } else if (emojiGroup.getType() == 3) {
            type = 1;
            orderType = 1;
        } else if (emojiGroup.getType() == 4) {
            type = 3;
            orderType = 3;
        }
        mTitle.setText(emojiGroup.getTitle());

        // 列表
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----",
                "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        NoLastDividerItemDecoration mDivider = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL, false);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.gray_divider_5dp));
        mList.addItemDecoration(mDivider);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                page = 1;

                // Only group type 3 sends typeFlag 1, and only group type 2 sends categoryFlag 1.
                // For example, a type 2 group queries with (1, 0, 1, 2).
                query(type, emojiGroup.getType() == 3 ? 1 : 0, emojiGroup.getType() == 2 ? 1 : 0, orderType);
            }
        });

        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Unless the "agreement" preference is true, paging stops once page reaches 5, so
                // at most 5 × 24 = 120 items load; the list is marked as having no more instead of
                // requesting page 6.
                if (!SharePreferenceUtil.getBoolean("agreement", false) && page >= 5) {
                    mList.setNoMore(true);
                } else {
                    // page is raised before query so that both the request and the staleness check
                    // use the new page number.
                    page++;
                    query(type, emojiGroup.getType() == 3 ? 1 : 0, emojiGroup.getType() == 2 ? 1 : 0, orderType);
                }
            }
        });
        mAdapter = new EmojiListRecyclerViewAdapter(this, listType);
        // The wrapper puts a header at position 0 and a footer after the last inner item, which is
        // why the span lookup below shifts positions by one.
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(mAdapter);
        mList.setAdapter(adapter);
        // renderAdView uses the ad rate as items per ad, comparing datas.size() / adRate with the
        // ad count.
        mAdapter.setAdRate(listType == 1 ? 18 : 6);
        if (listType == 1) {
            // 3列
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    // 头部、底部和广告项占满一行
                    return (position == 0 || position == mAdapter.getItemCount() + 1 || mAdapter.getItemViewType(position - 1) == 3) ? layoutManager.getSpanCount() : 1;
                }
            });
            mList.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mList.setLayoutManager(layoutManager);
        }

        // Initial load of page 1, using the same arguments as refresh and load-more.
        query(type, emojiGroup.getType() == 3 ? 1 : 0, emojiGroup.getType() == 2 ? 1 : 0, orderType);
    }

    private void query(int type, int typeFlag, int categoryFlag, int orderType) {
        // Captures the page this request is for. For example, a slow page-1 reply that arrives
        // after load-more has set page to 2 is dropped instead of replacing the list.
        final int requestPage = page;
        emojiDataProvider.queryEmojiList(page, pageSize, type, typeFlag, categoryFlag, orderType, new SimpleDataListener<List<EmojiGroup.Emoji>>() {
            @Override
            public void onDataResponse(String code, List<EmojiGroup.Emoji> emojiList) {
                if (requestPage == page) {
                    queryEmojiListListener.onDataResponse(code, emojiList);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are forwarded without the page check, so a failure of any request reaches
                // queryEmojiListListener.onError.
                queryEmojiListListener.onError(t);
            }
        });
        // A first page starts a fresh ad set; renderAdView later passes this same list to the
        // adapter.
        if (page == 1) {
            nativeAdList.clear();
        }
        // Every query, including each load-more, starts one ad request.
        loadAds();
    }

    private IDataListener<List<EmojiGroup.Emoji>> queryEmojiListListener = new SimpleDataListener<List<EmojiGroup.Emoji>>() {
        @Override
        public void onDataResponse(String code, List<EmojiGroup.Emoji> emojiList) {
            // Ends the header or footer loading state for this reply.
            mList.refreshComplete(pageSize);
            // A short page, such as 10 items of 24, marks the end of the list; an empty reply does
            // the same.
            mList.setNoMore(emojiList.size() < pageSize);
            // Page 1 replaces the list and later pages append. Responses for a page that is no
            // longer current are dropped in query.
            if (page == 1) {
                mAdapter.setDatas(emojiList);
            } else {
                mAdapter.addDatas(emojiList);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Any load failure shows the error text and closes the screen, even a failure on a
            // later page.
            new ToastDialog(EmojiListActivity.this).showErrorMsg("数据加载失败，错误信息" + t.getMessage());
            finish();
        }
    };

    /**
     * Bound to the back button; ButterKnife routes the click here through a debouncing listener.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back :
                finish();
                break;
        }
    }

    //-----------------------------------------广告部分开始------------------------------------------------------------------------------//

    private List<View> nativeAdList = new ArrayList<>();

    /**
     * 渲染adView
     */
    private void renderAdView() {
        LogUtil.d(TAG, "ad list size:" + mAdapter.getAdList().size());
        // Takes the ad that atNative has loaded; null means no ad is ready.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //Callback when an Ad is shown
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //Callback when an Ad is clicked
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    //Callback when the video in the Ad starts to play
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    //Callback when the video in the Ad completes
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    //Callback when reporting the progress of the video ad being played
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);
                }
            });

            /**
             * Dislike按钮回调，关闭时移除广告View
             */
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    // The close button detaches the ad view from whichever row holds it; the
                    // parent check skips a view that is not attached.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                }
            });

            try {
                // Each loaded ad gets its own ATNativeAdView. The view is appended to nativeAdList
                // and handed to the adapter, then the whole list is redrawn so the new ad slot
                // appears.
                ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(this);
                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
                //Prepare Native Ad for ClickView(CTA), and Listen to the Ad callbacks
                ATNativePrepareInfo atNativePrepareInfo = new ATNativePrepareInfo();
                nativeAd.prepare(anyThinkNativeAdView, atNativePrepareInfo);
                nativeAdList.add(anyThinkNativeAdView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, "add ad notifyDataSetChanged");
            } catch (Exception e) {
                // A rendering failure is only logged; the request check below still runs.
                LogUtil.e(TAG, "renderAdView failed. " + e.getMessage(), e);
            }


            // Requests another ad while the integer division of item count by ad rate is at least
            // the ad count. With 24 grid items and rate 18, 24 / 18 = 1, so requests continue
            // while the adapter holds 0 or 1 ads.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        } else {
            LogUtil.e(TAG, "no cached ad");

            // The same check runs when no ad is cached, so a missing ad can still lead to another
            // request.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    private void makeAdRequest() {
        Map<String, Object> localExtra = new HashMap<>();
        // Passes the screen width in pixels along with fixed size hints; the extras are set again
        // before every request.
        final int width = getResources().getDisplayMetrics().widthPixels;
        localExtra.put("key_width", width);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();
    }

    private String adUnitId;
    /**
     * A successful load drives renderAdView, which may call makeAdRequest again, so ads load one
     * at a time until the count check in renderAdView fails.
     */
    private ATNativeNetworkListener atNativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            //Callback when Ad data is loaded, can load display native ad
            LogUtil.i(TAG, "onNativeAdLoaded");
            renderAdView();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            //Callback for Ad data loading failure, adError is the specific information for loading failure
            LogUtil.i(TAG, "onNativeAdLoadFail:" + adError.printStackTrace());
        }
    };

    /**
     * Created on the first loadAds call that passes the ad checks, then reused by later calls.
     */
    private ATNative atNative = null;

    /**
     * 广告管理
     */
    private void loadAds() {
        // Ads are skipped and the ad container hidden when the ad switch for this screen is off,
        // the user is a VIP or the agreement is not accepted.
        if (!Utils.isShowAd2(this, 1) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }

        if (atNative == null) {
            atNative = new ATNative(this, getString(R.string.native_ad_unit_id), atNativeNetworkListener);
        }
        makeAdRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadAd() {
        LogUtil.d(TAG, "loadAd");
        if (!Utils.isShowAd2(this, 1) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }
    }



    //-----------------------------------------广告部分结束------------------------------------------------------------------------------//
}
