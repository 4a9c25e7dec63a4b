/*
 * Shows the emoji home screen: a list of emoji groups, a grid of hot search keywords, a keyword
 * box and an optional banner ad, all inside a pull-to-refresh layout. Views are bound in
 * onCreateView and set up in onActivityCreated, which must run first because it creates
 * emojiDataProvider and both adapters that every later callback uses. Loading goes through
 * emojiDataProvider, which reports to two listener fields that swap new data into the list and
 * grid adapters or show an error dialog. Pull-to-refresh, refresh() and the change-keyword button
 * rerun those loads. Every search path starts EmojiSearchActivity with a "keyword" extra.
 */
package com.alveren.youqu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.EmojiSearchActivity;
import com.alveren.youqu.adapter.EmojiIndexRecyclerViewAdapter;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.data.EmojiDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.MyGridView;
import com.alveren.youqu.ui.NoLastDividerItemDecoration;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EmojiFragment extends BaseFragment {

    @BindView(R.id.list)
    public RecyclerView mList;
    @BindView(R.id.adView)
    FrameLayout mAdView;
    @BindView(R.id.keyword_grid)
    public MyGridView mKeywordGrid;
    @BindView(R.id.keyword)
    public EditText mKeyword;
    @BindView(R.id.smart_ll)
    SmartRefreshLayout mSmartLl;
    private EmojiIndexRecyclerViewAdapter mAdapter;
    private KeywordGridAdapter mKeywordGridAdapter;

    private EmojiDataProvider emojiDataProvider;
    private Unbinder unbinder;

    public static EmojiFragment getInstance() {
        EmojiFragment fragment = new EmojiFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields and click
        // listeners.
        unbinder =ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //刷新头部
        mSmartLl.setRefreshHeader(new ClassicsHeader(getActivity()));
        //加载底部
        mSmartLl.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load-more is switched off on the next two lines, so the footer is given a height of just
        // 2.
        mSmartLl.setFooterHeight(2);
        //是否开启列表滚动到底自动加载功能
        mSmartLl.setEnableAutoLoadmore(false);
        mSmartLl.setEnableLoadmore(false);
        mSmartLl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed on a fixed 1500 ms delay, not when the loads below report
                // back, so the spinner's length does not reflect how long loading takes.
                refreshLayout.finishRefresh(1500);
                // Same three reloads as refresh(): group index, hot keywords, then the ad.
                emojiDataProvider.loadIndex(loadIndexListener);
                emojiDataProvider.queryEmojiHotKeywords(queryKeywordsListener);
                loadAd();
            }
        });

        // The refresh listener above reads emojiDataProvider only when a pull happens, after this
        // method returns, so creating the provider here still comes first.
        emojiDataProvider = new EmojiDataProvider(getActivity());
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        NoLastDividerItemDecoration dividerItemDecoration = new NoLastDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, false);
        // Items are separated by the 10dp gray drawable, drawn as vertical-list dividers.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.gray_divider_10dp));
        mList.addItemDecoration(dividerItemDecoration);
        mAdapter = new EmojiIndexRecyclerViewAdapter(getActivity());
        mList.setAdapter(mAdapter);

        mKeywordGridAdapter = new KeywordGridAdapter(getActivity());
        mKeywordGrid.setAdapter(mKeywordGridAdapter);

        // First load of both data sets; results arrive in loadIndexListener and
        // queryKeywordsListener, which fill the adapters created above.
        emojiDataProvider.loadIndex(loadIndexListener);
        emojiDataProvider.queryEmojiHotKeywords(queryKeywordsListener);

        mKeyword.setOnKeyListener(new View.OnKeyListener() {
            // Handles only Enter on key-down; every other key, including Enter's key-up, returns
            // false and is left to the EditText.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = mKeyword.getText().toString();
                    // A blank entry still returns true, so Enter is consumed silently here, while
                    // the search button shows a prompt for the same case.
                    if (StringUtils.isBlank(keyword)) {
                        return true;
                    }
                    // The search screen receives the raw text under the "keyword" extra; the
                    // button and grid paths below use the same key.
                    Intent intent = new Intent(getActivity(), EmojiSearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);

                    return true;
                }
                return false;
            }
        });

        mKeywordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped cell's keyword goes straight to the search screen; the input box is
                // left unchanged.
                String keyword = mKeywordGridAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), EmojiSearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the emoji group index; each response replaces the adapter's whole list rather than
     * appending, then redraws it.
     */
    private IDataListener<List<EmojiGroup>> loadIndexListener = new SimpleDataListener<List<EmojiGroup>>() {
        @Override
        public void onDataResponse(String requestKey, List<EmojiGroup> data) {
            LogUtil.d(TAG, "data.size:" + data.size());
            mAdapter.setDataList(data);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable error) {
            LogUtil.e(TAG, error.getMessage(), error);
            // The error dialog needs a live activity, so it is skipped when the fragment is
            // detached or its activity destroyed; the error is still logged above.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            ToastDialog toastDialog = new ToastDialog(getActivity());
            toastDialog.showErrorMsg("数据加载失败");
        }

    };

    /**
     * Receives hot keywords for the grid; each response, whether from the first load, a refresh or
     * the change-keyword button, replaces the previous keywords entirely.
     */
    private IDataListener<List<String>> queryKeywordsListener = new SimpleDataListener<List<String>>() {
        @Override
        public void onDataResponse(String requestKey, List<String> data) {
            LogUtil.d(TAG, "data.size:" + data.size());
            mKeywordGridAdapter.setDataList(data);
            mKeywordGridAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable error) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            ToastDialog toastDialog = new ToastDialog(getActivity());
            toastDialog.showErrorMsg("数据加载失败");
        }

    };


    /**
     * One handler serves both bound buttons, told apart by view id; the view binding wires both to
     * it.
     */
    @OnClick({R.id.search, R.id.change_keyword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                String keyword = mKeyword.getText().toString();
                // Blank means empty or whitespace only, so an entry of just spaces shows the
                // prompt instead of opening search.
                if (StringUtils.isBlank(keyword)) {
                    showToast("请输入关键字");
                    return;
                }
                Intent intent = new Intent(getActivity(), EmojiSearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                break;
            case R.id.change_keyword:
                // Fetches a fresh keyword set; the result replaces the grid through
                // queryKeywordsListener.
                emojiDataProvider.queryEmojiHotKeywords(queryKeywordsListener);
                break;
        }
    }

    @Override
    public void refresh() {
        emojiDataProvider.loadIndex(loadIndexListener);
        emojiDataProvider.queryEmojiHotKeywords(queryKeywordsListener);
        loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, and a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Adapter for the hot-keyword grid, giving one single-line, centered TextView per keyword.
     */
    private class KeywordGridAdapter extends BaseAdapter {
        private List<String> dataList;
        private Context mContext;


        public KeywordGridAdapter(Context context) {
            this.mContext = context;
        }

        public void setDataList(List<String> dataList) {
            // Keeps the given list reference itself; callers must call notifyDataSetChanged
            // afterwards, as both call sites do.
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list, before the first response, counts as empty so the grid shows nothing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public String getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new TextViews are styled; a recycled convertView keeps its styling and just
            // gets new text below.
            if (convertView == null) {
                TextView textView = new TextView(mContext);
                convertView = textView;
                //设置字体颜色
                textView.setTextColor(Color.BLACK);
                //设置字体大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                //设置字体内边距
                textView.setPadding(5, 5, 5, 5);
                textView.setGravity(Gravity.CENTER);
                textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Long keywords are kept to one line.
                textView.setMaxLines(1);

            }
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position));
            return textView;
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible a fresh banner is loaded; becoming hidden does
        // nothing.
        if (isVisible) {
            loadAd();
        }
    }

    /**
     * Nothing extra happens on first visibility; the initial data load runs in onActivityCreated.
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Shows a banner only when Utils.isShowAd2 allows it for argument 1, the user is not a VIP and
     * has accepted the agreement; otherwise the container is emptied and hidden. Each call builds
     * a new banner view and drops any previous one from the container.
     */
    private void loadAd() {
        LogUtil.d(TAG,"loadAd");
        if ( Utils.isShowAd2(getActivity(), 1) && !isVip() && isAgreeAgreement()) {
            ATBannerView mBannerView = new ATBannerView(getContext());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Banner height keeps a 6.4:1 width-to-height ratio; a 1080 px wide screen gives 1080
            // / 6.4 = 168.75, truncated to 168 px.
            int adHeight = Float.valueOf(screenWidth / 6.4f).intValue();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, adHeight);
            mBannerView.setLayoutParams(lp);
            // Clearing first keeps at most one banner in the container across repeated calls.
            mAdView.removeAllViews();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.addView(mBannerView);

            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed：" + adError.printStackTrace());
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    Log.i(TAG, "onBannerClicked:" + entity.toString());
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    Log.i(TAG, "onBannerShow:" + entity.toString());
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    Log.i(TAG, "onBannerClose:" + entity.toString());
                    // On close the banner removes itself from its parent; the container stays
                    // visible until the next loadAd.
                    if(null != mBannerView && null != mBannerView.getParent()){
                        ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {
                    Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail");
                }
            });
            // The placement id comes from the banner_ad_unit_id string; loading starts only after
            // the view is attached and its listener set.
            mBannerView.setPlacementId(getString(R.string.banner_ad_unit_id));
            mBannerView.loadAd();
        } else {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
        }
    }
}
