/*
 * Shows the promotion history of one group, whose id arrives as the "id" intent extra. The group
 * is fetched through GroupProvider on start and on every pull-to-refresh, and the shared listener
 * decides what to show. A null result shows an error toast. An empty order list shows a dialog
 * that closes the screen. Otherwise the whole group is handed to the adapter.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupPromoteHistoryListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

public class GroupPromoteHistoryListActivity extends BaseActivity {


    @BindView(R.id.list)
    public LRecyclerView mList;

    private GroupProvider groupProvider;

    private GroupPromoteHistoryListAdapter mAdapter;

    private int groupId;

    /**
     * Handles both the first load and later refreshes, since both go through loadGroup with this
     * listener.
     */
    private IDataListener promoteHistoryDataListener = new SimpleDataListener<Group>() {
        @Override
        public void onDataResponse(String message, Group data) {
            if (data != null) {
                if (data.orderList == null || data.orderList.isEmpty()) {
                    String tips = "暂未查询到历史推广数据";
                    // Confirming the dialog finishes the activity, because there is nothing to
                    // list.
                    showMessageDialog(tips, (dialog, which) -> finish());
                } else {
                    mAdapter.setGroup(data);
                }
            } else {
                new ToastDialog(GroupPromoteHistoryListActivity.this).showErrorMsg("加载失败。");
            }
            // Runs on every path, so the refresh indicator is cleared after success, after an
            // empty result and after a failure.
            mList.refreshComplete(10, 10);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_promote_history_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // A missing extra yields 0, which the check below treats as invalid, just like a negative
        // id.
        groupId = getIntent().getIntExtra("id", 0);
        if (groupId <= 0) {
            showToast("缺少参数");
            finish();
        }

        groupProvider = new GroupProvider(this);

        mAdapter = new GroupPromoteHistoryListAdapter(this);
        mList.setOnRefreshListener(() -> loadGroup());
        // The plain adapter is wrapped in LRecyclerViewAdapter, which LRecyclerView uses for its
        // header and refresh handling.
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(new RecycleViewDivider(this, 0));

        loadGroup();
    }

    private void loadGroup() {
        // Reuses the same listener instance for every request, so overlapping responses all update
        // the same adapter.
        groupProvider.queryPromoteHistoryList(getYouquUserId(), groupId, 23, promoteHistoryDataListener);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
