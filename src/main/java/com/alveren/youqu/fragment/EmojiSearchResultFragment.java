/*
 * Shows emoji search results as a paged pull-to-refresh list and mixes native ads into it.
 * onActivityCreated reads the type from the arguments and sets up the list: type 1 gets a 3-column
 * grid with 24 items per page, any other type a single list with 10. It then runs the first query.
 * query asks EmojiDataProvider for the current page and requests ads at the same time.
 * searchEmojiListener replaces the data for page 1, appends later pages, and steps the page back
 * on error. Ad loads reach renderAdView, which adds ad views to the shared nativeAdList until the
 * data size divided by the ad rate is met.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.alveren.youqu.activity.EmojiSearchActivity;
import com.alveren.youqu.adapter.EmojiListRecyclerViewAdapter;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.bean.Pager;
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

/**
 * 专辑搜索结果列表
 */
public class EmojiSearchResultFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView, so it stays null until the view exists.
     */
    @BindView(R.id.list)
    public LRecyclerView mList;

    private EmojiListRecyclerViewAdapter mAdapter;

    /**
     * The 1-based page being requested. Load more raises it, refresh resets it to 1, and a failed
     * load lowers it again.
     */
    private int page = 1;
    private int pageSize;
    /**
     * Every query reads this field, so setKeyword must run before onActivityCreated issues the
     * first query.
     */
    private String keyword;
    private int type;
    private EmojiDataProvider emojiDataProvider;

    private String adUnitId;

    /**
     * onActivityCreated reads "type" from the arguments, so the fragment needs arguments with that
     * key, as this factory gives it.
     */
    public static EmojiSearchResultFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        EmojiSearchResultFragment fragment = new EmojiSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_search_result, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getInt("type");
        // With 3 columns, 24 items fill 8 full rows.
        pageSize = type == 1 ? 24 : 10;

        adUnitId = getString(R.string.native_ad_unit_id);

        emojiDataProvider = new EmojiDataProvider(getActivity());

        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        // The hints cover three states: loading, no more data, and a failed load.
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        NoLastDividerItemDecoration dividerItemDecoration = new NoLastDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, false);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.gray_divider_5dp));
        mList.addItemDecoration(dividerItemDecoration);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the listener replace the list instead of appending to it,
                // and makes query clear the old ad views.
                page = 1;
                query(keyword);
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without the agreement flag, loading stops after page 5. For type 1 that is at
                // most 5 × 24 = 120 items.
                if (!SharePreferenceUtil.getBoolean("agreement", false) && page >= 5) {
                    // 未同意协议时最多只能查5页
                    mList.setNoMore(true);
                    return;
                }
                page++;
                query(keyword);
            }
        });
        mAdapter = new EmojiListRecyclerViewAdapter(getActivity(), type);
        // renderAdView wants data size / rate ads. For example, 48 grid items give 2 ads, and 30
        // list items give 5.
        mAdapter.setAdRate(type == 1 ? 18 : 6);
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        if (type == 1) {
            // 3列
            final GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 头部、尾部和广告占满一行
                    if (position == 0
                            || position == mAdapter.getItemCount() + 1
                            || mAdapter.getItemViewType(position - 1) == 3)
                        return lm.getSpanCount();

                    return 1;
                }
            });
            mList.setLayoutManager(lm);
        } else {
            mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        page = 1;
        query(keyword);
    }

    /**
     * This reads the page field, not a parameter. On page 1 the old ad views are dropped so the
     * new results start without ads.
     */
    public void query(String keyword) {
        emojiDataProvider.searchEmojiList(page, pageSize, keyword, type, searchEmojiListener);
        if (page == 1) {
            nativeAdList.clear();
        }
        loadAds();
    }

    private IDataListener<Pager<EmojiGroup.Emoji>> searchEmojiListener = new SimpleDataListener<Pager<EmojiGroup.Emoji>>() {
        @Override
        public void onDataResponse(String commandCode, Pager<EmojiGroup.Emoji> emojiPager) {
            // The tab title gets the total hit count only when the host is EmojiSearchActivity.
            if (getActivity() instanceof EmojiSearchActivity) {
                (((EmojiSearchActivity) getActivity())).changeTabTitle(type, emojiPager.total);
            }
            mList.refreshComplete(pageSize);
            // A short page marks the end. For example, 7 results with a page size of 10 turn load
            // more off.
            mList.setNoMore(emojiPager.data.size() < pageSize);
            if (page == 1) {
                mAdapter.setDatas(emojiPager.data);
            } else {
                mAdapter.addDatas(emojiPager.data);
            }
        }

        @Override
        public void onError(Throwable e) {
            // If the activity is gone, it returns before the page is rolled back or any dialog is
            // shown.
            if (getActivity() == null || getActivity().isDestroyed()) return;

            // Stepping back lets the next load more request the same failed page again. Page 1 is
            // never lowered.
            if (page > 1) {
                page--;
            }
            mList.refreshComplete(pageSize);
            new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息" + e.getMessage());
        }
    };

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Holds the ad views rendered so far. The same list is handed to the adapter, and query
     * empties it on page 1.
     */
    private List<View> nativeAdList = new ArrayList<>();
    /**
     * After a successful load it renders the cached ads. A failure is only logged, so no further
     * ads come until the next query.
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
     * Created on first use in loadAds and reused by later requests.
     */
    private ATNative atNative = null;

    /**
     * Takes cached ads one at a time. After each one, while data size / ad rate is still more than
     * the number of ad views, the next cached ad is rendered, or another request is made when none
     * is cached. Example: 24 items at rate 6 give 4, so ads are added until 4 ad views exist.
     */
    private void renderAdView() {
        LogUtil.d(TAG, "ad list size:" + mAdapter.getAdList().size());

        // Takes the next ad from the cache. It returns null once the cache is empty.
        NativeAd nextAd = atNative.getNativeAd();
        if (nextAd != null) {
            nextAd.setNativeEventListener(new ATNativeEventListener() {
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
                    Log.i(TAG, "native ad onAdVideoStart");//native广告的视频开始播放时回调
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");//native广告的视频结束播放时回调
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }
            });
            nextAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");//点击native广告关闭按钮的回调
                    // Closing takes the ad view out of its parent. nativeAdList and the adapter
                    // keep it.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                }
            });
            try {
                // The ad is rendered into a new container, prepared, then added to the shared
                // list, and the whole adapter is refreshed.
                ATNativeAdView adView = new ATNativeAdView(getContext());
                nextAd.renderAdContainer(adView, null);
                adView.setVisibility(View.VISIBLE);
                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                nextAd.prepare(adView, nativePrepareInfo);

                nativeAdList.add(adView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, "add ad notifyDataSetChanged");
            } catch (Exception e) {
                // A failed render adds no view. The count check below still runs and may try the
                // next cached ad.
                LogUtil.e(TAG, "renderAdView failed. " + e.getMessage(), e);
            }

            // For example, 24 list items at rate 6 give 4. With 3 ad views it recurses once more.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() > mAdapter.getAdList().size()) {
                // 广告数量不够，继续渲染下一个广告
                renderAdView();
            }

        } else {
            LogUtil.e(TAG, "no cached ad");
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() > mAdapter.getAdList().size()) {
                // When this request loads, onNativeAdLoaded calls renderAdView again and the count
                // is checked again.
                makeAdRequest();
            }
        }
    }

    private void makeAdRequest() {
        // It returns when the fragment has no context, for example after it is detached, because
        // getResources needs one.
        if (getContext() == null) return;
        Map<String, Object> localExtra = new HashMap<>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sends the screen width and the height settings along with the request.
        localExtra.put("key_width", dm.widthPixels);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();
    }

    private void loadAds() {
        // Ads are requested only when Utils.isShowAd2 allows it for 2, the user is not VIP, and
        // the agreement is accepted.
        if (Utils.isShowAd2(getActivity(), 2) && !isVip() && isAgreeAgreement()) {
            if (atNative == null) {
                atNative = new ATNative(getContext(), getString(R.string.native_ad_unit_id), atNativeNetworkListener);
            }
            makeAdRequest();
        }
    }
}
