/*
 * Shows one paged feed of posts in an LRecyclerView, and the type string it is created with picks
 * which feed it loads and how it behaves. Loads go out as numbered async requests to a
 * HomeController. Replies return through onModerlChanged and are posted to MyHandler, which
 * dispatches them by message code to handleResult and the other handle methods; those methods
 * rewrite the CircleAdapter's data. The 同城 type first gets a location fix through LocationUtil and
 * only then loads. Server ad entries are mixed into the list through the adapter's ad list, with
 * SDK native ad views used when no server ads come back. mPage, mIsHasNotShownAds and
 * youqu_index_last_time are shared by these paths and reset on every first-page load.
 */
package com.alveren.youqu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.FlowAdBean;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.listener.LocationChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements IModelChangedListener {
    @BindView(R.id.go_setting)
    public View mGoSetting;
    /**
     * Request code passed to startActivityForResult when onClick opens the system
     * location-settings screen.
     */
    private final int GPS_REQUEST_CODE = 1;
    /**
     * Tab type string. It selects the request loadDatas sends, the divider rule, the banner and
     * recommendation rows, and the location path. getInstance sets it, and onCreate sets it again
     * from the arguments. loadDatas turns null into an empty string before switching on it.
     */
    private String mType;
    /**
     * Row index taken from the last delete (10) or cancel (13) click. handleZan and handleCancel
     * remove the row at this index when the reply arrives, so a second click before the first
     * reply replaces the index.
     */
    private int mPostions;
    private boolean mIsCollection;
    private Unbinder unbinder;
    private CircleAdapter mAdapter;
    /**
     * Created in onCreate; every controller reply reaches the fragment's methods through this
     * handler.
     */
    private MyHandler mHandler;
    @BindView(R.id.recy_view)
    public LRecyclerView mRecyView;
    private LRecyclerViewAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * 1-based page counter. loadDatas resets it to 1 for a reload or increments it for load-more,
     * and handleResult reads it to decide whether to clear the list and rebuild the top rows.
     */
    private int mPage = 1;
    /**
     * Passed unchanged into the 95 and 35 requests. It is null for a normal load, the caller's
     * value in onRandomRefresh, and "2" for load-more after a random refresh.
     */
    private String mShuijiType = null;
    /**
     * True once request 142 has been sent for the current data. handleResult sends 142 only while
     * this is false. First-page loads, onRandomRefresh, onDestroyView and loadDatas (once the page
     * count reaches the number of server ads) set it back to false.
     */
    private boolean mIsHasNotShownAds = false;
    /**
     * Banner reply cached by handleFlowBannerList. A first page reuses it when present and
     * requests 141 only while it is still null.
     */
    private BaseBean<List<FlowBannerBean>> flowBannerList = null;
    private List<HomeIndexBean.OtherListEntity> mRecommendList = new ArrayList<>();
    private List<DetailBean.ResultEntity> mBackList = new ArrayList<>();
    /**
     * Tab type that shows the loading indicator on its first load and gets the "buttons" row and
     * banner at the top of its first page.
     */
    private String defaultTab = "最新";
    /**
     * Time string from the latest first-page result, sent with every later request from loadDatas.
     * It stays empty until a first page with results arrives.
     */
    private String youqu_index_last_time = "";
    /**
     * Set by onRandomRefresh. It is cleared by pull-to-refresh and autoRefresh, and load-more
     * reads it to choose mShuijiType.
     */
    private boolean isRandomRefresh = false;
    private MemberDataProvider memberDataProvider;
    /**
     * Longitude and latitude of the last fix, stored only while mLocationUtil is set. Both start
     * at 0, and loadDatas sends the 同城 request only when both are non-zero.
     */
    private double lng;
    private double lat;
    private LocationUtil mLocationUtil;
    @BindView(R.id.location_help)
    public View mLocationHelp;
    /**
     * Receives the result of one location attempt started by loadNearby. Each callback stops
     * further updates, so each start yields at most one handled fix.
     */
    private LocationChangedListener locationChangedListener = new LocationChangedListener() {
        @Override
        public void onLocationChanged(int type, double lngRecv, double latRecv, String countryRecv, String provinceRecv, String cityRecv, String address) {
            LogUtil.d(TAG, mType + "onLocationChanged type:" + type + " lng:" + lngRecv + " lat:" + latRecv + " country:" + countryRecv + " city:" + cityRecv + " address:" + address);
            // The location is stopped, the list shown and the coordinates stored only when a
            // LocationUtil exists. Without one the fields keep their old values.
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
                mLocationHelp.setVisibility(View.GONE);
                mRecyView.setVisibility(View.VISIBLE);
                lng = lngRecv;
                lat = latRecv;
            }
            // Only a fix with both values strictly positive reloads page 1 and, for a logged-in
            // user, sends the location to MemberDataProvider. A value of 0 or below in either
            // coordinate hides loading and shows a message dialog instead.
            if (lngRecv > 0 && latRecv > 0) {
                loadDatas(true);
                if (isHasLogin()) {
                    memberDataProvider.updateLocation(1, lngRecv, latRecv, countryRecv, provinceRecv, cityRecv, null);
                }
            } else {
                hideLoading();
                showMessageDialog("位置信息获取失败", null);
            }
        }

        // Stops locating and swaps the list for the location help view, which holds the go_setting
        // button handled in onClick.
        @Override
        public void onLocateFailed(int errCode, String errInfo) {
            LogUtil.e(TAG, "onLoacteFailed code:" + errCode + " msg:" + errInfo);
            mLocationUtil.stopLocation();
            mLocationHelp.setVisibility(View.VISIBLE);
            mRecyView.setVisibility(View.GONE);
            hideLoading();
        }
    };

    /**
     * Sets the fields directly and also writes them into the arguments Bundle. onCreate reads them
     * back from that Bundle, which the framework restores when the fragment is recreated.
     */
    public static HomeFragment getInstance(String type, boolean isCollection) {
        HomeFragment fragment = new HomeFragment();
        fragment.mType = type;
        fragment.mIsCollection = isCollection;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isCollection", isCollection);
        fragment.setArguments(args);
        LogUtil.d(fragment.TAG, "HomeFragment getInstance type=" + type + " isCollection=" + isCollection);
        return fragment;
    }

    /**
     * Builds the handler, controller and member provider before any view exists. The controller's
     * listener is this fragment, so every reply enters through onModerlChanged.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mIsCollection = getArguments().getBoolean("isCollection");
        }
        mHandler = new MyHandler(this);
        mController = new HomeController(getActivity());
        mController.setListener(this);
        memberDataProvider = new MemberDataProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_home_one, null);
        // ButterKnife fills the @BindView fields here; unbinder releases them in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs only now, after onCreateView has bound mRecyView, because it configures
        // the bound list.
        initView();
    }

    /**
     * Called once, from onFragmentFirstVisible. Only the defaultTab tab shows a loading indicator;
     * the others load page 1 silently.
     */
    private void initController() {
        if (defaultTab.equals(mType)) {
            showLoading();
        }
        loadDatas(true);
    }

    /**
     * Wires the list: the CircleAdapter wrapped in an LRecyclerViewAdapter, the layout, the
     * divider, the refresh and load-more callbacks, row click actions and ad event reporting.
     */
    private void initView() {
        // The unit id is read from resources here; loadAds reads the same resource again when it
        // creates the ATNative.
        adUnitId = getString(R.string.native_ad_unit_id);
        mRecyView.setHasFixedSize(true);
        mAdapter = new CircleAdapter(getActivity(), mIsCollection);
        if ("同城".equals(mType)) {
            mAdapter.setShowLocation(true);
        }
        adapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(mAdapter);
        mRecyView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyView.getItemAnimator().setChangeDuration(0);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(mLayoutManager);
        mRecyView.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mRecyView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, new RecycleViewDivider.IsShowDivider() {
            @Override
            public boolean isShowDivider(int position) {
                // Hides a divider only at position 1 on the defaultTab list, and only when adapter
                // row 0 has view type 9. For example, with a type-9 row at 0, position 1 returns
                // false and position 2 returns true; on any other tab every position returns true.
                if (!defaultTab.equals(HomeFragment.this.mType) || mAdapter.getItemViewType(0) != 9
                        || position != 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        mRecyView.setLoadingMoreProgressStyle(22);
        // Pull-to-refresh waits 1000 ms, leaves random mode and re-enables load-more, then
        // reloads. 同城 goes through loadNearby, so a fresh fix is taken before its list reloads.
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
        // After 1000 ms it requests the next page. After a random refresh the following pages are
        // requested with mShuijiType "2"; otherwise with null.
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
            public void getItemContentId(int type, String contentId, String position, String param2) {
                // Click codes from the adapter: 100 sends a statistics request with source "0", 0
                // sends request 39, 10 asks before sending delete request 83, and 13 asks before
                // sending cancel request 122. A null content id ignores the click.
                if (contentId == null) return;
                switch (type) {
                    case 100:
                        toContentStatistics(contentId, "0");
                        break;
                    case 0:
                        // Request 39 is sent only when isNeedLogin() returns true.
                        if (isNeedLogin()) {
                            showLoading();
                            mController.sendAsyncMessage(39, contentId);
                        }
                        break;
                    case 10:
                        // Stores the clicked row index so the delete result can remove that row.
                        // Integer.valueOf throws on a non-numeric position.
                        if (position != null && !position.equals("")) {
                            mPostions = Integer.valueOf(position);
                        }

                        // The first button only closes the dialog. The second shows loading, sends
                        // request 83 with the captured content id and then closes it.
                        final NormalDialog dialog = new NormalDialog(getActivity());
                        dialog.content("确定删除？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15f)
                                .show();
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.dismiss();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        showLoading();
                                        mController.sendAsyncMessage(83, contentId);
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case 13:
                        // Same index capture as case 10, and a non-numeric position throws in the
                        // same way.
                        if (position != null && !position.equals("")) {
                            mPostions = Integer.valueOf(position);
                        }

                        // The first button only closes the dialog. The second sends request 122,
                        // whose reply code 122 MyHandler routes to handleCancel.
                        final NormalDialog canceldialog = new NormalDialog(getActivity());
                        canceldialog.content("确定取消？")
                                .style(NormalDialog.STYLE_TWO)
                                .titleTextSize(18)
                                .contentTextSize(15f)
                                .show();

                        canceldialog.setOnBtnClickL(new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            canceldialog.dismiss();
                                                        }
                                                    },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        showLoading();
                                        mController.sendAsyncMessage(122, contentId);
                                        canceldialog.dismiss();
                                    }
                                });
                        break;
                }
            }

            @Override
            public void getItemViewListener(View view) {

            }
        });
        // Reports ad impressions and clicks from the adapter as request 143.
        mAdapter.setFlowAdListener(flowAdListener);
    }

    /**
     * Sends request 103 with the content id and a source string.
     */
    private void toContentStatistics(String contentId, String source) {
        mController.sendAsyncMessage(103, contentId, source);
    }

    /**
     * Clears the ad flag so the next view's first page requests ads again. It stops locating and
     * detaches the location listener so no callback touches views after unbind, then releases the
     * ButterKnife bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsHasNotShownAds = false;
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.setLocationListener(null);
        }
        unbinder.unbind();
    }

    /**
     * Forwards only result[0] as the message object, with code as msg.what, so the handle methods
     * run on the handler's thread. A call with no result values throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onModerlChanged(int code, Object... result) {
        mHandler.obtainMessage(code, result[0]).sendToTarget();
    }

    /**
     * Restarts at page 1 in random mode with the given mShuijiType, so later load-more pages use
     * "2". Unlike loadDatas, it sends an empty time string and sends the 同城 request without
     * checking for zero coordinates. The favourites and 关注 requests are sent only when logged in.
     * The list scrolls to the top at once, before any reply.
     */
    public void onRandomRefresh(String shuijiType) {
        showLoading();
        isRandomRefresh = true;
        mIsHasNotShownAds = false;
        mPage = 1;
        mShuijiType = shuijiType;
        if (mIsCollection && "收藏".equals(mType)) {
            if (isHasLogin()) {
                mController.sendAsyncMessage(156, mPage, "");
            }
        } else if ("关注".equals(mType)) {
            if (isHasLogin()) {
                mController.sendAsyncMessage(95, mShuijiType, mPage, "");
            }
        } else if ("同城".equals(mType)) {
            mController.sendAsyncMessage(35, mType, mShuijiType, mIsCollection, mPage, "", lng, lat);
        } else {
            mController.sendAsyncMessage(35, mType, mShuijiType, mIsCollection, mPage, "");
        }
        mRecyView.scrollToPosition(0);
    }

    /**
     * Keeps the fragment in a WeakReference so queued replies do not keep it alive. A message
     * arriving after the fragment is collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<HomeFragment> fragment;

        public MyHandler(HomeFragment useTopicFragment) {
            fragment = new WeakReference<>(useTopicFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) return;
            HomeFragment thisFragment = fragment.get();
            if (thisFragment == null) return;
            switch (msg.what) {
                // Feed-page replies from every list request type are handled by handleResult.
                case 36:
                case 96:
                case 157:
                    thisFragment.handleResult((HomeIndexBean) msg.obj);
                    break;
                case 150:
                case 151:
                    thisFragment.handleResult((HomeIndexBean) msg.obj);
                    break;
                // Code 40 reports errors only; code 84 also removes the row at mPostions on
                // success.
                case 40:
                    thisFragment.handleZan((Bean) msg.obj, 0);
                    break;
                case 84:
                    thisFragment.handleZan((Bean) msg.obj, 1);
                    break;
                case 122:
                    thisFragment.handleCancel((Bean) msg.obj);
                    break;
                // Unchecked casts: msg.obj must hold the generic BaseBean type named here, or a
                // later element access throws ClassCastException.
                case 141:
                    thisFragment.handleFlowBannerList((BaseBean<List<FlowBannerBean>>) msg.obj);
                    break;
                case 142:
                    thisFragment.handleFlowAdList((BaseBean<List<FlowAdBean>>) msg.obj);
                    break;

                default:
                    break;
            }
            // Every message, including unknown codes, ends by hiding the loading indicator.
            LogUtil.d(thisFragment.TAG, thisFragment.mType + "hideLoading");
            thisFragment.hideLoading();
        }
    }

    /**
     * Merges one page of posts into the adapter. A null mRecyView means the view is gone, so late
     * replies are ignored. refreshComplete(10) runs before any other check, so a null or failed
     * reply still ends the refresh or load-more indicator.
     */
    private void handleResult(HomeIndexBean resultInfo) {
        if (mRecyView == null) return;
        LogUtil.d(TAG, mType + "handleResult HomeIndexBean");
        mRecyView.refreshComplete(10);
        if (resultInfo == null) {
            return;
        }
        //数据加载并处理完成后才能显示列表
        if ("success".equals(resultInfo.getCode())
                || StringUtils.isBlank(resultInfo.getMsg())) {
            mRecyView.setVisibility(View.VISIBLE);
            if (resultInfo.getResult() != null
                    && resultInfo.getResult().size() > 0) {
                // On page 1 it records the server time for later pages, then clears the posts,
                // mBackList and both ad lists so that ads are matched against the fresh data.
                if (mPage == 1) {
                    youqu_index_last_time = resultInfo.getTime();
                    mAdapter.getDatas().clear();//避免数据重复
                    mAdapter.notifyDataSetChanged();
                    mBackList.clear();//清除上次数据
                    flowAdList.clear();
                    nativeAdList.clear();
                }
                // Favourites lists skip mBackList and never request ads.
                if (mIsCollection) {
                    mAdapter.addDatas(resultInfo.getResult());
                    mRecyView.refreshComplete(mAdapter.getDatas().size());
                } else {
                    mBackList.addAll(resultInfo.getResult());
                    mAdapter.addDatas(resultInfo.getResult());
                    if (!mIsHasNotShownAds) {
                        mController.sendAsyncMessage(142);
                        mIsHasNotShownAds = true;
                    }  //请求信息流广告

                }
                mAdapter.notifyDataSetChanged();
                // A page with fewer than 10 items ends paging. For example, 7 items calls
                // setNoMore(true), while 10 items leaves load-more enabled.
                mRecyView.setNoMore(resultInfo.getResult().size() < 10);
                if (mPage == 1) {
                    mRecyView.scrollToPosition(0);
                }
            } else {
                // An empty first page clears the list but keeps load-more enabled; an empty later
                // page ends paging.
                if (mPage == 1) {
                    mAdapter.clearData();
                    mRecyView.setVisibility(View.VISIBLE);
                    mRecyView.setNoMore(false);
                } else {
                    mRecyView.setNoMore(true);
                }
            }
            //第一页生成banner
            if (mPage == 1 && defaultTab.equals(mType) && !mIsCollection) {
                mAdapter.getDatas().add(0, "buttons");
                mAdapter.notifyItemInserted(0);
                if (flowBannerList != null) {
                    mAdapter.addBannerToPosition(0, flowBannerList);
                    mRecyView.scrollToPosition(0);
                } else {
                    mController.sendAsyncMessage(141, 3);
                }
            }
            //第一页生成推荐列表
            if (mPage == 1 && mType.equals("关注") && !mIsCollection) {
                mRecommendList = resultInfo.getOther_list();
                if (mRecommendList != null && mRecommendList.size() > 0) {
                    mAdapter.addRecommendToPosition(0, mRecommendList);
                }
            }
        } else {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(resultInfo.getMsg());
            }
        }
    }

    /**
     * Type 0 comes from message 40 and only reports errors. Type 1 comes from 84 and also removes
     * the row at mPostions on "success" or "cancel". The size check skips removal when the index
     * is past the end; for example, with 5 rows an index of 5 is left alone.
     */
    private void handleZan(Bean result, int type) {
        if (result == null) {
            return;
        }
        if (type != 0 && ("success".equals(result.getCode()) || "cancel".equals(result.getCode()))) {
            if (mAdapter != null) {
                if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostions) {
                    mAdapter.getDatas().remove(mPostions);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        if (!"success".equals(result.getCode())
                && !"cancel".equals(result.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
            }
        }
    }

    /**
     * Removes the row at mPostions for any non-null reply, before the code is read. A code other
     * than "success" still shows the correct-message toast when the message equals the exact
     * string compared below.
     */
    private void handleCancel(Bean result) {
        if (result == null) {
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostions) {
                mAdapter.getDatas().remove(mPostions);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (!"success".equals(result.getCode())) {
            if ("取消收藏成功".equals(result.getMsg())) {
                new ToastDialog(getActivity()).showCorrectMsg(result.getMsg());
            } else {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
                }
            }
        } else {
            new ToastDialog(getActivity()).showCorrectMsg(result.getMsg());
        }
    }

    /**
     * Caches the reply before the view check, so a reply arriving after onDestroyView is still
     * reused by the next first page.
     */
    private void handleFlowBannerList(BaseBean<List<FlowBannerBean>> result) {
        LogUtil.d(TAG, mType + "handleFlowBannerList");
        flowBannerList = result;
        if (mRecyView == null) return;
        mAdapter.addBannerToPosition(0, result);
        if (mPage == 1) {
            mRecyView.scrollToPosition(0);
        }
    }

    /**
     * Server ads are appended to flowAdList and handed to the adapter. A null or empty reply falls
     * back to SDK native ads through loadAds.
     */
    private void handleFlowAdList(BaseBean<List<FlowAdBean>> result) {
        LogUtil.d(TAG, mType + "handleFlowAdList");
        if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {
            flowAdList.addAll(result.getResult());
            mAdapter.setAdList(flowAdList);
            mAdapter.notifyDataSetChanged();
        } else {
            loadAds();
        }
    }

    /**
     * Every resume with an empty adapter triggers autoRefresh(true), a reload after 1000 ms with
     * no tip dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter.getItemCount() == 0) {
            autoRefresh(true);
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, mType + "onActivityResultNestedCompat :" + requestCode);
        // Only a RESULT_OK reply from DetailsActivity's request code updates an item, replacing
        // its row data with the returned detail.
        if (resultCode == Activity.RESULT_OK && requestCode == DetailsActivity.REQUEST_CODE_DETAIL) {
            // getExtras() is dereferenced directly, so a RESULT_OK reply for this code must carry
            // extras.
            if (data.getExtras().containsKey("detail")) {
                DetailBean.ResultEntity detail = (DetailBean.ResultEntity) data.getSerializableExtra("detail");
                mAdapter.updateItem(detail);
            }
        }
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.d(TAG, mType + " isVisible:" + isVisible);
    }

    @Override
    protected void onFragmentFirstVisible() {
        initController();
    }

    /**
     * @param showTip 为false时先弹出提示框
     */
    public void autoRefresh(boolean showTip) {
        // The runnable checks mRecyView because unbinding in onDestroyView nulls the bound fields,
        // and the 1000 ms post can outlive the view.
        if (!showTip) {
            showTipDialog();
        }
        LogUtil.d(TAG, "autoRefresh");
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
     * readPublic true reloads page 1 and allows a new ad request; false advances mPage. On
     * load-more, when the page before the increment is at least the number of server ads, the ad
     * flag clears so the next result sends 142 again. For example, with 3 ads and mPage 3,
     * previousPage 3 ≥ 3 clears the flag and mPage becomes 4.
     */
    private void loadDatas(boolean readPublic) {
        if (readPublic) {
            mPage = 1;
            mIsHasNotShownAds = false;
        } else {
            int previousPage = mPage++;
            if (flowAdList != null && flowAdList.size() > 0 && previousPage >= flowAdList.size()) {
                mIsHasNotShownAds = false;
            }
        }
        // Without the "agreement" preference only page 1 loads. Page 2 or later ends paging and
        // returns with mPage already advanced.
        if (!SharePreferenceUtil.getBoolean("agreement", false) && mPage >= 2) {
            mRecyView.setNoMore(true);
            return;
        }
        if (mController != null) {
            // Switching on a null String throws NullPointerException, so null becomes "" and takes
            // the default branch.
            if (mType == null) mType = "";
            LogUtil.d(TAG, "mType:" + mType);
            // Only a favourites fragment of type 收藏 uses request 156. A favourites fragment of any
            // other type falls through to the switch.
            if (mIsCollection && "收藏".equals(mType)) {
                if (isHasLogin()) {
                    mController.sendAsyncMessage(156, mPage, youqu_index_last_time);
                }
            } else {
                switch (mType) {
                    case "评论":
                        if (isHasLogin())
                            mController.sendAsyncMessage(150, mPage);
                        break;
                    case "点赞":
                        if (isHasLogin())
                            mController.sendAsyncMessage(151, mPage);
                        break;
                    case "关注":
                        if (isHasLogin())
                            mController.sendAsyncMessage(95, mShuijiType, mPage, youqu_index_last_time);
                        break;
                    case "同城":
                        // Before the first fix both values are 0, so nothing is sent and no reply
                        // follows.
                        if (lng != 0 && lat != 0) {
                            mController.sendAsyncMessage(35, mType, mShuijiType, mIsCollection, mPage, youqu_index_last_time, lng, lat);
                        }
                        break;
                    default:
                        mController.sendAsyncMessage(35, mType, mShuijiType, mIsCollection, mPage, youqu_index_last_time);
                }
            }
        }
    }

    /**
     * With no LocationUtil or with GPS off, this opens the system location settings. With GPS on
     * and both location permissions granted, it reloads nearby posts. Otherwise it opens the
     * details page for the fixed package name given here, and shows a toast if that activity
     * cannot be started.
     */
    @OnClick({R.id.go_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_setting:
                if (mLocationUtil == null || !mLocationUtil.isGpsEnabled()) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                } else {
                    if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showToast("已开启相关设置。");
                        loadNearby();
                    } else {
                        Intent intentPermission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intentPermission.setData(Uri.fromParts("package", "com.alveren.youqu", null));
                        try {
                            startActivity(intentPermission);
                        } catch (Exception e) {
                            showToast("打开应用设置失败。");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only for 同城. When the "canUseLocation" preference is already true, the second block
     * starts locating directly. When it is not, the confirm dialog's positive button stores the
     * preference and performs the same steps itself.
     */
    private void loadNearby() {
        LogUtil.d(TAG, "loadNearby mType=" + mType);
        if ("同城".equals(mType)) {
            if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
                showConfirmDialog(
                        "是否允许" + getString(R.string.app_name) + "使用您的位置信息？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharePreferenceUtil.putBoolean("canUseLocation", true);
                                try {
                                    // getInstance failures are only logged, which leaves
                                    // mLocationUtil unchanged; the check below then handles a null
                                    // instance.
                                    mLocationUtil = LocationUtil.getInstance(getContext());
                                } catch (Exception e) {
                                    LogUtil.e(TAG, e.getMessage(), e);
                                }
                                // With no LocationUtil or GPS off, loading ends and the help view
                                // replaces the list, so the user can open the settings through
                                // go_setting.
                                if (mLocationUtil == null || !mLocationUtil.isGpsEnabled()) {
                                    hideLoading();
                                    mRecyView.refreshComplete(10);
                                    mLocationHelp.setVisibility(View.VISIBLE);
                                    mRecyView.setVisibility(View.GONE);
                                    return;
                                }
                                mLocationHelp.setVisibility(View.GONE);
                                mRecyView.setVisibility(View.VISIBLE);
                                // The listener is attached before startLocation, so the first fix
                                // reaches locationChangedListener, which stops locating and loads.
                                mLocationUtil.setLocationListener(locationChangedListener);
                                showLoading("正在获取位置信息");
                                mLocationUtil.startLocation();
                            }
                        }, null);
            }
            if (SharePreferenceUtil.getBoolean("canUseLocation", false)) {
                try {
                    mLocationUtil = LocationUtil.getInstance(getContext());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
                if (mLocationUtil == null || !mLocationUtil.isGpsEnabled()) {
                    hideLoading();
                    mRecyView.refreshComplete(10);
                    mLocationHelp.setVisibility(View.VISIBLE);
                    mRecyView.setVisibility(View.GONE);
                } else {
                    mLocationHelp.setVisibility(View.GONE);
                    mRecyView.setVisibility(View.VISIBLE);
                    mLocationUtil.setLocationListener(locationChangedListener);
                    showLoading("正在获取位置信息");
                    mLocationUtil.startLocation();
                }
            }
        }
    }

    @Subscriber(tag = "onAutoRefresh_Tag", mode = ThreadMode.MAIN)//接收方法
    public void onAutoRefresh(boolean refresh) {
        // Subscribed under the tag "onAutoRefresh_Tag" on the main thread. Only a fragment whose
        // user-visible hint is set reloads, so hidden tabs ignore the event.
        if (refresh && getUserVisibleHint()) {
            autoRefresh(true);
        }
    }

    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /* *******************flowAd广告相关********************* */
    private List<FlowAdBean> flowAdList = new ArrayList<>();
    /**
     * nativeAdList holds rendered SDK ad views and flowAdList holds server ads. setAdList hands
     * the adapter one of them at a time, and handleResult clears both on a first page.
     */
    private List<View> nativeAdList = new ArrayList<>();
    /**
     * A successful load renders one cached ad through renderAdView; a failure is only logged.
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
    /**
     * Created on first use in loadAds and reused for every later request and render.
     */
    private ATNative atNative = null;
    private String adUnitId;

    /**
     * Takes one cached ad, renders it into a new ATNativeAdView and appends that view to
     * nativeAdList. It then compares the ads the data supports, data size divided by getAdRate()
     * using integer division, against the ads held. For example, 25 items at rate 10 support 2, so
     * holding 1 renders again. It recurses until the cache is empty or enough ads exist, and
     * requests more when the cache is empty. getAdRate() must not be 0, or the division throws.
     */
    private void renderAdView() {
        LogUtil.d(TAG, mType + "ad list size:" + mAdapter.getAdList().size());
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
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

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, mType + "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, mType + "native ad onAdVideoProgress:" + progress);
                }
            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, mType + "native ad onAdCloseButtonClick");
                    // The closed view is only detached from its parent; it stays in nativeAdList.
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }
                }
            });
            try {
                ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(getContext());
                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                nativeAd.prepare(anyThinkNativeAdView, new ATNativePrepareInfo());
                nativeAdList.add(anyThinkNativeAdView);
                mAdapter.setAdList(nativeAdList);
                mAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, mType + "add ad notifyDataSetChanged");
            } catch (Exception e) {
                LogUtil.e(TAG, mType + "renderAdView failed. " + e.getMessage(), e);
            }
            // Recursion stops once the held ads reach the supported count or no cached ad remains.
            if ((mAdapter.getDatas().size() / mAdapter.getAdRate()) > mAdapter.getAdList().size()) {
                renderAdView();
            }
        } else {
            LogUtil.e(TAG, mType + "no cached ad");
            // The new request's result returns through atNativeNetworkListener into this method.
            if ((mAdapter.getDatas().size() / mAdapter.getAdRate()) > mAdapter.getAdList().size()) {
                makeAdRequest();
            }
        }
    }

    /**
     * Returns when the fragment has no context. Otherwise it sets the ad width to the screen width
     * in pixels, passes the two height keys unchanged, and starts a network load whose outcome
     * arrives in atNativeNetworkListener. atNative must already exist.
     */
    private void makeAdRequest() {
        if (getContext() == null) return;
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", getResources().getDisplayMetrics().widthPixels);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
    }

    private void loadAds() {
        // SDK ads load only when Utils.isShowAd2 with 2 returns true, the user is not a VIP and
        // the agreement has been accepted.
        if (Utils.isShowAd2(getActivity(), 2) && !isVip() && isAgreeAgreement()) {
            if (atNative == null) {
                atNative = new ATNative(getContext(), getString(R.string.native_ad_unit_id), atNativeNetworkListener);
            }

            makeAdRequest();
        }
    }

    /**
     * Sends request 143 with the ad id, and 0 for an impression or 1 for a click.
     */
    private CircleAdapter.IFlowAdListener flowAdListener = new CircleAdapter.IFlowAdListener() {
        @Override
        public void onShown(String adId) {
            LogUtil.d(TAG, mType + "ad:" + adId + " shown");
            mController.sendAsyncMessage(143, adId, 0);
        }

        @Override
        public void onClicked(String adId) {
            LogUtil.d(TAG, mType + "ad:" + adId + " clicked");
            mController.sendAsyncMessage(143, adId, 1);
        }
    };

}
