/*
 * Shows the list of questions for one type in a RecyclerView. After the activity is created it
 * builds a FeedBackController, sends request 9 with the type minus one, and then sets up the list
 * and its adapter. The controller answers through onModerlChanged, which posts the payload to
 * MyHandler so the reply is handled by that handler rather than inside the callback. A message
 * with code 10 reaches handleResult, which either fills the adapter or shows an error dialog.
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

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.HandlProblemAdapter;
import com.alveren.youqu.bean.QuestionListBean;
import com.alveren.youqu.controller.FeedBackController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

public class HandlProblemFragment extends BaseFragment implements IModelChangedListener {

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;

    private int mType;
    private MyHandler mHandler;
    private HandlProblemAdapter mAdapter;
    Unbinder unbinder;
    /**
     * The type is stored in the arguments as well as in a field, so it is kept if the system
     * recreates the fragment.
     */
    public static HandlProblemFragment getInstance(int type){
        HandlProblemFragment fragment = new HandlProblemFragment();
        fragment.mType=type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field value set by getInstance is the fallback, so a missing "type" key keeps it
            // instead of resetting to 0.
            mType = getArguments().getInt("type", mType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handl_problem, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    private void handleResult(QuestionListBean result) {
        if (result == null) {
            return;
        }
        // Comparing the literal against the code lets a null code count as a failure instead of
        // throwing.
        if (!"success".equals(result.getCode())) {
            // An empty-list message is not shown as an error
            if (!"暂无数据显示".equals(result.getMsg())) {
                // The error dialog is built on the activity, so it is skipped when the fragment is
                // detached or the activity is already destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()){
                    new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
                }
            }
            return;
        }

        mAdapter.setDatas(result.getList());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new FeedBackController(getActivity());
        mController.setListener(this);
        // The type is sent shifted down by one as a string, for example type 1 sends "0".
        mController.sendAsyncMessage(9, String.valueOf(mType-1));
    }

    private void initView() {
        mAdapter = new HandlProblemAdapter(getActivity());
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(mAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onModerlChanged(int hashcode, Object... hessage) {
        // Only the first payload element is forwarded and the code becomes msg.what; a call with
        // no payload would throw on the array index.
        mHandler.obtainMessage(hashcode, hessage[0]).sendToTarget();
    }

    /**
     * The handler is static and holds the fragment weakly, so queued messages do not keep a
     * discarded fragment alive, and they are dropped once it has been collected.
     */
    static class MyHandler extends Handler {
        WeakReference<HandlProblemFragment> fragment;

        public MyHandler(HandlProblemFragment f) {
            fragment = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakReference<HandlProblemFragment> f = fragment;
            if (f == null) {
                return;
            }
            HandlProblemFragment oo = fragment.get();
            if (oo == null) {
                return;
            }
            // Loading is hidden for every message, even codes that are then ignored.
            oo.hideLoading();

            switch (msg.what) {
                // Only code 10 updates the list; any other code just hides loading.
                case 10:
                    oo.handleResult((QuestionListBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
