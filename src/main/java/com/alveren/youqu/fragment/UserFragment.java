/*
 * Shows a paged list of users for a type and keyword, and lets the user follow or unfollow someone
 * from that list. Requests go out through a controller, and every reply comes back through
 * onModerlChanged into the main-thread MyHandler. The handler routes what 80 to handleResult,
 * which fills or extends the adapter, and what 58 to handleGz, which shows the outcome and reloads
 * the list. mPage and isLocalRefresh are shared by the load methods and handleResult, and together
 * they decide whether a reply replaces the list or appends to it.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.UserAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.UserBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/*用户列表*/
public class UserFragment extends BaseFragment implements IModelChangedListener, OnRefreshLoadmoreListener {

    /**
     * Created in initView, which runs after initController has already sent the first request.
     */
    private UserAdapter mAdapter;
    /**
     * Built in initController, which runs during onActivityCreated on the main thread, so it posts
     * to the main looper.
     */
    private MyHandler mHandler;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private String mKeyWords;
    /**
     * The 1-based page number of the last page requested; a pull-to-refresh resets it to 1 and
     * each load-more adds one.
     */
    private int mPage = 1;
    private int mType;
    private boolean isLocalRefresh = false;//是否是本地操作刷新，是的话查询全部数据

    Unbinder unbinder;


    public UserFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A null bean is ignored, and a non-success code only shows an error toast, and only while the
     * activity is still alive. If the page is 1 or the reply comes from a local reload, the
     * adapter's data is replaced; otherwise the result is appended as the next page.
     */
    private void handleResult(UserBean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed())
                new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            return;
        }
        //添加其他页刷新
        if (mPage == 1 || isLocalRefresh) {
            isLocalRefresh = true;
            mAdapter.setDatas(bean.getResult());
        } else {
            mAdapter.addDatas(bean.getResult());
        }
    }

    /**
     * A reply whose code is not success but whose message is the cancel-success text is still
     * treated as a successful unfollow, so it shows a correct toast and reloads the list.
     */
    private void handleGz(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            if ("取消成功".equals(bean.getMsg())) {
                new ToastDialog(getActivity()).showCorrectMsg(bean.getMsg());
                //取消关注后直接刷新
                loadRefresh();
            } else {
                if (getActivity() != null && !getActivity().isDestroyed())
                    new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            }
            return;
        }
        new ToastDialog(getActivity()).showCorrectMsg(bean.getMsg());
        //关注后直接刷新
        loadRefresh();
    }

    /**
     * Reloads every item loaded so far in one request, as page 1 with a size of mPage * 10. For
     * example, with mPage 3 it asks for 30 items. isLocalRefresh makes handleResult replace the
     * list rather than append to it.
     */
    private void loadRefresh() {
        isLocalRefresh = true;
        mController.sendAsyncMessage(79, mKeyWords, String.valueOf(mType), "", 1, mPage * 10);
    }

    public static UserFragment getInstance(int type, String keyWords) {

        UserFragment myFragment = new UserFragment();
        // Set on the instance and in the arguments, so they are kept if the system recreates the
        // fragment.
        myFragment.mType = type;
        myFragment.mKeyWords = keyWords;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("keyWords", keyWords);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the values back from the arguments so they survive when the system recreates the
        // fragment.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mKeyWords = getArguments().getString("keyWords");
        }
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(getActivity());
        mController.setListener(this);
        //默认刷新数据
        loadDatas(true);
    }

    private void initView() {
        mAdapter = new UserAdapter(getActivity());
        mRecyView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        //item点击
        mAdapter.setOnClickItemListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String key, String value) {
                //条件为value，点击的是关注/取消
                if (value == null)
                    return;
                // The follow request goes through a separate MineController, but it uses this
                // fragment as the listener, so its reply arrives at the same handler.
                if (isNeedLogin()) {
                    MineController controller = new MineController(getActivity());
                    controller.setListener(UserFragment.this);
                    controller.sendAsyncMessage(57, value);
                }
            }
        });

    }


    /**
     * 网络请求异步响应回调 （runUI）
     */
    @Override
    public void onModerlChanged(int what, Object... objects) {
        // Only the first object is forwarded. The handler moves the work onto the main thread.
        mHandler.obtainMessage(what, objects[0]).sendToTarget();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closes the load indicator after a 2000 ms delay, whether or not the reply has arrived.
        refreshLayout.finishLoadmore(2000);
        loadDatas(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        loadDatas(true);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "SearchFragment_Tag")
    public void onSearchFragmentTag(String key){
        // An empty key is ignored. A new keyword restarts at page 1 and scrolls back to the top.
        if (!key.isEmpty()){
            this.mKeyWords = key;
            loadDatas(true);
            mRecyView.scrollToPosition(0);
        }
    }

    /**
     * //request访问 true为下拉刷新
     */
    private void loadDatas(boolean mIsPullRefresh) {
        if (mIsPullRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // Cleared so that a later page from this request is appended and not treated as a local
        // reload.
        isLocalRefresh = false;
        mController.sendAsyncMessage(79, mKeyWords, String.valueOf(mType), "", mPage, 10);
    }

    //接受数据处理类
    static class MyHandler extends Handler {

        /**
         * Held weakly so that a pending message does not keep a destroyed fragment in memory.
         */
        WeakReference<UserFragment> fragment;

        public MyHandler(UserFragment fragment) {
            this.fragment = new WeakReference<UserFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) {
                return;
            }
            UserFragment frag = fragment.get();

            if (frag == null)
                return;

            // The loading indicator is hidden for every message, including codes that the switch
            // does not handle.
            frag.hideLoading();

            switch (msg.what) {
                case 80://获取用户列表
                    if (msg.obj instanceof UserBean)
                        frag.handleResult((UserBean) msg.obj);
                    break;
                case 58://关注取消关注
                    frag.handleGz((Bean) msg.obj);
                    break;

            }

        }
    }


}
