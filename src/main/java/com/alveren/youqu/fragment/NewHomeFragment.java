/*
 * Hosts one tab of the home feed: builds a pull-to-refresh list, asks HomeController for pages by
 * tab type and renders the HomeIndexBean replies. Requests go out through
 * mController.sendAsyncMessage; replies come back through onModerlChanged, which posts them to
 * MyHandler so that handleResult, handleZan, handleCancel and the ad handlers run on the main
 * thread. The page counter, the id set used to drop duplicates and the ad flag are shared between
 * loadDatas and handleResult, and page 1 resets them. The 同城 tab first gets a location fix through
 * LocationUtil before any page is requested, and ad rows come from the server list or, when that
 * is empty, from the native ad SDK.
 */
package com.alveren.youqu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.FlowAdBean;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.News2;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.NewsProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.listener.LocationChangedListener;
import com.alveren.youqu.ui.MarqueeView;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IModelChangedListener so the controller can hand results back; the controller is
 * attached in initController, which runs on first visibility.
 */
public class NewHomeFragment extends BaseFragment implements IModelChangedListener {

    @BindView(R.id.recy_view)
    public LRecyclerView mRecyView;
    @BindView(R.id.go_setting)
    public View mGoSetting;
    @BindView(R.id.location_help)
    public View mLocationHelp;
    @BindView(R.id.marquee_msg)
    public MarqueeView mMarqueeMsg;
    /**
     * Request code used when opening the system location settings from the go_setting button.
     */
    private final int GPS_REQUEST_CODE = 1;
    /**
     * Created lazily in initController and reused afterwards; onModerlChanged posts through it.
     */
    private MyHandler mHandler;
    private CircleAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LRecyclerViewAdapter adapter;
    private Unbinder unbinder;
    private String mType;
    /**
     * 选中的标签id
     */
    private String mLabelId;
    /**
     * 排序id
     */
    private String mOrderType;
    /**
     * 是否为收藏列表
     */
    private boolean mIsCollection;
    /**
     * 当前页
     */
    private int mPage = 1;


    //获取经度
    private double lng;
    //获取纬度
    private double lat;

    private LocationUtil mLocationUtil;
    /**
     * Adapter index of the row awaiting a delete or un-collect result; handleZan and handleCancel
     * remove the row at this index.
     */
    private int mPostions;

    /**
     * Passed as the shuiji argument of the 同城 and 关注 requests; null for normal loading, the
     * caller's value during a random refresh, and "2" for load-more pages while random mode is on.
     */
    private String mShuijiType = null;

    private String adUnitId;
    /**
     * True once the server ad list (message 142) has been requested for the current run of pages;
     * loadDatas and onDestroyView clear it so the next page-1 result asks again.
     */
    private boolean mIsHasNotShownAds = false;

    /**
     * Last banner result, kept so that a page-1 reload of the default tab can put the banner back
     * at the top.
     */
    private BaseBean<List<FlowBannerBean>> flowBannerList = null;
    /**
     * Ids already shown, used by handleResult to skip duplicate posts across pages; cleared
     * whenever page 1 arrives.
     */
    private Set<String> idSet = new HashSet<>();
    /**
     * Tab name that gets the header rows, the loading dialog and the keep-scroll-position
     * behaviour.
     */
    private String defaultTab = "全部";

    private MemberDataProvider memberDataProvider;
    private List<HomeIndexBean.OtherListEntity> mRecommendList = new ArrayList<>();
    /**
     * Time stamp from the last page-1 response, sent with later page requests of the same run.
     */
    private String youqu_index_last_time = "";
    /**
     * Set by onRandomRefresh and cleared by pull-to-refresh and autoRefresh; decides the value
     * load-more gives mShuijiType.
     */
    private boolean isRandomRefresh = false;

    /**
     * Stores the arguments directly in fields rather than in an arguments bundle, which is why
     * onSaveInstanceState and onCreate save and restore them by hand.
     */
    public static NewHomeFragment getInstance(String type, boolean isCollection,
                                         String labelId, String orderType) {
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.mType = type;
        fragment.mLabelId = labelId;
        fragment.mOrderType = orderType;
        fragment.mIsCollection = isCollection;
        LogUtil.d(fragment.TAG, "HomeFragment getInstance type=" + type + " isCollection=" + isCollection);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present when the fragment is being recreated; a fresh fragment keeps the values set
        // by getInstance.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString("type");
            mLabelId = savedInstanceState.getString("labelId");
            mOrderType = savedInstanceState.getString("orderType");
            mIsCollection = savedInstanceState.getBoolean("isCollection");
        }
        memberDataProvider = new MemberDataProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_home_one, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initController();
    }

    private void initController() {
        // Recorded before the controller is created, so the first call loads page 1 and later
        // calls only reattach the listener.
        boolean firstInit = (mController == null) ? true : false;
        if (defaultTab.equals(mType)) {
            showLoading("加载中...");
        }
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        if (mController == null) {
            mController = new HomeController(getActivity());
        }
        // Set on every call so that a reused controller still reports to this fragment.
        mController.setListener(this);
        loadDatas(firstInit);
    }

    private void initView() {
        showNoticeMarquee();
        // Read for logging context only here; loadAds reads the same resource again when it
        // creates the ad loader.
        adUnitId = getString(R.string.native_ad_unit_id);
        mRecyView.setHasFixedSize(true);
        mAdapter = new CircleAdapter(getActivity(), mIsCollection);
        mAdapter.setClassName(mType);
        if ("同城".equals(mType) || "5".equals(mOrderType)) {
            mAdapter.setShowLocation(true);
        }
        adapter = new LRecyclerViewAdapter(mAdapter);
        mRecyView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyView.getItemAnimator().setChangeDuration(0);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRecyView.setLayoutManager(mLayoutManager);
        mRecyView.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mRecyView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, new RecycleViewDivider.IsShowDivider() {
            @Override
            public boolean isShowDivider(int position) {
                // Positions past the end of the wrapped adapter never get a divider.
                if (position < adapter.getItemCount()) {
                    int type = adapter.getItemViewType(position);
                    int[] every = {6, 9, 12, 14};//不显示分割线的条目类型（需有序）
                    // Binary search only works on the sorted array: type 9 is found at index 1, so
                    // no divider is drawn; type 7 gives a negative insertion point, so the divider
                    // is drawn.
                    if (Arrays.binarySearch(every, type) > -1) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        }));
        mRecyView.setLoadingMoreProgressStyle(22);
        //下拉刷新
        mRecyView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRandomRefresh = false;
                        mShuijiType = null;
                        mRecyView.setNoMore(false);

                        if ("同城".equals(mType)) {
                            loadNearby();
                        } else {
                            loadDatas(true);
                        }

                    }
                }, 1000);
            }
        });
        //上拉加载 设置
        mRecyView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRecyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRandomRefresh) {
                            mShuijiType = "2";
                        } else {
                            mShuijiType = null;
                        }
                        loadDatas(false);
                    }
                }, 1000);
            }
        });

        mAdapter.setItemViewListener(new IOnItemClickViewListener() {
            @Override
            public void getItemViewListener(View view) {

            }

            @Override
            public void getItemContentId(int handleType, String id, String position, String recommendId) {
                // Rows without an id are ignored for every action.
                if (id == null) {
                    return;
                }
                switch (handleType) {
                    //点赞
                    case 0:
                        // Liking needs a signed-in user; isNeedLogin returning false ends the
                        // action here.
                        if (!isNeedLogin()) {
                            return;
                        }
                        showLoading();
                        mController.sendAsyncMessage(39, id);
                        break;
                    //删除
                    case 10:
                        // An empty or null position keeps the previous mPostions.
                        if (position != null && !position.equals("")) {
                            mPostions = Integer.valueOf(position);
                        }
                        // The second button confirms the delete and sends message 83 with the post
                        // id; the first only closes the dialog.
                        final NormalDialog dialog = new NormalDialog(getActivity());
                        dialog.content("确定删除？").style(NormalDialog.STYLE_TWO).titleTextSize(18).contentTextSize(15).show();
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                showLoading();
                                mController.sendAsyncMessage(83, id);
                                dialog.dismiss();
                            }
                        });
                        break;
                    //取消收藏
                    case 13:
                        if (position != null && !position.equals("")) {
                            mPostions = Integer.valueOf(position);
                        }
                        // Same two-button pattern as delete; confirming sends message 122, whose
                        // reply handleCancel processes.
                        final NormalDialog cancelDialog = new NormalDialog(getActivity());
                        cancelDialog.content("确定取消？").style(NormalDialog.STYLE_TWO).titleTextSize(18).contentTextSize(15).show();
                        cancelDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                cancelDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                showLoading();
                                mController.sendAsyncMessage(122, id);
                                cancelDialog.dismiss();
                            }
                        });
                        break;

                    case 100:
                        // Reports a view of the item with the flag "0" through the statistics
                        // request.
                        toContentStatistics(id, "0");
                        break;
                    case 111:
                        // Reloads the list with the item id as the new order type; click type 111
                        // keeps the current scroll position.
                        autoRefresh(true, mLabelId, id, 111);
                        break;
                    default:
                        break;
                }
            }
        });

        // Reports server ad impressions and clicks to the controller.
        mAdapter.setFlowAdListener(flowAdListener);
    }

    /**
     * Fills the scrolling notice bar from page 1 of the news list; an empty list or an error hides
     * the bar's parent.
     */
    private void showNoticeMarquee() {
        new NewsProvider(getContext()).queryNews(1, new SimpleDataListener<ArrayList<News2>>() {
            @Override
            public void onDataResponse(String info, ArrayList<News2> list) {
                // The callback can arrive after the view is destroyed, when ButterKnife has
                // cleared the bound view.
                if (mMarqueeMsg == null) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    ((ViewGroup)mMarqueeMsg.getParent()).setVisibility(View.GONE);
                    return;
                }
                // Each news item becomes one text view in the marquee queue; a failure on one item
                // skips it and keeps the rest.
                for (News2 news : list) {
                    try {
                        TextView tv = new TextView(getContext());
                        tv.setTextSize(14);
                        tv.setTextColor(Color.parseColor("#C77432"));
                        tv.setText(news.title);
                        mMarqueeMsg.addViewInQueue(tv, view -> {
                            // Tapping an item opens WebActivity on a content URL made from the
                            // item id.
                            Intent i = new Intent(getContext(), WebActivity.class);
                            i.putExtra("url", "http://content.example/Content?id=" + news.id);
                            startActivity(i);
                        });
                    } catch (Exception e) {
                        continue;
                    }
                }
                mMarqueeMsg.setScrollSpeed(8);
                mMarqueeMsg.setScrollDirection(MarqueeView.RIGHT_TO_LEFT);
                mMarqueeMsg.setViewMargin(15);
                mMarqueeMsg.startScroll();
                ((ViewGroup)mMarqueeMsg.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                if (mMarqueeMsg != null) {
                    ((ViewGroup)mMarqueeMsg.getParent()).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends message 103 with the content id and the given flag; the result is not handled in this
     * class.
     */
    private void toContentStatistics(String id, String i) {
        mController.sendAsyncMessage(103, id, i);

    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep a destroyed
     * fragment alive; a collected fragment makes the message a no-op.
     */
    static class MyHandler extends Handler {
        //弱引用
        WeakReference<NewHomeFragment> fragment;

        public MyHandler(NewHomeFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) {
                return;
            }
            NewHomeFragment homeFragment = fragment.get();
            if (homeFragment == null) {
                return;
            }
            switch (msg.what) {
                case 36:
                case 96:
                case 155:
                case 150:
                case 151:
                    // These five request codes all return a HomeIndexBean and share one list
                    // renderer (36 answers the 同城 request 35).
                    homeFragment.handleResult((HomeIndexBean) msg.obj);
                    break;
                // Message 40 goes to handleZan with type 0 and message 84 with type 1; only type 1
                // removes a row.
                case 40:
                    homeFragment.handleZan((Bean) msg.obj, 0);
                    break;
                case 84:
                    homeFragment.handleZan((Bean) msg.obj, 1);
                    break;
                case 122:
                    homeFragment.handleCancel((Bean) msg.obj);
                    break;
                case 141:
                    homeFragment.handleFlowBannerList((BaseBean<List<FlowBannerBean>>) msg.obj);
                    break;
                case 142:
                    homeFragment.handleFlowAdList((BaseBean<List<FlowAdBean>>) msg.obj);
                    break;
                default:
                    break;
            }
            LogUtil.d(homeFragment.TAG, homeFragment.mType + "hideLoading");
            // Runs after every message, including unknown codes, so each controller reply closes
            // the loading dialog.
            homeFragment.hideLoading();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.d(TAG, mType + "isVisible:" + isVisible);
    }

    /**
     * 拉数据 显示
     *
     * @param homeIndexBean 数据bean (要显示的主数据
     */
    private void handleResult(HomeIndexBean homeIndexBean) {
        // The view may already be destroyed when the reply arrives.
        if (mRecyView == null) {
            return;
        }
        LogUtil.d(TAG, mType + "handleResult HomeIndexBean");
        // Ends the refresh header before the null and error checks, so a failed request still
        // stops the spinner.
        mRecyView.refreshComplete(10);
        if (homeIndexBean == null) {
            return;
        }
        // A failed code with a blank message does not return here and is rendered like a success.
        if (!"success".equals(homeIndexBean.getCode()) && StringUtils.isNotBlank(homeIndexBean.getMsg())) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(homeIndexBean.getMsg());
            }
            return;
        }
        mRecyView.setVisibility(View.VISIBLE);
        if (homeIndexBean.getResult() != null && homeIndexBean.getResult().size() > 0) {
            // A page-1 result replaces everything: rows, seen ids and both ad lists, so ads are
            // re-placed against the new rows.
            if (mPage == 1) {
                youqu_index_last_time = homeIndexBean.getTime();
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                idSet.clear();
                flowAdList.clear();
                nativeAdList.clear();
            }
            if (!mIsCollection) {
                // Normal lists drop posts whose id was already shown; the collection list below
                // appends without the id check.
                for (DetailBean.ResultEntity entity : homeIndexBean.getResult()) {
                    if (!idSet.contains(entity.getId())) {
                        idSet.add(entity.getId());
                        mAdapter.getDatas().add(entity);
                    }
                }
                // The first non-empty page of a run also asks for the server ad list (message
                // 142).
                if (!mIsHasNotShownAds) {
                    mIsHasNotShownAds = true;
                    mController.sendAsyncMessage(142);
                }
            } else {
                mAdapter.addDatas(homeIndexBean.getResult());
                mRecyView.refreshComplete(mAdapter.getDatas().size());
            }
            mAdapter.notifyDataSetChanged();
            // Pages are taken as holding 10 items, so a page of 7 turns load-more off while a page
            // of 10 leaves it on.
            mRecyView.setNoMore(homeIndexBean.getResult().size() < 10);
            if (mPage == 1 && !defaultTab.equals(mType)) {
                mRecyView.scrollToPosition(0);//刷新时返回顶部
            }
        } else {
            // An empty first page keeps the default tab visible with no rows but hides the list on
            // other tabs; either way load-more stops.
            if (mPage == 1 && mType.equals(defaultTab)) {
                mAdapter.clearData();
                idSet.clear();
                mRecyView.setVisibility(View.VISIBLE);
            } else if (mPage == 1) {
                mRecyView.setVisibility(View.GONE);
            }
            mRecyView.setNoMore(true);
        }
        // Header rows on page 1 of the default tab: with the single banner enabled the order is
        // singleBanner, buttons, temps at 0, 1, 2; otherwise buttons and temps at 0 and 1, with
        // count tracking the next slot.
        if (mPage == 1 && defaultTab.equals(mType) && !mIsCollection) {
            int count = 0;
            if (Utils.isShowAd2(getContext(), 2)) {
                mAdapter.getDatas().add(0, "singleBanner");
                mAdapter.notifyItemInserted(count++);
            }
            mAdapter.getDatas().add(count, "buttons");
            mAdapter.notifyItemInserted(count++);
            mAdapter.getDatas().add(count, "temps");
            mAdapter.notifyItemInserted(count++);
            if (flowBannerList != null) {
                mAdapter.addBannerToPosition(0, flowBannerList);
            }
        } else if (mPage == 1) {
            // Other normal tabs get one temps row at the top; 生活分享 puts its recommendation row
            // first and temps at index 1 when the response carries recommendations.
            if (!mIsCollection) {
                if (mType.equals("生活分享")) {
                    mRecommendList = homeIndexBean.getOther_list();
                    if (mRecommendList != null && mRecommendList.size() > 0) {
                        mAdapter.addRecommendToPosition(0, mRecommendList);
                        mAdapter.getDatas().add(1, "temps");
                        mAdapter.notifyItemInserted(1);
                    } else {
                        mAdapter.getDatas().add(0, "temps");
                        mAdapter.notifyItemInserted(0);
                    }
                } else {
                    mAdapter.getDatas().add(0, "temps");
                    mAdapter.notifyItemInserted(0);
                }
            }
        }
        hideLoading();
    }

    /**
     * 处理点赞和删除的结果
     */
    private void handleZan(Bean bean, int type) {
        // A null reply leaves the list and the pending index untouched.
        if (bean == null) {
            return;
        }

        // mPostions comes from the row's position at the time the delete was confirmed; the bounds
        // check keeps a stale index from throwing, yet the list must not change between confirm
        // and result or another row is removed.
        if (type != 0 && mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostions) {
            mAdapter.getDatas().remove(mPostions);
            mAdapter.notifyDataSetChanged();
        }

        // Both "success" and "cancel" count as no error; any other code shows the server message
        // if the activity is still alive.
        if (!"success".equals(bean.getCode()) && !"cancel".equals(bean.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            }
        }
    }

    /**
     * 处理取消收藏
     */
    private void handleCancel(Bean bean) {
        if (bean == null) {
            return;
        }

        // The row at the pending index is removed whatever the result code is, as long as the
        // index is still inside the list.
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostions) {
            mAdapter.getDatas().remove(mPostions);
            mAdapter.notifyDataSetChanged();
        }

        // A non-success code whose message equals 取消收藏成功 is still shown as a success message.
        if ("success".equals(bean.getCode())) {
            new ToastDialog(getActivity()).showCorrectMsg(bean.getMsg());
        } else if ("取消收藏成功".equals(bean.getMsg())) {
            new ToastDialog(getActivity()).showCorrectMsg(bean.getMsg());
        } else {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location updates are stopped with the view so no fix arrives for views that are gone.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
        // Cleared so that a recreated view asks for the server ad list again.
        mIsHasNotShownAds = false;
        unbinder.unbind();
    }

    /**
     * Only the first payload object is forwarded, so every callback must pass at least one object;
     * the message code is used unchanged as the handler's what.
     */
    @Override
    public void onModerlChanged(int what, Object... objects) {
        mHandler.obtainMessage(what, objects[0]).sendToTarget();
    }


    /**
     * Reloads page 1 in random mode; 关注 uses message 95 and other tabs message 154, both with an
     * empty time stamp, and 同城 sends nothing.
     */
    public void onRandomRefresh(String type) {
        showLoading();
        isRandomRefresh = true;
        mIsHasNotShownAds = false;
        mPage = 1;
        mShuijiType = type;
        if ("关注".equals(mType)) {
            mController.sendAsyncMessage(95, mShuijiType, mPage, "");
        } else if (!"同城".equals(mType)) {
            mController.sendAsyncMessage(154, mType, mOrderType, mLabelId, mPage, "");
        }
        mRecyView.scrollToPosition(0);
    }

    /**
     * Shows the tip dialog first when isCayClean is false, even if the checks below then return
     * without loading.
     */
    public void autoRefresh(boolean isCayClean, String labelId, String orderType, int clickType) {
        if(!isCayClean){
            showTipDialog();
        }
        LogUtil.d(TAG, "autoRefresh mType:" + mType + " labelId:" + labelId + " orderType:" + orderType);
        if (getContext() == null || getActivity() == null || mRecyView == null) {
            return;
        }
        if (defaultTab.equals(mType)) {
            showLoading("加载中...");
        }
        mLabelId = labelId;
        mOrderType = orderType;
        // Order type "5" turns on location display in rows; other values leave the previous
        // setting as it is.
        if ("5".equals(orderType)) {
            mAdapter.setShowLocation(true);
        }
        if (clickType != 111) {
            mRecyView.scrollToPosition(0);//刷新回首部
        }
        // Reloads after one second with random mode off; the view is checked again because it may
        // be destroyed during the wait.
        mRecyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyView == null) {
                    return;
                }
                isRandomRefresh = false;
                mShuijiType = null;
                mRecyView.setNoMore(false);
                if ("同城".equals(mType)) {
                    loadNearby();
                } else {
                    loadDatas(true);
                }
            }
        }, 1000);
    }

    /**
     * 获取首页数据
     *
     * @param isFirst true 第一页
     */
    private void loadDatas(boolean isFirst) {
        // Page 1 resets the ad flag; other calls use the current page for the ad check and then
        // advance, so with mPage 3 and three server ads the check sees 3, the flag clears and the
        // next page will be 4.
        if (isFirst) {
            mPage = 1;
            mIsHasNotShownAds = false;
        } else {
            int page = mPage++;
            if (flowAdList != null && flowAdList.size() > 0) {
                if (page >= flowAdList.size()) {
                    mIsHasNotShownAds = false;
                }
            }
        }
        // Without the agreement flag only pages 1 to 4 load; reaching page 5 turns load-more off
        // and sends no request.
        if (!SharePreferenceUtil.getBoolean("agreement", false) && mPage >= 5) {
            mRecyView.setNoMore(true);
            return;
        }
        if (mController != null) {
            // A null type is replaced by the empty string because switching on a null String
            // throws.
            mType = (mType == null) ? "" : mType;
            LogUtil.d(TAG, "mType:" + mType);
            switch (mType) {
                //点赞
                case "点赞":
                    // The 点赞 (150 for 评论) and 关注 tabs send nothing when no user is logged in, so
                    // the list stays as it is.
                    if (isHasLogin()) {
                        mController.sendAsyncMessage(151, mPage);
                    }
                    break;
                case "评论":
                    if (isHasLogin()) {
                        mController.sendAsyncMessage(150, mPage);
                    }
                    break;
                //同城
                case "同城":
                    // The 同城 request waits until a location fix has set both coordinates; before
                    // that nothing is sent.
                    if (lng != 0.0 && lat != 0.0) {
                        mController.sendAsyncMessage(35, mType, mShuijiType, mIsCollection, mPage, youqu_index_last_time, lng, lat);
                    }
                    break;
                case "关注":
                    if (isHasLogin()) {
                        mController.sendAsyncMessage(95, mShuijiType, mPage, youqu_index_last_time);
                    }
                    break;
                default:
                    // Every other tab, including the empty type, uses the general list request 154
                    // with type, order, label, page and time stamp.
                    mController.sendAsyncMessage(154,
                            mType, mOrderType, mLabelId, mPage, youqu_index_last_time);
                    break;
            }

        }
    }

    @OnClick({R.id.go_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_setting:
                // With GPS on, missing location permission opens this app's settings page and
                // granted permission reloads nearby posts; with GPS off or no location helper, the
                // system location settings open.
                if (mLocationUtil != null && mLocationUtil.isGpsEnabled()) {
                    boolean hasPerm = EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.ACCESS_FINE_LOCATION);
                    if (!hasPerm) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.alveren.youqu", null);
                        i.setData(uri);
                        try {
                            startActivity(i);
                        } catch (Exception e) {
                            //防止打开失败闪退
                            showToast("打开应用设置失败。");
                        }
                    } else {
                        showToast("已开启相关设置。");
                        loadNearby();
                    }
                } else {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        startActivityForResult(i, GPS_REQUEST_CODE);
                    } catch (Exception e) {
                        //防止打开失败闪退
                        showToast("打开定位设置失败。");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the 同城 tab loads by location; any other type returns without doing anything.
     */
    private void loadNearby() {
        LogUtil.d(TAG, "loadNearby mType=" + mType);
        if ("同城".equals(mType)) {
            // Without stored consent, a confirm dialog asks first; agreeing stores consent and
            // starts locating from the dialog callback.
            if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
                showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceUtil.putBoolean("canUseLocation", true);
                        try {
                            LogUtil.d(TAG, "mType=" + mType);
                            mLocationUtil = LocationUtil.getInstance(getContext());
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                        LogUtil.d(TAG, "mLocationUtil=" + mLocationUtil);
                        if (mLocationUtil != null && mLocationUtil.isGpsEnabled()) {
                            LogUtil.d(TAG, "mLocationUtil=" + mLocationUtil + " isGpsEnabled=" + mLocationUtil.isGpsEnabled());
                            mLocationHelp.setVisibility(View.GONE);
                            mRecyView.setVisibility(View.VISIBLE);
                            mLocationUtil.setLocationListener(locationChangedListener);
                            showLoading("正在获取位置信息");
                            mLocationUtil.startLocation();
                        } else {
                            hideLoading();
                            mRecyView.refreshComplete(10);
                            mLocationHelp.setVisibility(View.VISIBLE);
                            mRecyView.setVisibility(View.GONE);
                        }

                    }
                }, null);
            }
            // Runs only when consent was already stored, because the dialog above answers
            // asynchronously; GPS off or no helper shows the location help view instead of the
            // list.
            if (SharePreferenceUtil.getBoolean("canUseLocation", false)) {
                try {
                    LogUtil.d(TAG, "mType=" + mType);
                    mLocationUtil = LocationUtil.getInstance(getContext());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
                if (mLocationUtil != null && mLocationUtil.isGpsEnabled()) {
                    mLocationHelp.setVisibility(View.GONE);
                    mRecyView.setVisibility(View.VISIBLE);
                    mLocationUtil.setLocationListener(locationChangedListener);
                    showLoading("正在获取位置信息");
                    mLocationUtil.startLocation();
                } else {
                    hideLoading();
                    mRecyView.refreshComplete(10);
                    mLocationHelp.setVisibility(View.VISIBLE);
                    mRecyView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void refresh() {
        LogUtil.d(TAG, "refresh");
        if (getUserVisibleHint()) {
            LogUtil.d(TAG, "mLabelId=" + mLabelId + " mOrderType=" + mOrderType);
            autoRefresh(true, mLabelId, mOrderType, 0);
        }
    }

    /**
     * Rebinds all rows without reloading data.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState mLabelId=" + mLabelId + " mOrderType=" + mOrderType);
        // The tab type, label, order and collection flag live only in fields set by getInstance,
        // so they are saved here to survive recreation.
        outState.putBoolean("isCollection", mIsCollection);
        outState.putString("labelId", mLabelId);
        outState.putString("orderType", mOrderType);
        outState.putString("type", mType);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores type, label and order again; the collection flag is only restored in onCreate.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mLabelId = savedInstanceState.getString("labelId");
            mOrderType = savedInstanceState.getString("orderType");
            mType = savedInstanceState.getString("type");
        }
        LogUtil.d(TAG, "onViewStateRestored mLabelId=" + mLabelId + " mOrderType=" + mOrderType + " mType=" + mType);
    }

    /**
     * Receives the fix requested by loadNearby and turns it into a 同城 page-1 load.
     */
    private LocationChangedListener locationChangedListener = new LocationChangedListener() {
        @Override
        public void onLocationChanged(int locType, double longitude, double latitude, String country, String province, String city, String district) {
            LogUtil.d(TAG, mType + "onLocationChanged type:" + locType + " lng:" + longitude + " lat:" + latitude + " country:" + country + " city:" + city + " address:" + district);
            if (mLocationUtil != null) {
                // Location stops after the first fix, so each refresh asks for a new one.
                mLocationUtil.stopLocation();
                mLocationHelp.setVisibility(View.GONE);
                mRecyView.setVisibility(View.VISIBLE);
                lng = longitude;
                lat = latitude;
            }
            // Any longitude or latitude at or below zero is treated as a failed fix: the loading
            // dialog closes and an error dialog appears.
            if (longitude <= 0 || latitude <= 0) {
                hideLoading();
                showMessageDialog("位置信息获取失败", null);
                return;
            }
            //重新刷新同城数据
            loadDatas(true);
            if (isHasLogin()) {
                // Logged-in users also have the fix sent to the member profile; the district
                // argument is passed as null.
                memberDataProvider.updateLocation(1, longitude, latitude, country, province, city, null);
            }
        }

        @Override
        public void onLocateFailed(int code, String msg) {
            LogUtil.e(TAG, "onLocateFailed code:" + code + " msg:" + msg);
            // A failure shows the location help view in place of the list.
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
                mLocationHelp.setVisibility(View.VISIBLE);
                mRecyView.setVisibility(View.GONE);
            }
            hideLoading();
        }
    };

    /**
     * Server-provided ad entries given to the adapter; cleared on every page-1 result.
     */
    private List<FlowAdBean> flowAdList = new ArrayList<>();

    private void handleFlowBannerList(BaseBean<List<FlowBannerBean>> bannerBeans) {
        LogUtil.d(TAG, mType + "handleFlowBannerList");
        flowBannerList = bannerBeans;
        // Every banner reply is added at the top straight away and cached for later page-1 reloads
        // of the default tab.
        mAdapter.addBannerToPosition(0, bannerBeans);
        if (mPage == 1 && mRecyView != null && getActivity() != null && !getActivity().isDestroyed()) {
            mRecyView.scrollToPosition(0);//返回第一页
        }
    }

    private void handleFlowAdList(BaseBean<List<FlowAdBean>> flowAdBeanList) {
        LogUtil.d(TAG, mType + "handleFlowAdList");
        // An empty or failed server ad list falls back to native SDK ads.
        if (flowAdBeanList == null || flowAdBeanList.getResult() == null || flowAdBeanList.getResult().isEmpty()) {
            loadAds();
            return;
        }
        flowAdList.addAll(flowAdBeanList.getResult());
        mAdapter.setAdList(flowAdList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rendered native ad views handed to the adapter as its ad list; cleared with flowAdList on
     * page 1.
     */
    private List<View> nativeAdList = new ArrayList<>();
    /**
     * A successful load renders cached ads; a failed load is only logged.
     */
    private ATNativeNetworkListener atNativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            LogUtil.i(TAG, mType + "onNativeAdLoaded");
            renderAdView();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            LogUtil.i(TAG, mType + "onNativeAdLoadFail:" + adError.printStackTrace());
        }
    };
    private ATNative atNative = null;
    /**
     * Sends message 143 with the ad id and 0 for an impression or 1 for a click.
     */
    private CircleAdapter.IFlowAdListener flowAdListener = new CircleAdapter.IFlowAdListener() {
        @Override
        public void onShown(String id) {
            LogUtil.d(TAG, mType + "ad:" + id + " shown");
            mController.sendAsyncMessage(143, id, 0);
        }

        @Override
        public void onClicked(String id) {
            LogUtil.d(TAG, mType + "ad:" + id + " clicked");
            mController.sendAsyncMessage(143, id, 1);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume type:" + mType + " mAdapter.getItemCount:" + mAdapter.getItemCount() + " mLocationHelp.getVisibility():" + (mLocationHelp.getVisibility() == View.VISIBLE));
        // Reloads when the list is empty or the location help is showing, which also retries 同城
        // after the user returns from settings.
        if (mAdapter.getItemCount() == 0 || mLocationHelp.getVisibility() == View.VISIBLE) {
            autoRefresh(true, mLabelId, mOrderType, 0);
        }
    }

    /**
     * Takes one cached native ad, renders it into a new ad view, appends it to the ad list and
     * repeats while the list holds fewer ads than the rows allow.
     */
    private void renderAdView() {
        LogUtil.d(TAG, mType + "ad list size:" + mAdapter.getAdList().size());
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, mType + "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, mType + "native ad onAdVideoProgress:" + progress);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, mType + "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, mType + "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(TAG, mType + "native ad onAdVideoStart");
                }
            });

            // Closing an ad removes its view from the parent it is shown in; the entry stays in
            // nativeAdList.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, mType + "native ad onAdCloseButtonClick");
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
            try {
                ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(getContext());
                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
                nativeAd.prepare(anyThinkNativeAdView, new ATNativePrepareInfo());
                //add the Native Ad view you've got above to the view you want to show it.
                nativeAdList.add(anyThinkNativeAdView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, mType + "add ad notifyDataSetChanged");
            } catch (Exception e) {
                LogUtil.e(TAG, mType + "renderAdView failed. " + e.getMessage(), e);
            }
            // Integer division: with 25 data rows and an ad rate of 10, 25 / 10 = 2, so while fewer
            // than two ad views are held the next cached ad is rendered, and none once two are held.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() > mAdapter.getAdList().size()) {
                renderAdView();
            }
        } else {
            LogUtil.e(TAG, mType + "no cached ad");
            // With no cached ad, a new request goes out while the held ads are at or below the
            // quota: 25 rows with rate 10 give 2, so a request is made with two ads held but not
            // with three.
            if (mAdapter.getDatas().size() / mAdapter.getAdRate() >= mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    /**
     * Does nothing without a context, when ads are switched off or for VIP users; expects atNative
     * to exist, which loadAds ensures.
     */
    private void makeAdRequest() {
        if (getContext() == null || getActivity() == null) {
            return;
        }
        if (!Utils.isShowAd2(getContext(), 2)) {
            return;
        }
        if (isVip()) {
            return;
        }
        Map<String, Object> expressAdLocalMap = new HashMap<>();
        // Ad width is the full screen width in pixels.
        expressAdLocalMap.put("key_width", getResources().getDisplayMetrics().widthPixels);
        expressAdLocalMap.put("tt_image_height", 0);//头条模板广告高度设置
        expressAdLocalMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);//广点通模板广告高度设置

        atNative.setLocalExtra(expressAdLocalMap);
        atNative.makeAdRequest();
    }

    /**
     * Entry point for native ads: adds the agreement check to the guards of makeAdRequest and
     * creates the ad loader once before asking for ads.
     */
    private void loadAds() {
        if (getContext() == null || getActivity() == null) {
            return;
        }
        if (!Utils.isShowAd2(getContext(), 2)) {
            return;
        }
        if (isVip() || !isAgreeAgreement()) {
            return;
        }
        if (atNative == null) {
            atNative = new ATNative(getContext(), getString(R.string.native_ad_unit_id), atNativeNetworkListener);
        }

        makeAdRequest();
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, mType + "onActivityResultNestedCompat :" + requestCode);


        // Any result other than RESULT_OK leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DetailsActivity.REQUEST_CODE_DETAIL://更新列表
                    // getExtras is read without a null check, so an OK result for this request
                    // must carry extras.
                    if (data.getExtras().containsKey("detail")) {
                        DetailBean.ResultEntity tempItem = (DetailBean.ResultEntity) data.getSerializableExtra("detail");

                        // The returned detail replaces the matching row so edits made on the
                        // detail screen show without a reload.
                        mAdapter.updateItem(tempItem);
                    }
                    break;
                default:
                    break;
            }
        }
        // The parent implementation is called after the list update, for every request and result
        // code.
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
    }
}
