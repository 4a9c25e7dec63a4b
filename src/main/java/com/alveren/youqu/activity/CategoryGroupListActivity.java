/*
 * Shows a screen that lists groups filtered by category, with a banner carousel above, an
 * expandable category tree and three sort tabs. Category clicks, tab clicks, pull-to-refresh and
 * load-more all change the shared query state (categoryId, orderType, page, rand, lng, lat), then
 * call loadGroups. groupDataListener writes the results into the list adapter. The nearby tab
 * first asks for location consent and permission, then starts LocationUtil; its callback stores
 * the coordinates and reloads. The create button checks the user's group quota before opening the
 * editor, and the banner pager is auto-advanced by mHandler every five seconds.
 */
package com.alveren.youqu.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupCategoryExpandableListAdapter;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.data.BannerProvider;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.fragment.BannerFragment;
import com.alveren.youqu.listener.LocationChangedListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.dialog.VipTipsDialog;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 群TAG查询
 */
public class CategoryGroupListActivity extends BaseActivity {

    @BindView(R.id.nearby)
    public View mNearby;

    @BindView(R.id.hot)
    public View mHot;

    @BindView(R.id.latest)
    public View mLatest;

    @BindView(R.id.banner_pager)
    public ViewPager mBannerPager;

    @BindView(R.id.category_list)
    public ExpandableListView mCategoryList;

    @BindView(R.id.group_list)
    public LRecyclerView mList;

    private FragmentAdapter mBannerFragmentAdapter;

    private LocationUtil mLocationUtil;

    private Unbinder unbinder;

    /**
     * Both location permissions are requested and checked together; the same array is passed to
     * EasyPermissions for hasPermissions and requestPermissions.
     */
    final String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private GroupProvider groupProvider;

    private BannerProvider bannerProvider;

    private GroupListAdapter mGroupListAdapter;

    private GroupCategoryExpandableListAdapter mGroupCategoryExpandableListAdapter;

    /**
     * Message code for the banner auto-scroll loop run by mHandler.
     */
    private final int SCROLL_TO_NEXT_BANNER = 1;

    /**
     * 查询页码
     */
    private int page = 1;

    /**
     * 排序方式
     */
    private int orderType = 2;

    /**
     * 群类型查询条件
     */
    private int categoryId = 0;

    /**
     * 随机数
     */
    private int rand;

    /**
     * Category passed in the launching intent, or null if there was no "category" extra;
     * loadCategory uses it to expand the matching group once categories arrive.
     */
    private GroupCategory category;

    /**
     * 当前经纬度
     */
    private double lng, lat;

    /**
     * Runs on the thread that creates the activity. Each SCROLL_TO_NEXT_BANNER message advances
     * the pager and re-posts itself, so the loop runs until onDestroy removes pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 滚动到下一个轮播图
            if (msg.what == SCROLL_TO_NEXT_BANNER) {
                // Advances by one page, wrapping to 0 from the last index. With banners A, B, C
                // the pager holds [C, A, B, C, A] (count 5), so from index 4 it goes to 0. The
                // idle listener in loadBanner then jumps from 0 to index 3, the real C.
                mBannerPager.setCurrentItem(
                        mBannerPager.getCurrentItem() >= mBannerFragmentAdapter.getCount() - 1 ? 0 : mBannerPager.getCurrentItem()
                                + 1, true);
                // The first message is posted only after banners load, so mBannerFragmentAdapter
                // is non-null whenever this handler runs.
                mHandler.sendEmptyMessageDelayed(SCROLL_TO_NEXT_BANNER, 5000l);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 群搜索数据监听
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String name, ArrayList<Group> data) {
            // An empty or null response on a later page means there are no more rows. page is
            // rolled back so the next load-more asks for the same page again instead of skipping
            // one.
            if (data == null || data.isEmpty()) {
                if (page == 1) {
                    mGroupListAdapter.clearData();
                } else {
                    page--;
                }
                mList.setNoMore(true);
            } else {
                if (page == 1) {
                    // Page 1 replaces the list, covering refresh, tab change and category change;
                    // later pages append.
                    mGroupListAdapter.setDatas(data);
                } else {
                    mGroupListAdapter.addDatas(data);
                }
                mList.setNoMore(false);
            }
            // 10 matches the page size that loadGroups requests.
            mList.refreshComplete(10);
            hideLoading();
        }

        @Override
        public void onError(Throwable error) {
            // On failure only a first-page load clears stale rows. A failed load-more keeps what
            // is shown, although page has already been incremented.
            if (page == 1) {
                mGroupListAdapter.clearData();
            }
            mList.refreshComplete(10);
            mList.setNoMore(true);
            hideLoading();
            new ToastDialog(CategoryGroupListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    /**
     * 创建群额度数据监听
     */
    private IDataListener<GroupQuota> quotaListener = new SimpleDataListener<GroupQuota>() {
        @Override
        public void onDataResponse(String key, GroupQuota data) {
            hideLoading();
            // Treats key "0" as a successful quota response; any other key is reported as a load
            // failure.
            if ("0".equals(key)) {
                GroupQuota quota = data;
                // The cap depends on membership: VIP users are compared against
                // vipTotalCreateQuota, others against userTotalCreateQuota. The editor opens only
                // while totalCreated is below that cap.
                if (quota.totalCreated < (isVip() ? quota.vipTotalCreateQuota : quota.userTotalCreateQuota)) {
                    Intent editIntent = new Intent(CategoryGroupListActivity.this, EditGroupActivity.class);
                    startActivity(editIntent);
                } else {
                    // A non-VIP user at the cap gets the VIP tips dialog built from the user
                    // quota; a VIP user at the cap gets a plain message.
                    if (!isVip()) {
                        VipTipsDialog dialog = new VipTipsDialog(CategoryGroupListActivity.this, 6,
                                quota.userTotalCreateQuota, 0);
                        dialog.show();
                    } else {
                        showMessageDialog("您创建群数量已达上限。", null);
                    }
                }
            } else {
                new ToastDialog(CategoryGroupListActivity.this).showErrorMsg("数据加载失败");
            }
        }

        @Override
        public void onError(Throwable error) {
            hideLoading();
            new ToastDialog(CategoryGroupListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    /**
     * 位置信息监听回调
     */
    private LocationChangedListener locationChangedListener = new LocationChangedListener() {
        @Override
        public void onLocationChanged(int locType, double longitude, double latitude,
                                      String country, String province, String city, String address) {
            LogUtil.d(TAG,
                    "onLocationChanged type:" + locType + " lng:" + longitude + " lat:"
                            + latitude + " country:" + country + " city:" + city + " address:"
                            + address);
            // Location is one-shot: updates stop on the first callback, whether it succeeds or
            // fails.
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
            }
            // The coordinates are stored before the check, so lng and lat hold even rejected
            // values. A later hot or latest query still sends them.
            lng = longitude;
            lat = latitude;
            // Only a strictly positive longitude and latitude are accepted. Then orderType 4 is
            // set and groups reload; getLocation has already reset page to 1.
            if (longitude > 0 && latitude > 0) {
                orderType = 4;
                loadGroups();
            } else {
                hideLoading();
                showMessageDialog("位置信息获取失败", null);
            }
        }

        public void onLocateFailed(int code, String message) {
            LogUtil.e(TAG, "onLoacteFailed code:" + code + " msg:" + message);
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
            }
            hideLoading();
            showMessageDialog("位置信息获取失败", null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categroy_group_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending banner message so the handler stops touching the pager after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        // Without the extra, categoryId stays 0 and category stays null.
        if (getIntent().hasExtra("category")) {
            category = (GroupCategory) getIntent().getSerializableExtra("category");
            categoryId = category.id;
        }
        groupProvider = new GroupProvider(this);
        bannerProvider = new BannerProvider(this);
        // Setting the item listener before wrapping in LRecyclerViewAdapter makes clicks resolve
        // against mGroupListAdapter positions.
        mGroupListAdapter = new GroupListAdapter(this, 3);
        mGroupCategoryExpandableListAdapter = new GroupCategoryExpandableListAdapter(this);
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {

            @Override
            public void onItemClick(int position) {
                Group group = mGroupListAdapter.getItem(position);
                Intent detailIntent = new Intent(CategoryGroupListActivity.this,
                        GroupDetailActivity.class);
                detailIntent.putExtra("id", group.id);
                CategoryGroupListActivity.this.startActivity(detailIntent);
            }
        });
        LRecyclerViewAdapter lRecycleAdapter = new LRecyclerViewAdapter(mGroupListAdapter);
        mList.setAdapter(lRecycleAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置纵向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mList.getItemAnimator()).setSupportsChangeAnimations(false);
        mList.getItemAnimator().setChangeDuration(0);
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        mCategoryList.setAdapter(mGroupCategoryExpandableListAdapter);
        // The initial load fetches categories, page 1 of groups with the hot tab's orderType 2,
        // and banners. All three requests run in parallel with separate listeners.
        page = 1;
        loadCategory();
        loadGroups();
        loadBanner();
        // Keeps at most one expanded group by collapsing every other position, then re-applies the
        // selected id so the highlight survives the redraw.
        mCategoryList.setOnGroupExpandListener(groupPosition -> {
            mGroupCategoryExpandableListAdapter.setSelectedId(categoryId);
            for (int i = 0; i < mCategoryList.getCount(); i++) {
                if (i != groupPosition) {
                    mCategoryList.collapseGroup(i);
                }
            }
            mGroupCategoryExpandableListAdapter.notifyDataSetChanged();
        });
        mCategoryList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            LogUtil.d(TAG, "setOnGroupClickListener");
            // Selecting a top-level category filters by its id; the "查看全部" entry added in
            // loadCategory has id -1. Returning false lets the list still toggle expansion.
            categoryId = mGroupCategoryExpandableListAdapter.getGroup(groupPosition).id;
            mGroupCategoryExpandableListAdapter.setSelectedId(categoryId);
            page = 1;
            loadGroups();
            return false;
        });
        mCategoryList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            LogUtil.d(TAG, "setOnChildClickListener");
            // A subcategory click filters by the child's id and restarts from page 1.
            categoryId = mGroupCategoryExpandableListAdapter.getChild(groupPosition, childPosition).id;
            mGroupCategoryExpandableListAdapter.setSelectedId(categoryId);
            page = 1;
            loadGroups();
            return false;
        });
        // 加载更多监听器
        mList.setOnLoadMoreListener(() -> {
                // page is incremented before the request. groupDataListener undoes this when the
                // page comes back empty.
                page++;
                loadGroups();
        });
        // 刷新监听器
        mList.setOnRefreshListener(() -> {
                page = 1;
                loadGroups();
        });
    }

    private void onNearbyClick() {
        // The "canUseLocation" preference records in-app consent, asked once before the system
        // permission. Once accepted, later taps skip the confirm dialog and go straight to the
        // permission check.
        if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
            showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息，以便为您提供位置相关服务？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    SharePreferenceUtil.putBoolean("canUseLocation", true);
                    if (EasyPermissions.hasPermissions(CategoryGroupListActivity.this, perms)) {
                        // 已经申请过权限，做想做的事
                        LogUtil.i("权限", "已获取权限");
                        getLocation();
                    } else {
                        // 没有申请过权限，现在去申请
                        /**
                         * 第一个参数是上下文
                         * 第二个参数是解释权限描述
                         * 第三个参数是请求码
                         * 第四个参数是权限名称
                         */
                        EasyPermissions.requestPermissions(CategoryGroupListActivity.this, "为了为您提供位置相关服务，请授予应用位置权限。",
                                0, perms);
                    }
                }
            }, null);
        } else {
            if (EasyPermissions.hasPermissions(CategoryGroupListActivity.this, perms)) {
                // 已经申请过权限，做想做的事
                LogUtil.i("权限", "已获取权限");
                getLocation();
            } else {
                // 没有申请过权限，现在去申请
                /**
                 * 第一个参数是上下文
                 * 第二个参数是解释权限描述
                 * 第三个参数是请求码
                 * 第四个参数是权限名称
                 */
                EasyPermissions.requestPermissions(CategoryGroupListActivity.this, "为了为您提供位置相关服务，请授予应用位置权限。",
                        0, perms);
            }
        }
    }

    /**
     * 加载群列表
     */
    private void loadGroups() {
        // A fresh random value is drawn only when a listing restarts at page 1. Every later page
        // of the same listing sends the same rand.
        if (page == 1) {
            rand = RandomUtils.nextInt();
        }
        // Each query sends the category, sort type, coordinates and random value, with a fixed
        // page size of 10. Until a location is obtained, lng and lat are 0.
        groupProvider.queryGroups(orderType, null, 0, categoryId, lng, lat, rand, page, 10, groupDataListener);
    }

    /**
     * 加载群类型
     */
    private void loadCategory() {
        groupProvider.queryCategory(new SimpleDataListener<ArrayList<GroupCategory>>() {
            @Override
            public void onDataResponse(String key, ArrayList<GroupCategory> data) {
                if (data != null && !data.isEmpty()) {
                    // Prepends a synthetic "查看全部" entry with id -1 at group position 0, so indexes
                    // from the server shift by one.
                    GroupCategory category = new GroupCategory(-1, "查看全部", -1);
                    data.add(0, category);
                    mGroupCategoryExpandableListAdapter.setData(data);
                    mGroupCategoryExpandableListAdapter.notifyDataSetChanged();
                    // Expands and scrolls to the group whose id equals the launching category's
                    // id. A subcategory id matches no group here.
                    if (CategoryGroupListActivity.this.category != null) {
                        for (int i = 0; i < mGroupCategoryExpandableListAdapter.getGroupCount(); i++) {
                            if (CategoryGroupListActivity.this.category.id == mGroupCategoryExpandableListAdapter.getGroupId(i)) {
                                mCategoryList.expandGroup(i);
                                mCategoryList.setSelectedGroup(i);
                            }
                        }
                    }
                } else {
                    new ToastDialog(CategoryGroupListActivity.this).showErrorMsg("群类型加载失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(TAG, error.getMessage(), error);
                new ToastDialog(CategoryGroupListActivity.this).showErrorMsg("群类型加载失败");
            }
        });
    }

    /**
     * 加载广告页
     */
    private void loadBanner() {
        bannerProvider.queryBanner(5, new SimpleDataListener<ArrayList<FlowBannerBean>>() {
            @Override
            public void onDataResponse(String key, ArrayList<FlowBannerBean> data) {
                if (data != null && !data.isEmpty()) {
                    List<Fragment> fragments = new ArrayList<>();
                    // Pads the list into a loop of size + 2: a copy of the last banner at index 0
                    // and a copy of the first at the end. The pager starts at index 1, the first
                    // real banner.
                    for (FlowBannerBean item : data) {
                        fragments.add(BannerFragment.getInstance(item));
                    }
                    fragments.add(BannerFragment.getInstance(data.get(0)));
                    fragments.add(0, BannerFragment.getInstance(data.get(data.size() - 1)));
                    mBannerFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
                    mBannerPager.setAdapter(mBannerFragmentAdapter);
                    mBannerPager.setVisibility(View.VISIBLE);
                    mBannerPager.setCurrentItem(1, false);
                    mBannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        int currentPosition;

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
                                    // When scrolling settles on a padding copy, jumps without
                                    // animation to the real page it mirrors. Index 0 goes to count
                                    // − 2 and the last index goes to 1, so swiping appears endless
                                    // in both directions.
                                    if (currentPosition == 0) {
                                        mBannerPager.setCurrentItem(mBannerFragmentAdapter.getCount() - 2, false);
                                    } else if (currentPosition == mBannerFragmentAdapter.getCount() - 1) {
                                        mBannerPager.setCurrentItem(1, false);
                                    }
                            }
                        }
                    });
                    // Starts the five-second auto-scroll loop handled by mHandler.
                    mHandler.sendEmptyMessageDelayed(SCROLL_TO_NEXT_BANNER, 5000);
                } else {
                    // With no banners, or on error, the pager is hidden and the auto-scroll loop
                    // never starts.
                    mBannerPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(TAG, error.getMessage(), error);
                mBannerPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pager adapter over a fixed list of banner fragments; count and positions come straight from
     * the list built in loadBanner.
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
        public Fragment getItem(int pos) {
            return mFragments.get(pos);
        }
    }

    @OnClick({R.id.back, R.id.hot, R.id.nearby, R.id.latest, R.id.create, R.id.keyword})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.hot:
                // Each sort tab highlights itself, sets its orderType and restarts from page 1.
                // Hot uses 2 and latest uses 3; nearby defers to the location flow, which sets 4.
                selectTab(v);
                orderType = 2;
                page = 1;
                loadGroups();
                break;
            case R.id.nearby:
                selectTab(v);
                onNearbyClick();
                break;
            case R.id.latest:
                selectTab(v);
                orderType = 3;
                page = 1;
                loadGroups();
                break;
            case R.id.create:
                // Quota is checked only for logged-in users; quotaListener hides the loading
                // indicator on both success and error.
                if (isHasLogin()) {
                    showLoading();
                    groupProvider.getUserQuota(getYouquUserId(), quotaListener);
                }
                break;
            case R.id.keyword:
                startActivity(new Intent(this, SearchGroupActivity.class));
                break;
        }
    }

    /**
     * Resets all three tabs to the flat background, then gives the tapped one the highlighted
     * drawable.
     */
    private void selectTab(View view) {
        mHot.setBackgroundColor(Color.parseColor("#ebeced"));
        mLatest.setBackgroundColor(Color.parseColor("#ebeced"));
        mNearby.setBackgroundColor(Color.parseColor("#ebeced"));
        view.setBackgroundResource(R.drawable.bg_top_green_line);
    }

    /**
     * Annotated with request code 0, the same code passed to requestPermissions, so
     * EasyPermissions can call it again after the permission is granted.
     */
    @AfterPermissionGranted(0)
    private void getLocation() {
        // Sort and page are reset before locating. The reload itself happens in
        // locationChangedListener once coordinates arrive.
        orderType = 4;
        page = 1;
        try {
            // The LocationUtil instance is created lazily and reused. If getInstance throws, the
            // field stays null and the else branch below also reports the failure.
            if (mLocationUtil == null) {
                mLocationUtil = LocationUtil.getInstance(this);
            }
        } catch (Exception e) {
            new ToastDialog(this).showErrorMsg("位置信息获取失败");
        }
        if (mLocationUtil != null) {
            // The listener is attached before startLocation so the first callback is not missed;
            // the loading shown here is hidden by that callback.
            mLocationUtil.setLocationListener(locationChangedListener);
            showLoading("正在获取位置信息");
            mLocationUtil.startLocation();
        } else {
            new ToastDialog(this).showErrorMsg("位置信息获取失败");
        }
    }
}
