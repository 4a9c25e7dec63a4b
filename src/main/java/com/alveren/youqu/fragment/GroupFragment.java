/*
 * Builds the group home screen: a looping banner pager that auto-advances, a looping category
 * pager split into pages of ten, a horizontal recommended-group strip, a paged main group list
 * with hot, latest and nearby orderings, and a scrolling notice bar. Providers are created in
 * onCreate, views are bound in onCreateView and wired in initView, and the first round of queries
 * runs when the fragment first becomes visible. Each query answers through a listener that fills
 * an adapter or hides its section. The listeners first check a bound view for null so that late
 * responses after onDestroyView do nothing. The fields page, orderType, rand, lng and lat are
 * shared by refresh, load-more, the tab clicks and the location callback, and together they decide
 * what loadGroups asks for.
 */
package com.alveren.youqu.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.CategoryGroupListActivity;
import com.alveren.youqu.activity.EditGroupActivity;
import com.alveren.youqu.activity.GroupDetailActivity;
import com.alveren.youqu.activity.GroupPromoteActivity;
import com.alveren.youqu.activity.MyGroupListActivity;
import com.alveren.youqu.activity.SearchGroupActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.adapter.GroupRecommendListAdapter;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.bean.News2;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.data.BannerProvider;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.NewsProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.LocationChangedListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.MarqueeView;
import com.alveren.youqu.ui.WrapContentHeightViewPager;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.dialog.VipTipsDialog;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Async callbacks can arrive after the view is gone, and ButterKnife sets these bound fields to
 * null on unbind, so several callbacks test one of them before touching the UI.
 */
public class GroupFragment extends BaseFragment {
    @BindView(R.id.banner_pager)
    public ViewPager mBannerPager;
    @BindView(R.id.category_pager)
    public WrapContentHeightViewPager mCategoryPager;
    @BindView(R.id.recommend_list)
    public RecyclerView mRecommendList;
    @BindView(R.id.recommend_label)
    public View mRecommendLabel;
    @BindView(R.id.hot)
    public View mHot;
    @BindView(R.id.latest)
    public View mLatest;
    @BindView(R.id.nearby)
    public View mNearby;
    @BindView(R.id.list)
    public RecyclerView mList;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.all)
    public View mAll;
    @BindView(R.id.unread_tip)
    public TextView mUnreadTip;
    @BindView(R.id.marquee_msg)
    public MarqueeView mMarqueeMsg;
    @BindView(R.id.notice_bar)
    public View mNoticeBar;

    /**
     * Obtained lazily on the first nearby request and reused afterwards; stays null if obtaining
     * it throws.
     */
    private LocationUtil mLocationUtil;

    private FragmentAdapter mCategoryFragmentAdapter;
    /**
     * Set only when banners arrive, and the handler's auto-advance is started only after that, so
     * mHandler never reads it while it is null.
     */
    private FragmentAdapter mBannerFragmentAdapter;

    private BannerProvider bannerProvider;
    private GroupProvider groupProvider;

    private Unbinder unbinder;

    final String perms[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * The only message code mHandler acts on; each such message moves the banner one page.
     */
    private final int SCROLL_TO_NEXT_BANNER = 1;

    /**
     * One-based page of the main list, ten groups per page; reset to 1 by refresh and tab
     * switches, raised by load-more and stepped back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Set to 2 by the hot tab (also the default), 3 by the latest tab and 4 once a nearby search
     * begins; passed unchanged to every queryGroups call.
     */
    private int orderType = 2;
    private int categoryId = 0;
    /**
     * Drawn again only when page is 1, so every later page of the same listing is queried with the
     * same value.
     */
    private int rand;
    /**
     * Stay 0 until a location fix arrives and are then sent with every group query, whatever the
     * ordering.
     */
    private double lng;
    private double lat;

    private GroupCategory category;

    private GroupListAdapter mGroupListAdapter;
    private GroupRecommendListAdapter mGroupRecommendListAdapter;

    /**
     * Arguments are an empty Bundle; nothing is read from them.
     */
    public static GroupFragment getInstance() {
        Bundle bundle = new Bundle();
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each SCROLL_TO_NEXT_BANNER message moves the banner one page with animation and posts the
     * next message five seconds later, so a single message keeps the cycle going.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Once the view is unbound, mBannerPager is null, no message is reposted and the cycle
            // stops.
            if (msg.what == SCROLL_TO_NEXT_BANNER && mBannerPager != null) {
                // Wraps to index 0 from the last index. Example with three banners (five pages): 2
                // goes to 3, 3 goes to 4 (the copy of the first banner), where the idle listener
                // in loadBanner jumps to 1.
                mBannerPager.setCurrentItem(mBannerPager.getCurrentItem() >= mBannerFragmentAdapter.getCount() - 1 ? 0 : mBannerPager.getCurrentItem() + 1, true);
                mHandler.sendEmptyMessageDelayed(SCROLL_TO_NEXT_BANNER, 5 * 1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Called from onActivityCreated, after onCreateView has bound the views, so every bound field
     * is set here.
     */
    private void initView() {
        showNoticeMarquee();

        // Pull-to-refresh restarts the main list at page 1 and reloads recommendations.
        // finishRefresh(1500) closes the header after 1.5 s even with no reply, and
        // groupDataListener also finishes it when data comes back.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.finishRefresh(1500);
            page = 1;

            loadGroups();
            loadRecommendGroups();
        });
        // Load-more requests the next page; if it returns empty, groupDataListener steps page back
        // down.
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            refreshLayout.finishLoadmore(1500);
            page++;

            loadGroups();
        });

        mGroupListAdapter = new GroupListAdapter(getActivity(), 1);
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            public void onItemClick(int position) {
                Group group = mGroupListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }

            // A click on a view inside a row, rather than the row itself, opens the promote screen
            // only when isNeedLogin() returns true.
            public void onViewClick(int position, View view) {
                if (isNeedLogin()) {
                    Intent intent = new Intent(getActivity(), GroupPromoteActivity.class);
                    startActivity(intent);
                }
            }
        });
        mList.setAdapter(mGroupListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);

        // The divider is added once here; initView is not run again for the same view.
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0);
        mList.addItemDecoration(divider);
        page = 1;

        mGroupRecommendListAdapter = new GroupRecommendListAdapter(getContext());
        mGroupRecommendListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            public void onItemClick(int position) {
                Group group = mGroupRecommendListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }
        });
        mRecommendList.setAdapter(mGroupRecommendListAdapter);
        // The recommendations scroll sideways, unlike the vertical main list.
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        mRecommendList.setLayoutManager(manager1);

        // The nearby tab is shown only after the "agreement" preference is true; onNearbyClick
        // checks the same flag.
        if (!SharePreferenceUtil.getBoolean("agreement", false)) {
            mNearby.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for news page 1 and adds one clickable TextView per item to the marquee queue; each
     * click opens WebActivity with that item's id in the URL. The notice bar is hidden on an empty
     * list or an error.
     */
    private void showNoticeMarquee() {
        NewsProvider newsProvider = new NewsProvider(getContext());
        newsProvider.queryNews(1, new SimpleDataListener<ArrayList<News2>>() {
            @Override
            public void onDataResponse(String resultCode, ArrayList<News2> newses) {
                // A null bar means the view was unbound before the reply arrived.
                if (mNoticeBar == null) {
                    return;
                }

                if (newses == null || newses.isEmpty()) {
                    mNoticeBar.setVisibility(View.GONE);
                    return;
                }

                for (final News2 news : newses) {
                    // If building one notice throws, only that item is skipped and the loop goes
                    // on.
                    try {
                        TextView notice = new TextView(getContext());
                        notice.setTextSize(14);
                        notice.setTextColor(Color.parseColor("#C77432"));
                        notice.setText(news.title);
                        mMarqueeMsg.addViewInQueue(notice, v -> {
                            Intent intent = new Intent(getContext(), WebActivity.class);
                            intent.putExtra("url", "http://content.example/Content?id=" + news.id);
                            startActivity(intent);
                        });
                    } catch (Exception e) {
                    }
                }
                // Scrolling starts and the bar becomes visible only after every notice is queued.
                mMarqueeMsg.setScrollSpeed(8);
                mMarqueeMsg.setScrollDirection(MarqueeView.RIGHT_TO_LEFT);
                mMarqueeMsg.setViewMargin(15);
                mMarqueeMsg.startScroll();
                mNoticeBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {
                if (mNoticeBar != null) {
                    mNoticeBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in unbinder so onDestroyView can release it.
        View view = inflater.inflate(R.layout.fragment_group, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The providers are created before any view exists, so the loads in onFragmentFirstVisible
        // and the refresh listeners always find them set.
        bannerProvider = new BannerProvider(getContext());
        groupProvider = new GroupProvider(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void refresh() {

    }

    /**
     * Runs the four initial queries once; later reloads come only from refresh, load-more, the tab
     * clicks and the location callback.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        loadRecommendGroups();

        loadCategory();

        loadGroups();

        loadBanner();
    }

    /**
     * Example: on the hot tab, page 1 draws a new rand; the load-more for page 2 reuses it, and a
     * pull-to-refresh draws a new one.
     */
    private void loadGroups() {
        if (page == 1) {
            rand = RandomUtils.nextInt();
        }
        // The query always asks for 10 rows, the same page size load-more counts in.
        groupProvider.queryGroups(orderType, null, 0, 0, lng, lat, rand, page, 10, groupDataListener);
    }

    private void loadRecommendGroups() {
        // The same fixed arguments are sent each time, so a refresh replaces the recommendations
        // and never pages them.
        groupProvider.queryRecommendList(0, 2, 1, 10, recommendDataListener);
    }

    /**
     * Splits the categories into pages of ten, adds a copy of the last page in front and of the
     * first page at the end, and uses the idle listener below to jump from a copy to its real
     * page, so swiping wraps around.
     */
    private void loadCategory() {
        groupProvider.queryCategory(new SimpleDataListener<ArrayList<GroupCategory>>() {
            @Override
            public void onDataResponse(String resultCode, ArrayList<GroupCategory> categories) {
                if (mCategoryPager == null) {
                    return;
                }
                if (categories == null || categories.isEmpty()) {
                    mCategoryPager.setVisibility(View.GONE);
                    return;
                }

                List<Fragment> fs = new ArrayList<Fragment>();
                // Ceiling division: 23 categories give 2 + 1 = 3 pages holding items 0–9, 10–19
                // and 20–22; 20 categories give exactly 2.
                int fragmentCount = (categories.size() / 10) + (categories.size() % 10 > 0 ? 1 : 0);
                Fragment firstFragment = null;
                Fragment lastFragment = null;
                for (int i = 0; i < fragmentCount; i++) {
                    List<GroupCategory> groupCategories = categories.subList(i * 10, Math.min((i + 1) * 10, categories.size()));
                    // subList is only a view of categories, so each page gets its own ArrayList
                    // copy.
                    GroupCategoryFragment fragment = GroupCategoryFragment.getInstance(new ArrayList<>(groupCategories));
                    fs.add(fragment);

                    if (i == 0) {
                        // The edge copies are separate fragment instances built from the same
                        // slice, so no fragment object is placed at two pager positions.
                        firstFragment = GroupCategoryFragment.getInstance(new ArrayList<>(groupCategories));
                    }
                    if (i == fragmentCount - 1) {
                        lastFragment = GroupCategoryFragment.getInstance(new ArrayList<>(groupCategories));
                    }
                }
                // copies of the first and last page at both ends let the pager loop
                fs.add(firstFragment);
                // Example with three pages: fs becomes [copy of page 3, page 1, page 2, page 3,
                // copy of page 1], five entries in all.
                fs.add(0, lastFragment);
                mCategoryFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fs);
                mCategoryPager.setAdapter(mCategoryFragmentAdapter);
                // Starts on index 1, the first real page, so the copy at index 0 is there for a
                // swipe to the left.
                mCategoryPager.setCurrentItem(1, false);
                mCategoryPager.setVisibility(View.VISIBLE);

                // The jump waits for SCROLL_STATE_IDLE so the swipe animation ends before the page
                // is switched without animation. With five entries, landing on 0 jumps to 3 and
                // landing on 4 jumps to 1.
                mCategoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Holds the last selected index; setCurrentItem(1) ran before this listener
                    // was added, so that first selection is not recorded.
                    int currentPosition = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                if (currentPosition == 0) {
                                    mCategoryPager.setCurrentItem(mCategoryFragmentAdapter.getCount() - 2, false);
                                } else if (currentPosition == mCategoryFragmentAdapter.getCount() - 1) {
                                    mCategoryPager.setCurrentItem(1, false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e(TAG, throwable.getMessage(), throwable);
                if (getActivity() != null) {
                    new ToastDialog(getActivity()).showErrorMsg("群类型加载失败");
                }
                if (mCategoryPager != null) {
                    mCategoryPager.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the banner pager with the same edge-copy looping as the category pager, one
     * BannerFragment per banner, and then starts the auto-advance timer.
     */
    private void loadBanner() {
        bannerProvider.queryBanner(5, new SimpleDataListener<ArrayList<FlowBannerBean>>() {
            @Override
            public void onDataResponse(String resultCode, ArrayList<FlowBannerBean> flowBannerBeans) {
                if (mBannerPager == null) {
                    return;
                }
                if (flowBannerBeans != null && !flowBannerBeans.isEmpty()) {
                    List<Fragment> fs = new ArrayList<Fragment>();
                    for (FlowBannerBean banner : flowBannerBeans) {
                        fs.add(BannerFragment.getInstance(banner));
                    }
                    // copies of the first and last banner at both ends let the pager loop
                    fs.add(BannerFragment.getInstance(flowBannerBeans.get(0)));
                    // Example with banners A, B and C: pages are [C, A, B, C, A], and index 1 (A)
                    // is shown first.
                    fs.add(0, BannerFragment.getInstance(flowBannerBeans.get(flowBannerBeans.size() - 1)));

                    mBannerFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fs);

                    mBannerPager.setAdapter(mBannerFragmentAdapter);
                    mBannerPager.setVisibility(View.VISIBLE);
                    mBannerPager.setCurrentItem(1, false);

                    // With five pages, idling on 0 jumps to 3 and idling on 4 jumps to 1;
                    // auto-advance from mHandler ends on 4 and is wrapped here too.
                    mBannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        int currentPosition = 0;

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            switch (state) {
                                case ViewPager.SCROLL_STATE_IDLE:
                                    if (currentPosition == 0) {
                                        mBannerPager.setCurrentItem(mBannerFragmentAdapter.getCount() - 2, false);
                                    } else if (currentPosition == mBannerFragmentAdapter.getCount() - 1) {
                                        mBannerPager.setCurrentItem(1, false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // The only place the auto-advance cycle starts, five seconds after the banners
                    // are shown.
                    mHandler.sendEmptyMessageDelayed(SCROLL_TO_NEXT_BANNER, 5 * 1000);
                } else {
                    mBannerPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e(TAG, throwable.getMessage(), throwable);
                if (mBannerPager != null) {
                    mBannerPager.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A non-empty page 1 replaces the list and a later page is appended; either way load-more
     * stays on. An empty page 1 clears the list and shows a toast, an empty later page steps page
     * back, and load-more is turned off.
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String resultCode, ArrayList<Group> groups) {
            // A null layout means the view was unbound, but the loading indicator is still hidden
            // so the one shown by getLocation does not stay up.
            if (mRefreshLayout == null) {
                hideLoading();
                return;
            }

            if (groups != null && !groups.isEmpty()) {
                if (page == 1) {
                    mGroupListAdapter.setDatas(groups);
                } else {
                    mGroupListAdapter.addDatas(groups);
                }
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                if (page == 1) {
                    mGroupListAdapter.clearData();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        new ToastDialog(getActivity()).showErrorMsg("暂无数据");
                    }
                } else {
                    // Example: page 3 comes back empty, so page returns to 2 and again names the
                    // last page that held data.
                    page--;
                }
                mRefreshLayout.setEnableLoadmore(false);
            }
            // Runs on every non-null response, whatever its content.
            mRefreshLayout.finishRefresh();
            hideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            if (mRefreshLayout == null) {
                hideLoading();
                return;
            }

            // Only a failed page 1 clears the list; a failed later page keeps the rows already
            // shown.
            if (page == 1) {
                mGroupListAdapter.clearData();
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableLoadmore(false);
            hideLoading();
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败");
            }
        }
    };

    /**
     * The recommendation strip and its label are always shown or hidden together.
     */
    private IDataListener recommendDataListener = new SimpleDataListener<ArrayList<Group>>() {

        @Override
        public void onDataResponse(String resultCode, ArrayList<Group> groups) {
            if (mRecommendList == null) {
                hideLoading();
                return;
            }

            if (groups != null && !groups.isEmpty()) {
                mGroupRecommendListAdapter.setDatas(groups);
                mRecommendList.setVisibility(View.VISIBLE);
                mRecommendLabel.setVisibility(View.VISIBLE);
            } else {
                mGroupRecommendListAdapter.clearData();
                mRecommendList.setVisibility(View.GONE);
                mRecommendLabel.setVisibility(View.GONE);
            }
            hideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            if (mRecommendList == null) {
                hideLoading();
                return;
            }

            mGroupRecommendListAdapter.clearData();
            mRecommendList.setVisibility(View.GONE);
            mRecommendLabel.setVisibility(View.GONE);
            hideLoading();
        }
    };

    /**
     * Answers the create button: resultCode "0" means the quota came back. Creation opens only
     * while totalCreated is below the limit for the user's tier. Example: a limit of 2 with 2
     * created fails the check, so a non-VIP sees VipTipsDialog and a VIP sees the limit message.
     */
    private IDataListener<GroupQuota> quotaListener = new SimpleDataListener<GroupQuota>() {
        @Override
        public void onDataResponse(String resultCode, GroupQuota quota) {
            // Hides the indicator that the create click showed before asking for the quota.
            hideLoading();
            if ("0".equals(resultCode)) {
                if (quota.totalCreated < (isVip() ? quota.vipTotalCreateQuota : quota.userTotalCreateQuota)) {
                    Intent intent = new Intent(getActivity(), EditGroupActivity.class);
                    startActivity(intent);
                } else {
                    if (!isVip()) {
                        VipTipsDialog dialog = new VipTipsDialog(getActivity(), 6, isVip() ? quota.vipTotalCreateQuota : quota.userTotalCreateQuota, 0);
                        dialog.show();
                    } else {
                        showMessageDialog("您创建群数量已达上限。", null);
                    }
                }
            } else {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    new ToastDialog(getActivity()).showErrorMsg("数据加载失败");
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败");
            }
        }
    };

    /**
     * One handler for all header buttons. Hot and latest change orderType, restart at page 1 and
     * reload at once. Nearby changes orderType only after a location request starts, in
     * getLocation.
     */
    @OnClick({R.id.banner, R.id.nearby, R.id.keyword, R.id.all, R.id.latest, R.id.hot, R.id.my_group, R.id.create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner:
                if (isNeedLogin()) {
                    Intent intent = new Intent(getActivity(), GroupPromoteActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.all:
                // A GroupCategory with id -1 rather than a real category is passed to
                // CategoryGroupListActivity.
                GroupCategory category = new GroupCategory();
                category.id = -1;
                Intent intent1 = new Intent(getActivity(), CategoryGroupListActivity.class);
                intent1.putExtra("category", category);
                startActivity(intent1);
                break;
            case R.id.hot:
                selectTab(v);
                orderType = 2;
                page = 1;
                loadGroups();
                break;
            case R.id.latest:
                selectTab(v);
                orderType = 3;
                page = 1;
                loadGroups();
                break;
            case R.id.nearby:
                selectTab(v);
                onNearbyClick();
                break;
            case R.id.keyword:
                Intent intent3 = new Intent(getActivity(), SearchGroupActivity.class);
                startActivity(intent3);
                break;
            case R.id.create:
                if (isNeedLogin()) {
                    showLoading();
                    // Loading stays shown until quotaListener hides it.
                    groupProvider.getUserQuota(getYouquUserId(), quotaListener);
                }
                break;
            case R.id.my_group:
                if (isNeedLogin()) {
                    Intent intent = new Intent(getActivity(), MyGroupListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Does nothing before the agreement flag is set. The first time, a confirm dialog asks for
     * location use and saves "canUseLocation" when accepted, so later clicks skip the dialog. In
     * both paths permission is checked and requested with code 0, which leads back to getLocation
     * when granted.
     */
    private void onNearbyClick() {
        if (!SharePreferenceUtil.getBoolean("agreement", false)) {
            return;
        }
        if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
            // Only the positive button has a listener; declining leaves the preference unset, so
            // the dialog appears again on the next click.
            showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharePreferenceUtil.putBoolean("canUseLocation", true);
                    if (EasyPermissions.hasPermissions(requireContext(), perms)) {
                        LogUtil.i("权限", "已获取权限");
                        // Already have permission, do the thing
                        getLocation();
                    } else {
                        // Do not have permissions, request them now
                        EasyPermissions.requestPermissions(GroupFragment.this, "为了为您提供位置相关服务，请授予应用位置权限。",
                                0, perms);
                    }
                }
            }, null);
        } else {
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                LogUtil.i("权限", "已获取权限");
                // Already have permission, do the thing
                getLocation();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "为了为您提供位置相关服务，请授予应用位置权限。",
                        0, perms);
            }
        }
    }

    @AfterPermissionGranted(0)
    private void getLocation() {
        orderType = 4;
        page = 1;
        // If getting LocationUtil throws, a toast is shown; mLocationUtil is still null, so the
        // else branch below shows a second one.
        try {
            if (mLocationUtil == null) {
                mLocationUtil = LocationUtil.getInstance(requireContext());
            }
        } catch (Exception e) {
            new ToastDialog(getActivity()).showErrorMsg("位置信息获取失败");
        }
        if (mLocationUtil != null) {
            mLocationUtil.setLocationListener(locationChangedListener);
            showLoading("正在获取位置信息");
            mLocationUtil.startLocation();
        } else {
            new ToastDialog(getActivity()).showErrorMsg("位置信息获取失败");
        }
    }

    /**
     * Stops locating after the first result so each nearby click triggers at most one list load,
     * and stores the coordinates for the later group queries.
     */
    private LocationChangedListener locationChangedListener = new LocationChangedListener() {
        @Override
        public void onLocationChanged(int type, double longitude, double latitude, String country, String province, String city, String address) {
            LogUtil.d(TAG, "onLocationChanged type:" + type + " lng:" + longitude + " lat:" + latitude + " country:" + country + " city:" + city + " address:" + address);
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
            }
            lng = longitude;
            lat = latitude;
            // Both values must be positive: lng 116.4 and lat 39.9 load the list, while lng -0.1
            // or lat 0 shows the failure dialog even though they are stored.
            if (longitude > 0 && latitude > 0) {
                orderType = 4;
                loadGroups();
            } else {
                hideLoading();
                showMessageDialog("位置信息获取失败", null);
            }
        }

        @Override
        public void onLocateFailed(int code, String msg) {
            LogUtil.e(TAG, "onLoacteFailed code:" + code + " msg:" + msg);
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
            }
            hideLoading();
            showMessageDialog("位置信息获取失败", null);
        }
    };

    /**
     * Clears the list at once so rows of the old ordering disappear before the reload, resets all
     * three tab backgrounds and then highlights the clicked tab.
     */
    private void selectTab(View v) {
        mGroupListAdapter.clearData();
        mHot.setBackgroundColor(Color.parseColor("#ebeced"));
        mLatest.setBackgroundColor(Color.parseColor("#ebeced"));
        mNearby.setBackgroundColor(Color.parseColor("#ebeced"));
        if (v.getId() != R.id.all) {
            v.setBackgroundResource(R.drawable.bg_top_green_line);
        }
    }

    /**
     * Serves a fixed list that includes the edge copies, so getCount() is the real page count plus
     * two.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }
    }

    /**
     * Runs on the main thread; shows the unread count capped at 99 and hides the badge at 0.
     * Example: 150 shows "99", 0 hides it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnreadReceived(NoticeBean noticeBean) {
        mUnreadTip.setText(String.valueOf(noticeBean.getResult().getNoread_wxaudit_total() <= 99 ? noticeBean.getResult().getNoread_wxaudit_total() : 99));
        mUnreadTip.setVisibility(noticeBean.getResult().getNoread_wxaudit_total() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unbinding sets the bound views to null, which the null checks in the async callbacks rely
     * on, and the fragment is then removed from the EventBus.
     */
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
