/*
 * Pages a list of personal letters into a RecyclerView with pull-to-refresh and load-more.
 * loadDatas sets mPage, resetting it to 1 or incrementing it, and sends request 136 with the page
 * and a page size of 10. Replies come through onModerlChanged to MyHandler: code 137 goes to
 * handleResult, which replaces the list for page 1, appends for later pages and rolls mPage back
 * on failure; code 92 goes to handleRead. Tapping an item sends request 91 with its id, and a long
 * press offers hide or delete, which after confirmation goes through MessageProvider and triggers
 * a refresh on success.
 */
package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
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
import com.alveren.youqu.adapter.LetterAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.PersonalLetterListBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.data.MessageProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

public class LetterFragment extends BaseFragment implements IModelChangedListener, OnRefreshLoadmoreListener {

    private MyHandler mHandler;

    @BindView(R.id.message_recycler)
    RecyclerView messageRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private LetterAdapter mAdapter;

    /**
     * A 1-based number for the last page requested. For example, after page 2 has loaded,
     * load-more sends 3, and a failed reply sets the number back to 2.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private Unbinder unbinder;
    private MessageProvider messageProvider;

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The footer closes after 2000 ms no matter when the page reply arrives.
        refreshLayout.finishLoadmore(2000);
        // Load-more increments mPage before the request, and the page is rolled back if the
        // request fails.
        loadDatas(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        loadDatas(true);
    }

    private void handleRead(Bean result) {
        if (result == null) {
            return;
        }
        // Only on success is page 1 reloaded and true posted on the EventBus under
        // "MessageCount_Tag", which notifies subscribers registered for that tag.
        if ("success".equals(result.getCode())) {
            loadDatas(true);
            EventBus.getDefault().post(Boolean.valueOf(true), "MessageCount_Tag");
        }
    }

    private void handleResult(PersonalLetterListBean result) {
        if (result == null) {
            // A null reply still undoes the load-more increment, and page 1 is never decremented
            // below 1.
            if (mPage > 1) {
                mPage--;
            }
            return;
        }
        if (!"success".equals(result.getCode())) {
            if (mPage > 1) {
                mPage--;
            }
            if (getActivity() != null && !getActivity().isDestroyed()){
                new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
            }
            return;
        }

        // Page 1 replaces the adapter contents and later pages append, so a refresh drops any
        // appended pages.
        if (mPage == 1) {
            mAdapter.setDatas(result.getResult());
        } else {
            mAdapter.addDatas(result.getResult());
        }
    }

    public static LetterFragment getInstance() {
        LetterFragment fragment = new LetterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View samplePlayView = inflater.inflate(R.layout.fragment_new_letter, null);
        unbinder = ButterKnife.bind(this, samplePlayView);
        return samplePlayView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initFragmentView();
    }

    private void initController() {
        // The provider is used only by submitDeleteMessage for hide and delete.
        messageProvider = new MessageProvider(getContext());
        mHandler = new MyHandler(this);
        mController = new MineController(getActivity());
        mController.setListener(this);
        loadDatas(true);
    }

    protected void initFragmentView() {
        mAdapter = new LetterAdapter(getActivity());
        messageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageRecycler.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        messageRecycler.setAdapter(mAdapter);
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {

            @Override
            public void onItemClick(int position) {
                PersonalLetterListBean.ResultBean item = mAdapter.getItem(position);

                // A tap shows nothing by itself; it only sends request 91 with the tapped item's
                // id.
                mController.sendAsyncMessage(91, item.getId());

            }

            @Override
            public boolean onItemLongClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Menu index 0 means hide and 1 means delete, and the index is passed on as the
                // type. The item is looked up by position when the choice is made.
                builder.setItems(new String[]{"隐藏会话", "删除会话"}, (dialog, which) -> {

                    LogUtil.d(TAG, "which:" + which);
                    PersonalLetterListBean.ResultBean item = mAdapter.getItem(position);
                    if (which == 0) {
                        submitDeleteMessage(0, item.getId());
                    } else if (which == 1) {
                        submitDeleteMessage(1, item.getId());
                    }
                });
                // 创建并显示菜单对话框
                builder.setCancelable(true);
                builder.create().show();
                // The menu is shown in addition to returning the parent listener's result.
                return super.onItemLongClick(position);
            }
        });

    }

    // 0:隐藏 1:删除
    private void submitDeleteMessage(int type, String id) {
        // Any type other than 0 is worded as a delete in the confirmation text.
        String text = "确定要" + (type == 0 ? "隐藏" : "删除") + "选中会话吗？";
        showConfirmDialog(text, (dialog, which) -> {

            messageProvider.deleteMessage(type, id, null, new SimpleDataListener<String>() {
                @Override
                public void onDataResponse(String code, String msg) {
                    if ("success".equals(code)) {
                        new ToastDialog(LetterFragment.this.getContext()).showCorrectMsg("操作成功");
                        // This callback can arrive after unbind has nulled the layout field, hence
                        // the check. autoRefresh then runs onRefresh, which reloads page 1.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        }
                    } else {
                        new ToastDialog(LetterFragment.this.getContext()).showErrorMsg("操作失败，" + msg + "。");
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    new ToastDialog(LetterFragment.this.getContext()).showErrorMsg("操作失败。");
                }
            });
        }, null);
    }

    @Override
    public void onDestroyView() {
        // Here the view fields are unbound before the parent's onDestroyView runs.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onModerlChanged(int hashcode, Object... hessage) {
        mHandler.obtainMessage(hashcode, hessage[0]).sendToTarget();
    }

    /**
     * Passing true restarts at page 1; false moves to the next page before sending.
     */
    private void loadDatas(boolean rence) {
        if (rence) {
            mPage = 1;
        } else {
            mPage++;
        }
        mController.sendAsyncMessage(136, mPage, mPageSize);
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        // Any returned result reloads page 1, whatever the request and result codes are.
        loadDatas(true);
    }

    /**
     * The handler is static and holds the fragment weakly, so pending replies are dropped once the
     * fragment has been collected; loading is hidden before dispatching by code.
     */
    static class MyHandler extends Handler {
        WeakReference<LetterFragment> fragment;

        public MyHandler(LetterFragment f) {
            fragment = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakReference<LetterFragment> f = fragment;
            if (f == null) {
                return;
            }
            LetterFragment oo = fragment.get();
            if (oo == null) {
                return;
            }
            oo.hideLoading();

            switch (msg.what) {

                case 137:
                    oo.handleResult((PersonalLetterListBean) msg.obj);
                    break;
                case 92:
                    oo.handleRead((Bean) msg.obj);
                    break;
            }
        }
    }
}
