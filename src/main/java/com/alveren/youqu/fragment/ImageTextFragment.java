/*
 * Shows an image-and-text list for a keyword and a type, with pull-to-refresh. After the activity
 * is created it builds a HomeController and sends request 79 with the keyword, the type as a
 * string and a null third argument, then sets up the list. Replies arrive through onModerlChanged
 * and are posted to MyHandler. Code 80 replaces the list, and code 40 goes to handleZan, which
 * sends the same list request again. Pull-to-refresh resends that request, while load-more only
 * closes its footer, so the list is always reloaded as a whole and never paged.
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
import com.alveren.youqu.adapter.ImageTextAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

public class ImageTextFragment extends BaseFragment implements OnRefreshLoadmoreListener, IModelChangedListener {

    private int mType;
    private MyHandler mHandler;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    private ImageTextAdapter mAdapter;
    private String mKeyWords;
    Unbinder unbinder;

    public static ImageTextFragment getInstance(int type, String keyWords){
        ImageTextFragment fragment = new ImageTextFragment();
        fragment.mType=type;
        fragment.mKeyWords =keyWords;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("keyWords", keyWords);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys are what the fragment reads back when it is recreated; if a key is
            // missing the result is 0 for the type and null for the keyword.
            mType = getArguments().getInt("type");
            mKeyWords = getArguments().getString("keyWords");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this,view);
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
        // The same three arguments are reused on refresh and after a like result, so every reload
        // asks for the full list with the current keyword and type.
        mController.sendAsyncMessage(79, mKeyWords, String.valueOf(mType), null);
    }

    private void initView() {
        mAdapter = new ImageTextAdapter(getActivity());
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // No request is sent here; the footer just closes after 2000 ms and nothing is added.
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The header closes after 2000 ms whether or not the reply has arrived by then.
        refreshLayout.finishRefresh(2000);
        mController.sendAsyncMessage(79, mKeyWords, String.valueOf(mType), null);
    }

    private void handleResult(HomeIndexBean result) {
        if (result == null) {
            return;
        }
        if (!"success".equals(result.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed()){
                new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
            }
            return;
        }
        // Each successful reply replaces the whole list rather than appending to it.
        mAdapter.setDatas(result.getResult());
        mAdapter.notifyDataSetChanged();

    }

    private void handleZan(Bean result) {
        if (result == null) {
            return;
        }
        // The list is reloaded before the code is checked, so it re-syncs after success, "cancel"
        // and errors alike; only codes other than "success" and "cancel" show an error.
        mController.sendAsyncMessage(79, mKeyWords, String.valueOf(mType), null);
        if (!"success".equals(result.getCode()) && !"cancel".equals(result.getCode())) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg(result.getMsg());
            }
        }
    }
    @Override
    public void onModerlChanged(int hashcode, Object... hessage) {
        // Only the first payload element is forwarded, with the code as msg.what; an empty payload
        // would throw.
        mHandler.obtainMessage(hashcode, hessage[0]).sendToTarget();
    }

    static class MyHandler extends Handler {
        WeakReference<ImageTextFragment> fragment;

        public MyHandler(ImageTextFragment f) {
            fragment = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakReference<ImageTextFragment> f = fragment;
            if (f == null) {
                return;
            }
            ImageTextFragment oo = fragment.get();
            if (oo == null) {
                return;
            }

            // Loading is hidden for every message, including codes that match no case.
            oo.hideLoading();
            // Codes other than 80 and 40 are ignored after loading is hidden.
            switch (msg.what){
                case 80:
                    oo.handleResult((HomeIndexBean) msg.obj);
                    break;
                case 40:
                    oo.handleZan((Bean) msg.obj);
                    break;
            }
        }
    }
}
