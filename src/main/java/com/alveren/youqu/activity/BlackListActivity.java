/*
 * Shows one of two member lists chosen by the "type" extra, loads it through MemberDataProvider
 * into BlackListAdapter, and reloads it on pull-to-refresh. Tapping a row's view asks the provider
 * to screenUser that member with the same type and, on success, removes the member's row. Loading
 * more is turned off, so each queryBlackList call supplies the whole list.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.alveren.youqu.adapter.BlackListAdapter;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.List;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
   @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    /**
     * 0 selects the blacklist and any other value the shielded list; the same value goes with both
     * the query and the screenUser call.
     */
    private int type=0;
    private MemberDataProvider memberDataProvider;
    private BlackListAdapter adapter;
    /**
     * Kept so that onDestroy can release the view bindings.
     */
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type==0){
            mTitleTx.setText("黑名单列表");
        }else{
            mTitleTx.setText("屏蔽列表");
        }

        memberDataProvider=new MemberDataProvider(this);

        mList.addItemDecoration(new RecycleViewDivider(this, 0));
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this);
        mList.setAdapter(adapter);

        ClassicsFooter footer=new ClassicsFooter(this);
        footer.setDrawableSize(20f);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the indicator after a 2000 ms delay, however long
                // loadDatas takes to answer.
                refreshLayout.finishRefresh(2000);
                loadDatas();
            }
        });
        // With load more disabled, the empty onLoadmore above has nothing to handle.
        mRefreshLayout.setEnableLoadmore(false);
        adapter.setItemListener(new SimpleRecycleViewItemListener(){
            @Override
            public void onViewClick(final int position, View view) {
                final MemberBean.MemberEntity item = adapter.getItem(position);
                // The clicked item is captured at click time. On success the row of that same user
                // is looked up again and removed, if it is still shown.
                memberDataProvider.screenUser(type, item.getUid(), new SimpleDataListener<String>(){
                    @Override
                    public void onDataResponse(String key, String response) {
                        // Only the key "success" counts as done; any other key shows a failure and
                        // leaves the list unchanged.
                        if (!"success".equals(key)) {
                            new ToastDialog(BlackListActivity.this).showErrorMsg("操作失败");
                            return;
                        }
                        new ToastDialog(BlackListActivity.this).showCorrectMsg("操作成功");
                        // TextUtils.equals tolerates null uids, and the loop stops at the first
                        // matching row.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (TextUtils.equals(adapter.getItem(i).getUid(), item.getUid())) {
                                adapter.removeData(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        new ToastDialog(BlackListActivity.this).showErrorMsg("操作失败");
                    }
                });
            }
        });
        // First load, once the adapter and the listeners are in place.
        loadDatas();
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the bound views and the back-button listener.
        unbinder.unbind();
        super.onDestroy();
    }

    private void loadDatas() {
        memberDataProvider.queryBlackList(type,queryBlackListDataListener);
    }

    private IDataListener queryBlackListDataListener = new SimpleDataListener<List<MemberBean.MemberEntity>>() {
        @Override
        public void onDataResponse(String key, List<MemberBean.MemberEntity> response) {
            // Replaces every row of the adapter with the response.
            adapter.setDatas(response);
        }

        @Override
        public void onError(Throwable error) {
            // On failure the list is emptied rather than left showing older rows.
            adapter.clearData();
            new ToastDialog(BlackListActivity.this).showErrorMsg("数据加载失败");
        }
    };

}
