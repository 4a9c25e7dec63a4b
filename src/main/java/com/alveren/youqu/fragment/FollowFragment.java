/*
 * Shows a paged list of DetailBean.ResultEntity rows in a pull-to-refresh LRecyclerView and mixes
 * native ad rows into it. Requests go through HomeController. Its results come back through
 * onModerlChanged as messages to MyHandler, which passes them to handleResult for list pages or to
 * handleZan for item actions. Outside collection mode, each non-empty page either starts a
 * BaiduNative fetch or reuses ads already fetched, and the update methods put the ad for page n at
 * row (n-1)*11+10, after that page's ten rows. mPage, mShuijiType and mIsHas are shared by the
 * request path and the ad callbacks, so loadDatas must set mPage before the result and the ad
 * callbacks read it.
 */
package com.alveren.youqu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.CircleAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.ToastAlert;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts both as the controller's listener and as the NativeExpressAD listener, so results from both
 * arrive through the overrides below.
 */
public class FollowFragment extends BaseFragment implements IModelChangedListener, NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "FollowFragment";

    @BindView(R.id.recy_view)
    LRecyclerView mRecyView;


    private String mType;
    /**
     * In collection mode pages are appended with no ads, and the refresh is completed directly in
     * handleResult.
     */
    private boolean mIsCollection;
    Unbinder unbinder;
    private CircleAdapter mAdapter;

    private MyHandler mHandler;
    /**
     * Row index saved when an item reports view id 10. handleZan removes that row when a result
     * comes back with isCancel set.
     */
    private int mPostions;

    private int mIsShowNotice = 0;

    private LinearLayoutManager mLayoutManager;

    /**
     * 1-based page number. mPage - 1 also picks which loaded ad belongs to the current page.
     */
    private int mPage = 1;
    /**
     * Sent with every page request: null for normal paging, "1" for the first page of a random
     * refresh, "2" for later pages of that random mode.
     */
    private String mShuijiType = null;
    private LRecyclerViewAdapter adapter;
    /**
     * Set when an ad fetch starts. loadDatas clears it once the page outruns the loaded Baidu ads,
     * and onDestroyView clears it too. While it stays false, handleResult appends rows and fetches
     * a new ad.
     */
    private boolean mIsHas = false;
    private Bundle bundle;
    /**
     * Every row received since page 1, kept without ad rows. Its size divided by mPage feeds the
     * placement clamp in the update methods.
     */
    private List<DetailBean.ResultEntity> mBackList = new ArrayList<>();
    /**
     * True only after onRandomRefresh, until the next pull-to-refresh. Load-more reads it to
     * choose type "2".
     */
    private boolean isRandomRefresh = false;

    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList = new ArrayList<NativeExpressADView>();
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>(); //用于存放ListView 位置与NativeExpressADView 的对应关系
    private HashMap<NativeExpressADView, Boolean> mAdViewClickMap = new HashMap<>(); //用于存放ListView 位置与NativeExpressADView 的点击关系

    //百度广告列表
    private List<NativeResponse> nativeResponseList = new ArrayList<>();
    /**
     * Maps each Baidu ad to the row it was inserted at, and is handed to the adapter after each
     * insertion.
     */
    private HashMap<NativeResponse, Integer> nativeResponseIntegerHashMap = new HashMap<>();

    /**
     * Holds the fragment weakly, so a message still queued after the fragment is gone is dropped
     * at the null check. It is created with no Looper in initController, so messages are handled
     * on the thread that created it.
     */
    static class MyHandler extends Handler {
        WeakReference<FollowFragment> fragment;

        public MyHandler(FollowFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FollowFragment mFragment = fragment.get();
            if (mFragment == null) return;
            // Runs for every message, including codes not handled below, so any controller reply
            // ends the loading spinner.
            mFragment.hideLoading();
            switch (msg.what) {
                case 40:
                    mFragment.handleZan((Bean) msg.obj,0);
                    break;
                case 84:
                    mFragment.handleZan((Bean) msg.obj,1);
                    break;
                case 96:
                    mFragment.handleResult((HomeIndexBean) msg.obj);
                    break;
            }
        }
    }

    /**
     * Turns one page reply into list changes. It returns early on a null result or a destroyed
     * view, so late replies after onDestroyView do nothing.
     */
    private void handleResult(HomeIndexBean result) {
        if (result == null || mRecyView == null) return;
        if (!"success".equals(result.getCode())) {
            // On a failed reply the refresh still has to be completed, passing the current row
            // count so existing rows stay counted.
            if (mAdapter != null && mAdapter.getDatas().size() > 0) {
                mRecyView.refreshComplete(mAdapter.getDatas().size());
            } else {
                mRecyView.refreshComplete(0);
            }

            ToastAlert.showErrorMsg(result.getMsg());
            return;
        }
        if (result.getResult() != null && result.getResult().size() > 0) {
            // A reply for page 1 replaces the list, so both the adapter rows and mBackList are
            // emptied first.
            if (mPage == 1) {
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();

                mBackList.clear();
            }

            if (!mIsCollection) {
                mBackList.addAll(result.getResult());
                // If an ad fetch has started and mAdViewList is not empty, rows go through
                // updateBdListsOne, which also places a loaded Baidu ad. Otherwise rows are
                // appended and a new Baidu fetch is started.
                if (mIsHas) {
                    if (mAdViewList == null || mAdViewList.size() != 0) {
                        updateBdListsOne(result.getResult());
                    } else {
                        mAdapter.addDatas(result.getResult());
                        fetchAd(getActivity());
                    }
                } else {
                    mAdapter.addDatas(result.getResult());
                    fetchAd(getActivity());
                }

                // The first page of a random refresh is marked as having no more data. Any other
                // page resets the footer so load-more works again.
                if (mPage == 1 && mShuijiType != null && mShuijiType.equals("1")) {
                    mRecyView.setNoMore(true);
                } else {
                    mRecyView.setNoMore(false);
                }
                Log.i(TAG, "onADLoaded: ---" + result.getResult().size() + "--" + mPage + "----" + mBackList.size() + "---" + mAdapter.getDatas().size());
            } else {
                mAdapter.addDatas(result.getResult());
                mRecyView.refreshComplete(mAdapter.getDatas().size());
            }

            // A short page is taken as the last one. For example, a page of 7 rows sets no more
            // even after the footer was reset above.
            if (result.getResult().size() < 10) {
                mRecyView.setNoMore(true);
            }
        } else {
            // An empty first page hides the whole list, while an empty later page only stops
            // load-more.
            if (mPage == 1) {
                mRecyView.setVisibility(View.GONE);
                mRecyView.setNoMore(true);
            } else {
                mRecyView.setNoMore(true);
            }
        }
    }

    /**
     * Applies the outcome of an item action (code 40 passes isCancel 0, code 84 passes 1) and then
     * shows a toast.
     */
    private void handleZan(Bean bean ,int isCancel) {
        if (bean == null) return;
        // Any non-zero isCancel removes the row saved in mPostions, but only when the result code
        // is not a failure. The row is removed only while that index is still inside the
        // data.
        if (isCancel!=0 && ("success".equals(bean.getCode()) || "cancel".equals(bean.getCode()))) {
            if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > mPostions) {
                mAdapter.getDatas().remove(mPostions);
                mAdapter.notifyDataSetChanged();
            }
        }
        // "success" and "cancel" give the same toast. When a point value is present it goes on a
        // new line, with a plus sign unless the message is exactly 取消成功.
        if ("success".equals(bean.getCode())) {
            if(bean.getPoint()==null){
                ToastAlert.showCorrectMsg(bean.getMsg());
            }else{
                if("取消成功".equals(bean.getMsg())){
                    ToastAlert.showCorrectMsg(bean.getMsg() + "\n积分" + bean.getPoint());
                }else{
                    ToastAlert.showCorrectMsg(bean.getMsg() + "\n积分+" + bean.getPoint());
                }
            }
        } else if ("cancel".equals(bean.getCode())) {
            if(bean.getPoint()==null){
                ToastAlert.showCorrectMsg(bean.getMsg());
            }else{
                if("取消成功".equals(bean.getMsg())){
                    ToastAlert.showCorrectMsg(bean.getMsg() + "\n积分" + bean.getPoint());
                }else{
                    ToastAlert.showCorrectMsg(bean.getMsg() + "\n积分+" + bean.getPoint());
                }
            }
        } else {
            ToastAlert.showErrorMsg(bean.getMsg());
        }
    }

    /**
     * Sets the fields directly on a new instance. This overload leaves mIsShowNotice at 0.
     */
    public static FollowFragment getInstance(String type, boolean isCollection) {
        FollowFragment frg = new FollowFragment();
        frg.mType = type;
        frg.mIsCollection = isCollection;
        return frg;
    }

    public static FollowFragment getInstance(String type, boolean isCollection , int isShowNotice) {
        FollowFragment frg = new FollowFragment();
        frg.mType = type;
        frg.mIsCollection = isCollection;
        frg.mIsShowNotice = isShowNotice;
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, then bound so mRecyView is set before initView uses it.
        View cView = inflater.inflate(R.layout.fragment_home_one, null);
        unbinder = ButterKnife.bind(this, cView);
        return cView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initController already sends the first page request. Its reply is queued through
        // MyHandler and handled only after this method returns, so the adapter made in initView
        // exists by then.
        initController();
        initView();
        Log.i(TAG, "onActivityCreated: ---6666");
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(getActivity());
        mController.setListener(this);
        loadDatas(true);
    }

    private void initView() {
        // Nested scrolling is turned off so this list does not pass scrolls to an enclosing
        // scrolling parent.
        mRecyView.setNestedScrollingEnabled(false);

        mRecyView.setHasFixedSize(true);
        mAdapter = new CircleAdapter(getActivity(), mIsCollection,  mIsShowNotice);


        adapter = new LRecyclerViewAdapter(mAdapter);
        mRecyView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyView.getItemAnimator()).setSupportsChangeAnimations(false); //防止加载图片滚动时闪烁
        mRecyView.getItemAnimator().setChangeDuration(0);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(mLayoutManager);

        mRecyView.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");

        mRecyView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        mRecyView.setLoadingMoreProgressStyle(22);
        // A pull-to-refresh always leaves random mode and reloads page 1 with a null type.
        mRecyView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRandomRefresh = false;
                mShuijiType = null;
                loadDatas(true);
            }
        });

        // Load-more stays in random mode with type "2" if a random refresh came first, and
        // otherwise uses a null type.
        mRecyView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isRandomRefresh) {
                    mShuijiType = "2";
                } else {
                    mShuijiType = null;

                }
                loadDatas(false);
            }
        });
        // item中点击事件
        mAdapter.setItemViewListener(new IOnItemClickViewListener() {

            @Override
            public void getItemContentId(int viewId, final String id, String position, final String textLayoutStatus) {
                // Clicks with a null id are ignored for every view id.
                if (id == null) return;
                switch (viewId) {
                    case 0:
                        // The request for view id 0 is sent only when isLogin() returns true.
                        // Otherwise nothing is sent.
                        if (isLogin()) {
                            mController.sendAsyncMessage(39, id);
                        }
                        break;
                    case 10:
                        // A null or empty position keeps the previous mPostions. A non-numeric
                        // string makes Integer.valueOf throw.
                        if (position != null && !position.equals("")) {
                            mPostions = Integer.valueOf(position);
                        }
                        // Asks for confirmation first. The first button only closes the dialog,
                        // and the second shows loading and sends 83 with the id. The spinner then
                        // lasts until MyHandler receives the next reply.
                        final NormalDialog dialog1 = new NormalDialog(getActivity());
                        dialog1.content("确定删除？")//
                                .style(1)//
                                .titleTextSize(18)//
                                .contentTextSize(15)//
                                .show();

                        dialog1.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog1.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        showLoading();
                                        mController.sendAsyncMessage(83, id);
                                        dialog1.dismiss();
                                    }
                                });
                        break;

                }
            }

            @Override
            public void getItemViewListener(View cView) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ---6666");
        // Clears the ad flag and destroys every express ad view before unbinding, because the
        // views and bindings are tied to the view being torn down.
        mIsHas = false;
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        unbinder.unbind();
    }

    @Override
    public void onModerlChanged(int action, Object... values) {
        // Only the first value is forwarded, and the action becomes msg.what. Sending through the
        // handler moves the reply onto the handler's thread before any view is touched.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * Sends the request itself instead of calling loadDatas, so the Baidu index check there is
     * skipped. It sets page 1 and type "1", which handleResult treats as the first random page.
     */
    public void onRandomRefresh() {
        showLoading();
        isRandomRefresh = true;
        mPage = 1;
        mShuijiType = "1";
        mController.sendAsyncMessage(95, mShuijiType, mPage);
        mRecyView.scrollToPosition(0);
    }

    public void autoRefresh(boolean isAuto) {
        if (!isAuto) {
            // The tip dialog appears only for a manual refresh. The event-bus path passes true and
            // skips it.
            showTipDialog();
        }
        mRecyView.scrollToPosition(0);
        mRecyView.forceToRefresh();
    }

    /**
     * Called on the main thread when an event with this tag arrives. Only a true value reloads
     * page 1 and scrolls to the top.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "LoginOrExit_Success")
    public void onLoginOrExitSuccess(boolean success) {
        if (success) {
            loadDatas(true);
            mRecyView.scrollToPosition(0);
        }
    }

    /**
     * Moves mPage, then sends the request with the current mShuijiType.
     */
    private void loadDatas(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        int index = mPage - 1;
        // Once the page index reaches the number of loaded Baidu ads, the flag is cleared so the
        // next reply fetches a fresh ad. For example, with 2 ads loaded, loading page 3 gives
        // index 2 >= 2.
        if (nativeResponseList != null && nativeResponseList.size() > 0 && index >= nativeResponseList.size()) {
            mIsHas = false;
        }
        mController.sendAsyncMessage(95, mShuijiType, mPage);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "onAutoRefresh_Tag")
    public void onAutoRefresh(boolean refresh) {
        if (refresh) {
            autoRefresh(true);
        }
    }

    /**
     * Requests 10 express ads. onADLoaded appends them to mAdViewList and places one for the
     * current page through updateLists.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        mADManager.loadAD(10);
        mIsHas = true;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded:--back " + adList.size() + "--" + mAdViewList.size());
        // Ads accumulate across loads. updateLists uses only the entry at mPage - 1.
        mAdViewList.addAll(adList);
        updateLists();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess: " + adView.toString() + ", adInfo: " + getAdInfo(adView));
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed: " + adView.toString());
        if (mAdapter != null && mAdapter.getAdViewPositionMap() != null) {
            // Looks up the row recorded when this ad was inserted, so the adapter removes the
            // matching row.
            int removedPosition = (Integer) mAdapter.getAdViewPositionMap().get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay: " + adView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Builds a one-line description of the bound ad data for the render log. It returns null when
     * no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            return "title:" + adData.getTitle() + ",desc:" + adData.getDesc() + ",patternType:" + adData.getAdPatternType();
        }
        return null;
    }

    /**
     * Inserts the express ad for the current page, then completes the refresh with the row count,
     * ad row included.
     */
    public void updateLists() {
        int index = mPage - 1;
        if (mAdViewList != null && mAdViewList.size() > 0 && index < mAdViewList.size()) {
            // 每页10条数据后插入一条广告
            int position = index * 11 + 10;
            if (mAdapter != null && mAdapter.getDatas() != null) {
                NativeExpressADView view = mAdViewList.get(index);
                // The planned row can lie past the end of the list, for example when an earlier ad
                // was not inserted. On page 2 with 20 rows, position 21 > 20 and 20 / 2 == 10, so
                // the ad goes at row 20, the end of the list.
                if (position > mAdapter.getDatas().size()) {
                    if (mBackList != null && mBackList.size() > 0 && mBackList.size() / mPage == 10) {
                        position = mAdapter.getDatas().size();
                    }
                }
                mAdViewPositionMap.put(view, position);
                mAdapter.setAdViewPositionMap(mAdViewPositionMap);
                mAdapter.addADViewToPosition(position, mAdViewList.get(index));
                Log.i(TAG, "onADLoaded: +++" + position + "--" + mAdapter.getDatas().size() + "---" + mBackList.size() / mPage);
            }
        }
        // Redraws the last row and reports the new total to LRecyclerView so the loading footer
        // finishes.
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            mAdapter.notifyItemChanged(mAdapter.getDatas().size() - 1);
            mRecyView.refreshComplete(mAdapter.getDatas().size());
        }
    }

    /**
     * Same placement as updateLists, but it appends the page rows first and then uses the
     * three-argument refreshComplete.
     */
    public void updateListsOne(List<DetailBean.ResultEntity> list) {
        mAdapter.addDatas(list);
        int index = mPage - 1;
        if (mAdViewList != null && mAdViewList.size() > 0 && index < mAdViewList.size()) {
            int position = index * 11 + 10;
            if (mAdapter != null && mAdapter.getDatas() != null) {
                NativeExpressADView view = mAdViewList.get(index);
                if (position > mAdapter.getDatas().size()) {
                    if (mBackList != null && mBackList.size() > 0 && mBackList.size() / mPage == 10) {
                        position = mAdapter.getDatas().size();
                    }
                }
                mAdViewPositionMap.put(view, position);
                mAdapter.setAdViewPositionMap(mAdViewPositionMap);
                mAdapter.addADViewToPosition(position, mAdViewList.get(index));
                Log.i(TAG, "onADLoaded: +++" + position + "--" + mAdapter.getDatas().size() + "---" + mBackList.size() / mPage);
            }
        }
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            mAdapter.notifyItemChanged(mAdapter.getDatas().size() - 1);
            mRecyView.refreshComplete(mAdapter.getDatas().size(), mAdapter.getDatas().size(), true);
        }
    }

    /**
     * Turns the notice display off in the adapter and redraws every row.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.setIsShowNotice(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is set as soon as the request is made. The next page reply therefore goes through
     * updateBdListsOne even if the load callback has not fired yet.
     */
    public void fetchAd(Activity activity) {
        Log.d("xxx", "fetchAd()");
        mIsHas = true;
        BaiduNative baidu = new BaiduNative(activity, "YOUR_BAIDU_AD_PLACE_ID", new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode arg0) {
                Log.w("ListViewActivity", "onNativeFail reason:" + arg0.name());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> arg0) {
                Log.d("xxx", "onNativeLoad:" + arg0.size());
                Iterator iterator = arg0.iterator();
                while (iterator.hasNext()) {
                    Log.d("xxx", "onNativeLoad:" + ((NativeResponse) iterator.next()).getTitle());
                }
                // Only a non-empty load is kept. Ads accumulate in nativeResponseList, and
                // updateBdLists places the one for the current page.
                if (arg0 != null && arg0.size() > 0) {
                    nativeResponseList.addAll(arg0);
                    updateBdLists();
                }
            }

        });

        // The request carries only the download-confirm policy.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(RequestParameters.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE)
                .build();

        baidu.makeRequest(requestParameters);
    }

    /**
     * Baidu counterpart of updateLists. It inserts nativeResponseList[mPage - 1] at (mPage - 1) *
     * 11 + 10, using the same clamp to the list end, and records the row in
     * nativeResponseIntegerHashMap.
     */
    public void updateBdLists() {
        LogUtil.d("xxx", "updateBdLists()");
        int index = mPage - 1;
        if (nativeResponseList != null && nativeResponseList.size() > 0 && index < nativeResponseList.size()) {
            int position = index * 11 + 10;
            if (mAdapter != null && mAdapter.getDatas() != null) {
                NativeResponse response = nativeResponseList.get(index);
                if (position > mAdapter.getDatas().size()) {
                    if (mBackList != null && mBackList.size() > 0 && mBackList.size() / mPage == 10) {
                        position = mAdapter.getDatas().size();
                    }
                }
                nativeResponseIntegerHashMap.put(response, position);
                mAdapter.setNativeResponseIntegerHashMap(nativeResponseIntegerHashMap);
                mAdapter.addBdADViewToPosition(position, response);
                Log.i(TAG, "onADLoaded: +++" + position + "--" + mAdapter.getDatas().size() + "---" + mBackList.size() / mPage);
            }
        }
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            mAdapter.notifyItemChanged(mAdapter.getDatas().size() - 1);
            mRecyView.refreshComplete(mAdapter.getDatas().size());
        }
    }

    /**
     * Appends a page and then places Baidu ads. It is used when ads were already fetched, so no
     * new request is made.
     */
    public void updateBdListsOne(List<DetailBean.ResultEntity> list) {
        LogUtil.d("xxx", "updateBdListsOne()");
        mAdapter.addDatas(list);
        int index = mPage - 1;
        if (nativeResponseList != null && nativeResponseList.size() > 0 && index < nativeResponseList.size()) {
            LogUtil.d("xxx", "计算广告位置()");
            // A first random page follows a cleared adapter, so every loaded ad is put back at
            // rows 10, 21, 32 and so on. For example, 3 ads go to rows 10, 21 and 32, with no
            // clamp.
            if (mPage == 1 && mShuijiType != null && mShuijiType.equals("1")) {
                // 随机刷新时重新插入所有已加载的广告
                for (int adIndex = 0; adIndex < nativeResponseList.size(); adIndex++) {
                    int adPosition = adIndex * 11 + 10;
                    if (mAdapter != null && mAdapter.getDatas() != null) {
                        NativeResponse response = nativeResponseList.get(adIndex);
                        nativeResponseIntegerHashMap.put(response, adPosition);
                        mAdapter.setNativeResponseIntegerHashMap(nativeResponseIntegerHashMap);
                        mAdapter.addBdADViewToPosition(adPosition, response);
                    }
                }
            } else {
                int position = index * 11 + 10;
                if (mAdapter != null && mAdapter.getDatas() != null) {
                    NativeResponse response = nativeResponseList.get(index);
                    if (position > mAdapter.getDatas().size()) {
                        if (mBackList != null && mBackList.size() > 0 && mBackList.size() / mPage == 10) {
                            position = mAdapter.getDatas().size();
                        }
                    }
                    nativeResponseIntegerHashMap.put(response, position);
                    mAdapter.setNativeResponseIntegerHashMap(nativeResponseIntegerHashMap);
                    mAdapter.addBdADViewToPosition(position, response);
                }
                Log.i("xxx", "onADLoaded: +++" + position + "--" + mAdapter.getDatas().size() + "---" + mBackList.size() / mPage);
            }
        } else {
            // Reached when no loaded ad is left for this page index. The rows are still appended
            // and the refresh is completed below.
            LogUtil.d("xxx", "没有计算广告位置()");
        }
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            mAdapter.notifyItemChanged(mAdapter.getDatas().size() - 1);
            mRecyView.refreshComplete(mAdapter.getDatas().size(), mAdapter.getDatas().size(), true);
        }
    }
}
