/*
 * Lists the current user's groups, each with a promote action that opens GroupMerchListActivity
 * for that group. When there are none, it shows an empty view with a create button. ButterKnife
 * binds the three views and one provider query fills the adapter. onResume and pull-to-refresh are
 * the only triggers for that query, so the list is fetched on first show and on every return.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.util.ArrayList;

/**
 * 群推广：pick one of my groups to promote; with none, offers to create one.
 */
public class GroupPromoteActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.list)
    RecyclerView mList;

    private GroupListAdapter mAdapter;
    private GroupProvider groupProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_promote);
        // Must follow setContentView, since the binding looks the annotated views up in the
        // inflated layout; until then the three fields are null.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title_tx)).setText("群推广");
        groupProvider = new GroupProvider(this);

        // Type 4 is the promotion choice: go_promote on a group not being promoted.
        mAdapter = new GroupListAdapter(this, 4);
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onViewClick(int position, View view) {
                // Only the promote view of a row reacts; taps elsewhere in the row are ignored.
                if (view.getId() == R.id.go_promote) {
                    Intent intent = new Intent(GroupPromoteActivity.this, GroupMerchListActivity.class);
                    // The group id goes under "id", the key GroupMerchListActivity reads.
                    intent.putExtra("id", mAdapter.getItem(position).id);
                    startActivity(intent);
                }
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        // The whole list arrives in one query, so only pull-to-refresh is kept.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadGroups());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return, so a group just promoted or created shows its new state.
        loadGroups();
    }

    private void loadGroups() {
        groupProvider.queryMineList(getYouquUserId(), new SimpleDataListener<ArrayList<Group>>() {
            @Override
            public void onDataResponse(String code, ArrayList<Group> groups) {
                // Ends the refresh in both outcomes so a pull never leaves the indicator spinning.
                mRefreshLayout.finishRefresh();
                // Null and an empty list are treated alike: the rows are cleared and the empty
                // view is shown. The empty view is hidden again as soon as a later load returns
                // groups.
                if (groups == null || groups.isEmpty()) {
                    mAdapter.clearData();
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setDatas(groups);
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                // On error the previous rows and empty-view state are kept.
                new ToastDialog(GroupPromoteActivity.this).showErrorMsg("数据加载失败");
            }
        });
    }

    @OnClick({R.id.back, R.id.create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // After EditGroupActivity closes, onResume reloads, so a new group appears without a
            // manual refresh.
            case R.id.create:
                startActivity(new Intent(this, EditGroupActivity.class));
                break;
        }
    }
}
