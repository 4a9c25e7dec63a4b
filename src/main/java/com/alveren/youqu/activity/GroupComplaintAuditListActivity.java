/*
 * Shows a paged list of group complaints awaiting audit, ten per page, and lets the user pass or
 * reject each one. Refresh and load-more both go through loadGroups with the shared page counter.
 * groupComplaintDataListener then either replaces or appends rows, depending on whether page is 1.
 * Tapping a row opens the group's detail screen, and the audit buttons send a request whose
 * listener removes the matching row by id on success. The provider, adapter and listeners are set
 * up in init, which onCreate runs only after the views are bound.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupComplaintAuditListAdapter;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;

public class GroupComplaintAuditListActivity extends BaseActivity {
    private GroupComplaintAuditListAdapter mGroupComplaintAuditListAdapter;
    @BindView(R.id.list)
    public LRecyclerView mList;

    /**
     * Page number sent with each query, starting at 1. Both response callbacks read it to choose
     * between replacing and appending, and step it back when a later page comes back empty or
     * fails.
     */
    private int page = 1;

    private GroupProvider groupProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_complaint_audit_list);
        // Binding must come before init, since init configures mList, which stays null until
        // bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        groupProvider = new GroupProvider(this);
        mGroupComplaintAuditListAdapter = new GroupComplaintAuditListAdapter(this);

        // Pull-to-refresh resets to page 1 so the response replaces the whole list instead of
        // appending to it.
        mList.setOnRefreshListener(() -> {
            this.page = 1;
            loadGroups();
        });

        // Load-more advances the page before asking. For example, from page 2 it requests page 3,
        // and the listener undoes the step if page 3 brings nothing.
        mList.setOnLoadMoreListener(() -> {
            this.page++;
            loadGroups();
        });

        mGroupComplaintAuditListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                GroupComplaint item = mGroupComplaintAuditListAdapter.getItem(position);
                Intent intent = new Intent(GroupComplaintAuditListActivity.this, GroupDetailActivity.class);
                // The detail screen receives the group's id, not the complaint's id, under the key
                // "id".
                intent.putExtra("id", item.groupId);
                startActivity(intent);
            }

            @Override
            public void onViewClick(int position, View view) {
                GroupComplaint item = mGroupComplaintAuditListAdapter.getItem(position);
                LogUtil.d(TAG, "onViewClick:" + position + " id:" + item.id);
                // Only the pass and reject views are handled; a click on any other view in the row
                // does nothing.
                switch (view.getId()) {
                    case R.id.pass:
                        // The complaint's id is passed through the request so the listener can find
                        // its current row; status 2 takes the group down, status 3 below keeps it
                        // under watch.
                        groupProvider.auditComplaint(item.id, item.id, 2, "下架", auditListener);
                        break;

                    case R.id.reject:
                        groupProvider.auditComplaint(item.id, item.id, 3, "继续观察", auditListener);
                        break;
                }
            }
        });
        // LRecyclerView takes its rows through an LRecyclerViewAdapter that wraps the real
        // adapter.
        mList.setAdapter(new LRecyclerViewAdapter(mGroupComplaintAuditListAdapter));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // The first load starts only here, after the adapter and listeners exist, so its response
        // has rows and callbacks to work with.
        this.page = 1;
        loadGroups();
    }

    private void loadGroups() {
        // The page size 10 is repeated in every refreshComplete call below.
        groupProvider.queryGroupComplaintAuditList(page, 10, groupComplaintDataListener);
    }

    private IDataListener groupComplaintDataListener = new SimpleDataListener<ArrayList<GroupComplaint>>() {

        @Override
        public void onDataResponse(String code, ArrayList<GroupComplaint> data) {
            // A non-empty result on page 1 replaces all rows; on any later page it is appended.
            if (data != null && !data.isEmpty()) {
                if (page == 1) {
                    mGroupComplaintAuditListAdapter.setDatas(data);
                } else {
                    mGroupComplaintAuditListAdapter.addDatas(data);
                }
            } else {
                // 为空
                if (page == 1) {
                    // 没有数据
                    mGroupComplaintAuditListAdapter.clearData();
                    new ToastDialog(GroupComplaintAuditListActivity.this).showErrorMsg("暂无数据");
                } else {
                    // An empty later page means the end was reached. Stepping back keeps page at
                    // the last page that had data, so the next load-more asks for the same
                    // following page again.
                    page--;
                }
            }
            // Reached on every response path, so the refresh or load-more indicator always stops.
            mList.refreshComplete(10);
        }

        @Override
        public void onError(Throwable e) {
            // Only a failed first page clears the list; a failed later page keeps what is already
            // shown and steps the page counter back so the same page is asked for again.
            if (page == 1) {
                mGroupComplaintAuditListAdapter.clearData();
            } else {
                page--;
            }
            mList.refreshComplete(10);
            new ToastDialog(GroupComplaintAuditListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    private IDataListener<Integer> auditListener = new SimpleDataListener<Integer>() {

        @Override
        public void onDataResponse(String code, Integer id) {
            // Only code "0" counts as success. Any other code, including null, shows the failure
            // message and leaves the list unchanged.
            if ("0".equals(code)) {
                new ToastDialog(GroupComplaintAuditListActivity.this).showCorrectMsg("提交成功");
                // The row is found by scanning for the returned id rather than by position. Only
                // the first match is removed, and nothing changes if no row matches.
                for (int i = 0; i < mGroupComplaintAuditListAdapter.getItemCount(); i++) {
                    if (id.equals(mGroupComplaintAuditListAdapter.getItem(i).id)) {
                        mGroupComplaintAuditListAdapter.removeData(i);
                        break;
                    }
                }
            } else {
                new ToastDialog(GroupComplaintAuditListActivity.this).showErrorMsg("提交失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            new ToastDialog(GroupComplaintAuditListActivity.this).showErrorMsg("提交失败");
        }
    };


    /**
     * Bound to the back view; closes the screen.
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
