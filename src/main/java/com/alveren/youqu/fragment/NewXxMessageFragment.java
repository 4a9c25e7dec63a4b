package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.NewXxMessageAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.MessageBean;
import com.alveren.youqu.bean.PrivateMsgBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.ItemOnclickListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/***
 * 消息 - 私信
 */
public class NewXxMessageFragment extends BaseFragment implements IModelChangedListener {

    @BindView(R.id.message_recycler)
    LRecyclerView messageRecycler;

    private Unbinder unbinder;
    private LinearLayoutManager manager;
    private NewXxMessageAdapter mAdapter;
    private List<PrivateMsgBean> list = new ArrayList<>();
    private String xxpl_id;

    private int page = 1;
    private int pageSize = 10;
    private String mType;

    private MyHandler mHandler;

    /**
     * The list loading stops first so its spinner ends whatever the result; a null view means the
     * view is gone.
     */
    private void handleResult(MessageBean bean) {
        if (messageRecycler == null) {
            return;
        }
        messageRecycler.refreshComplete(pageSize);
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed()) new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            return;
        }

        // Page 1 replaces the rows and later pages append; the badge refresh is posted after every
        // successful page.
        if (page == 1) {
            mAdapter.setData(bean.getResult());
        } else {
            mAdapter.addData(bean.getResult());
        }

        //通知刷新未读红点
        EventBus.getDefault().post(true, "MessageCount_Tag");
    }

    /**
     * After a successful read reply, request 71 is sent with no page arguments.
     */
    private void handleRead(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            return;
        }
        mController.sendAsyncMessage(71);
    }

    public NewXxMessageFragment() {
    }

    public static NewXxMessageFragment getInstance(String type) {
        NewXxMessageFragment fragment = new NewXxMessageFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        View view = inflater.inflate(R.layout.fragment_new_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initFragmentView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new MineController(getActivity());
        mController.setListener(this);
        // The first page loads as soon as the controller exists, before the list views are set up.
        mController.sendAsyncMessage(71, page, pageSize);
    }

    protected void initFragmentView() {
        // The adapter is kept across view recreation, so its rows survive and are only redrawn.
        if (mAdapter == null) {
            mAdapter = new NewXxMessageAdapter(getActivity());
        } else {
            mAdapter.notifyDataSetChanged();
        }

        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        messageRecycler.setLayoutManager(manager);
        // A divider is added on every view creation; this is safe only because each new view has a
        // fresh list.
        messageRecycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        messageRecycler.setAdapter(new LRecyclerViewAdapter(mAdapter));

        messageRecycler.setOnRefreshListener(() -> {
            page = 1;
            mController.sendAsyncMessage(71, page, pageSize);
        });
        messageRecycler.setOnLoadMoreListener(() -> {
            // Load-more advances the page before the request and does not undo it on failure.
            page++;
            mController.sendAsyncMessage(71, page, pageSize);
        });

        mAdapter.setOnclickListener(new ItemOnclickListener() {
            @Override
            public void itemOnclick(int position) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /***
     * 处理数据
     */
    @Override
    public void onModerlChanged(int what, Object... params) {
        // Only params[0] reaches the handler, which runs the result on the main thread.
        mHandler.obtainMessage(what, params[0]).sendToTarget();
    }

    /***
     * 弱引用持有fragment，避免内存泄漏
     */
    static class MyHandler extends Handler {
        WeakReference<NewXxMessageFragment> fragment;

        public MyHandler(NewXxMessageFragment fragment) {
            this.fragment = new WeakReference<NewXxMessageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message mesg) {
            NewXxMessageFragment mActivity = fragment.get();
            if (mActivity == null) {
                return;
            }
            mActivity.hideLoading();
            // Request 71 replies with 72 and a read reply comes back as 92.
            switch (mesg.what) {
                //消息中心
                case 72:
                    mActivity.handleResult((MessageBean) mesg.obj);
                    break;
                case 92:
                    mActivity.handleRead((Bean) mesg.obj);
                    break;

            }
        }

    }

}
