/*
 * Shows the groups tied to a user id from the launching intent as a paged list with
 * pull-to-refresh and load-more. init reads the id, wires the adapter and the refresh and
 * load-more listeners, then asks GroupProvider for the first page. Each answer arrives in
 * groupDataListener, which replaces or appends adapter data depending on the shared page counter.
 * Refresh resets page to 1 and load-more increments it before querying, so page must already hold
 * the wanted page when loadGroups runs. Tapping a row opens GroupDetailActivity with that group's
 * id.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;

public class UserGroupListActivity extends BaseActivity {

    @BindView(R.id.list)
    public LRecyclerView mList;

    private GroupListAdapter mGroupListAdapter;
    private GroupProvider groupProvider;

    /**
     * page is the one-based page the next query asks for; userId stays 0 when the intent carries
     * no such extra, which init rejects.
     */
    private int page = 1, userId;
    private int orderType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_group_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = getIntent().getIntExtra("userId", 0);
        // A missing or non-positive id ends the activity before the provider, adapter and
        // listeners exist, so no query is sent.
        if (userId <= 0) {
            new ToastDialog(this).showErrorMsg("缺少参数");
            finish();
            return;
        }

        groupProvider = new GroupProvider(this);

        mGroupListAdapter = new GroupListAdapter(this,1);
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                final Group group = mGroupListAdapter.getItem(position);
                Intent intent = new Intent(UserGroupListActivity.this, GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }
        });

        // Restarting at page 1 makes the response replace the list instead of appending to it.
        mList.setOnRefreshListener(() -> {
            page = 1;
            loadGroups();
        });

        mList.setOnLoadMoreListener(() -> {
            page++;
            loadGroups();
        });

        mList.setAdapter(new LRecyclerViewAdapter(mGroupListAdapter));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mList.setLayoutManager(mLayoutManager);
        mList.addItemDecoration(new RecycleViewDivider(this, 0));

        // The first load uses page 1, the value from the field initializer.
        loadGroups();
    }

    private void loadGroups() {
        groupProvider.queryGroups(3, null, userId, 0, 0.0d, 0.0d, 0, page, 10, groupDataListener);
    }

    /**
     * Built as a field initializer, so it already exists when init hands it to the first query.
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {

        @Override
        public void onDataResponse(String msg, ArrayList<Group> data) {
            // A non-empty result is placed by page: page 1 replaces the whole list, any later page
            // is appended.
            if (data != null && !data.isEmpty()) {
                if (page == 1) {
                    mGroupListAdapter.setDatas(data);
                } else {
                    mGroupListAdapter.addDatas(data);
                }
            } else {
                if (page == 1) {
                    mGroupListAdapter.clearData();
                    new ToastDialog(UserGroupListActivity.this).showErrorMsg("暂无数据");
                } else {
                    // An empty later page steps the counter back, so the next load-more asks for
                    // the same page again: page 3 empty sets page to 2, and the next load-more
                    // requests 3 once more.
                    page--;
                }
            }

            // The list's refreshing or loading state is ended after every response, with or
            // without data.
            mList.refreshComplete(10);
        }

        @Override
        public void onError(Throwable e) {
            // On failure a later page is stepped back, so the next load-more asks for the same
            // page again.
            if (page == 1) {
                mGroupListAdapter.clearData();
            } else {
                page--;
            }
            mList.refreshComplete(10);
            new ToastDialog(UserGroupListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
