/*
 * Shows one paged list of messages whose kind is chosen by a type string. Type "1" loads its first
 * page on creation, while type "2" loads only when true arrives on the NewMessageFragment_Tag
 * event. Pull-to-refresh and load-more both send request 69 to a MineController with the shared
 * page and pageSize. Replies come back through onModerlChanged, are passed to MyHandler, and reach
 * handleResult or handleRead there. page is the one state that both the listeners and handleResult
 * change, so a failed load-more is undone in handleResult. Each read reply, and each successful
 * type "2" list load, posts true on MessageCount_Tag.
 */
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
import com.alveren.youqu.adapter.NewMessageAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.NewsBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.ItemOnclickListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/***
 * 消息 - 私信、通知
 */
public class NewMessageFragment extends BaseFragment implements IModelChangedListener {

    @BindView(R.id.message_recycler)
    LRecyclerView messageRecycler;

    private Unbinder unbinder;
    private NewMessageAdapter mAdapter;
    /**
     * Page number of the last request, starting at 1; refresh resets it to 1 and load-more raises
     * it before sending.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Only "1" and "2" are checked below; any other value loads nothing on creation, ignores the
     * event and ignores item clicks.
     */
    private String mType;

    /**
     * Created in initController, so onModerlChanged must not run before onActivityCreated.
     */
    private MyHandler mHandler;

    /**
     * Ends the refresh or load-more spinner, then either applies the page or rolls it back. For
     * example, if page is 3 and the bean is null or its code is not "success", page drops to 2, so
     * the next load-more asks for 3 again; on page 1 nothing is rolled back. A success on page 1
     * replaces the adapter data, and later pages append to it.
     */
    private void handleResult(NewsBean bean) {
        // A reply that arrives after the view is gone is dropped here before page is touched.
        if (messageRecycler == null) {
            return;
        }
        messageRecycler.refreshComplete(pageSize);
        if ((bean == null || !"success".equals(bean.getCode())) && page > 1) {
            page--;
        }
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            // The server's message is shown only when the activity exists and is not destroyed.
            if (getActivity() != null && !getActivity().isDestroyed()) new ToastDialog(getActivity()).showErrorMsg(bean.getMsg());
            return;
        }

        if (page == 1) {
            mAdapter.setData(bean.getResult());
        } else {
            mAdapter.addData(bean.getResult());
        }

        if ("2".equals(mType)) {
            //通知刷新未读红点
            EventBus.getDefault().post(true, "MessageCount_Tag");
        }

    }

    /**
     * A non-null bean, whatever its code, updates the unread count and asks the list to refresh; a
     * null bean does nothing.
     */
    private void handleRead(Bean bean) {
        if (bean == null) {
            return;
        }
        EventBus.getDefault().post(true, "MessageCount_Tag");
        if (messageRecycler != null) {
            messageRecycler.forceToRefresh();
        }
    }

    public NewMessageFragment() {
    }

    /**
     * mType is kept in the arguments as well as in a field, so a fragment recreated by the system
     * keeps its type.
     */
    public static NewMessageFragment getInstance(String type) {
        NewMessageFragment fragment = new NewMessageFragment();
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
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_new_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller and handler must exist before initFragmentView installs listeners that
        // call mController.
        initController();
        initFragmentView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new MineController(getActivity());
        mController.setListener(this);
        // Only type "1" loads its first page here; type "2" waits for onMessageActivity.
        if ("1".equals(mType)) {
            mController.sendAsyncMessage(69, page, pageSize);
        }
    }

    /**
     * 私信 通知接收
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "NewMessageFragment_Tag")
    public void onMessageActivity(boolean isMessageActivity) {
        //跳转私信或通知

        if (isMessageActivity && "2".equals(mType)) {
            messageRecycler.forceToRefresh();
        }
    }

    protected void initFragmentView() {

        mAdapter = new NewMessageAdapter(getActivity(), mType);
        messageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageRecycler.setAdapter(new LRecyclerViewAdapter(mAdapter));

        // Refresh always restarts from page 1, so handleResult replaces the data rather than
        // appending.
        messageRecycler.setOnRefreshListener(() -> {
            page = 1;
            mController.sendAsyncMessage(69, page, pageSize);

        });
        messageRecycler.setOnLoadMoreListener(() -> {
            // The page advances before the request and is rolled back when the request fails.
            page++;
            mController.sendAsyncMessage(69, page, pageSize);
        });

        mAdapter.setOnclickListener(new ItemOnclickListener() {
            @Override
            public void itemOnclick(int position) {
                if ("1".equals(mType)) {
                    // The clicked position is sent as a string together with the type.
                    mController.sendAsyncMessage(89, String.valueOf(position), mType);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls messageRecycler, which is why handleResult and handleRead check it
        // before use.
        unbinder.unbind();
        super.onDestroyView();
    }

    /***
     * 处理数据
     */
    @Override
    public void onModerlChanged(int what, Object... params) {
        // Only params[0] is forwarded, so each callback must pass at least one value. The message
        // is handled on the thread that created mHandler in initController.
        mHandler.obtainMessage(what, params[0]).sendToTarget();
    }

    /***
     * 弱引用持有fragment，避免内存泄漏
     */
    static class MyHandler extends Handler {
        WeakReference<NewMessageFragment> fragment;

        public MyHandler(NewMessageFragment fragment) {
            this.fragment = new WeakReference<NewMessageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message mesg) {
            // Once the fragment has been collected, pending messages are ignored.
            NewMessageFragment mActivity = fragment.get();
            if (mActivity == null) {
                return;
            }
            // Loading is hidden for every message, including codes not handled below.
            mActivity.hideLoading();
            // obj is cast by code: 70 expects a NewsBean and 90 a Bean, and other codes do nothing
            // more.
            switch (mesg.what) {
                //消息中心
                case 70:
                    mActivity.handleResult((NewsBean) mesg.obj);
                    break;
                case 90:
                    mActivity.handleRead((Bean) mesg.obj);
                    break;

            }
        }
    }

}
