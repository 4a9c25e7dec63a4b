/*
 * Shows either the followers of a user or the current user's own follow list in a pull-to-refresh
 * list, chosen once from the intent's "type" extra. Requests go out through MineController with
 * numeric message ids. Replies come back through onModerlChanged, which forwards the first
 * parameter to MyHandler so they are handled on the thread that created the handler. mPage and
 * mType are shared by the first request, the refresh and load-more callbacks and the result
 * handler, which clears the adapter only when a page-1 reply arrives. Tapping an item sends
 * request 57, and a successful reply reloads from page 1.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.FansAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.FansListBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.lang.ref.WeakReference;

/**
 * 粉丝列表  我的关注列表页面
 */
public class FansListActivity extends BaseActivity implements OnRefreshLoadmoreListener, IModelChangedListener {

    Unbinder unbinder;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.fans_recycler)
    RecyclerView fansRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Any value other than 0 is treated as the follow list.
     */
    private int mType;//类型：0，粉丝列表，1我的关注
    private FansAdapter adapter;
    private MyHandler mHandler;

    /**
     * One-based page counter: a refresh resets it to 1 and load-more increments it before each
     * request.
     */
    private int mPage = 1;
    private int pageSize = 15;
    /**
     * Whose followers are listed; initController falls back to the stored "uid" when the intent
     * leaves it empty.
     */
    private String target_uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        unbinder = ButterKnife.bind(this);
        // Must follow the binding, since initController sets text on the bound title view and
        // initView uses the recycler and refresh layout.
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new MineController(this);
        mController.setListener(this);
        mType = getIntent().getIntExtra("type", 0);
        target_uid = getIntent().getStringExtra("target_uid");
        target_uid=StringUtil.getInstance().IsEmpty(target_uid)?SharePreferenceUtil.getString("uid"):target_uid;
        // Followers are fetched by request 65 with target_uid and answered as 66; the follow list
        // uses request 59 with no user id and is answered as 60.
        if (mType == 0) {
            mTitleTx.setText("粉丝列表");
            mController.sendAsyncMessage(65,target_uid, mPage, pageSize);
        } else {
            mTitleTx.setText("我的关注");
            mController.sendAsyncMessage(59,mPage,pageSize);
        }
    }

    private void initView() {
        fansRecycler.addItemDecoration(new RecycleViewDivider(this, 0));
        fansRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter(this, mType, target_uid);
        fansRecycler.setAdapter(adapter);

        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        adapter.setOnClickItemListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String param, String id) {
                // Clicks without an id are ignored; otherwise request 57 carries the id and its
                // reply, 58, goes to handleGz.
                if (id == null) {
                    return;
                }
                mController.sendAsyncMessage(57, id );
            }
        });

    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Bound views are released here; MyHandler drops replies once the activity reports
        // isDestroyed.
        unbinder.unbind();
        super.onDestroy();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The footer animation ends after a fixed two-second delay, not when the reply arrives;
        // the next page is requested at once.
        refreshLayout.finishLoadmore(2000);
        loadDatas(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        loadDatas(true);
    }

    @Override
    public void onModerlChanged(int messageId, Object... param) {
        // Only param[0] becomes Message.obj and the message id becomes msg.what, so the controller
        // must pass at least one parameter or this throws ArrayIndexOutOfBoundsException.
        Message message = mHandler.obtainMessage(messageId, param[0]);
        message.sendToTarget();
    }

    /**
     * Holds the activity weakly so a pending message does not keep a closed screen alive; replies
     * that arrive after it is collected or destroyed are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<FansListActivity> activity;

        public MyHandler(FansListActivity fansActivity) {
            this.activity = new WeakReference<>(fansActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            FansListActivity fansActivity = activity.get();
            if (fansActivity == null || fansActivity.isDestroyed())
                return;
            // Every reply, including unknown ids, hides the loading indicator first.
            fansActivity.hideLoading();

            switch (msg.what) {
                case 58:
                    fansActivity.handleGz((Bean) msg.obj);
                    break;
                // Replies 60 and 66 share one handler because both carry a FansListBean.
                case 60:
                    fansActivity.handleResult_((FansListBean) msg.obj);
                    break;
                case 66:
                    fansActivity.handleResult_((FansListBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleGz(Bean bean) {
        if (bean == null) {
            return;
        }
        // The reply counts as success if the code is "success" or, failing that, the message
        // equals the cancel-succeeded text; both show a confirmation and reload the list from page
        // 1.
        if ("success".equals(bean.getCode())) {
            new ToastDialog(this).showCorrectMsg(bean.getMsg());
            loadDatas(true);
        } else {
            if ("取消成功".equals(bean.getMsg())) {
                new ToastDialog(this).showCorrectMsg(bean.getMsg());
                loadDatas(true);
            } else {
                new ToastDialog(this).showErrorMsg(bean.getMsg());
            }
        }
    }

    /**
     * Rebuilds the same request as initController for the current mType; for example, two
     * load-mores after a refresh ask for page 3.
     */
    private void loadDatas(boolean isRefresh) {

        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        if(mType==0){
            mController.sendAsyncMessage(65,target_uid, mPage, pageSize);

        }else{
            mController.sendAsyncMessage(59,mPage, pageSize);

        }
    }
    private void handleResult_(FansListBean bean) {
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {
            // A page-1 reply replaces the whole list, so a refresh does not duplicate rows; later
            // pages append only non-empty results.
            if(mPage==1){
                adapter.getData().clear();
                adapter.addData(bean.getResult());
            }else{
                if(bean.getResult()!=null&&bean.getResult().size()>0){
                    adapter.addData(bean.getResult());
                }
            }

        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    /**
     * 粉丝列表
     */
    private void handleResult(FansListBean bean) {
        // Unlike handleResult_, appends the result without regard to mPage and never clears
        // earlier rows.
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {
            adapter.addData(bean.getResult());
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }
}
