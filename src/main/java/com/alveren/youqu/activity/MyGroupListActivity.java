/*
 * Shows the groups the current user created, with a label of editable groups against a create
 * quota, and sends each item's buttons either to other screens or to GroupProvider actions. init
 * wires the adapter, refresh layout and list, then loadGroups asks GroupProvider for the quota and
 * for the group list. Both listeners write the shared editable and quota fields into the label and
 * the adapter. Actions that change a group report to refreshListener, which on success starts a
 * pull-to-refresh that reloads both.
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
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 我创建的群列表
 */
public class MyGroupListActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.quota)
    public TextView mQuota;
    @BindView(R.id.list)
    public RecyclerView mList;

    /**
     * Holds the shown groups and is handed editable and quota after each load.
     */
    private GroupListAdapter mGroupListAdapter;
    /**
     * page picks replace (1) or append (above 1) in groupDataListener; editable and quota are
     * shared by both load listeners and are always shown together.
     */
    private int page = 1, editable = 0, quota = 0;
    private GroupProvider groupProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        groupProvider = new GroupProvider(this);
        mGroupListAdapter = new GroupListAdapter(this, 2);
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                Group group = mGroupListAdapter.getItem(position);
                Intent intent = new Intent(MyGroupListActivity.this, GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }

            // Dispatches on the id of the tapped child view; an id not listed here does nothing.
            @Override
            public void onViewClick(int position, View view) {
                Group group = mGroupListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.promotion:
                        // 群推广
                        Intent intent = new Intent(MyGroupListActivity.this, GroupMerchListActivity.class);
                        intent.putExtra("id", group.id);
                        startActivity(intent);
                        break;
                    case R.id.edit:
                        // 编辑群
                        Intent intent1 = new Intent(MyGroupListActivity.this, EditGroupActivity.class);
                        intent1.putExtra("id", group.id);
                        startActivity(intent1);
                        break;
                    case R.id.show_promotion_data:
                        // 查看推广历史数据
                        Intent intent2 = new Intent(MyGroupListActivity.this, GroupPromoteHistoryListActivity.class);
                        intent2.putExtra("id", group.id);
                        startActivity(intent2);
                        break;
                    // isTop 1 means the group is pinned, so the prompt adds 取消 and setTop is sent
                    // 0; any other value sends 1. The change runs only from the dialog's positive
                    // button.
                    case R.id.is_top:
                        // 置顶或取消置顶群
                        showConfirmDialog("确定要" + (group.isTop == 1 ? "取消" : "") + "置顶群【" + group.name + "】吗？",
                                (dialog, which) -> groupProvider.setTop(group.id, group.isTop == 1 ? 0 : 1, refreshListener),
                                null);
                        break;
                    // Unlike pinning, resume and remove call the provider at once with no
                    // confirmation, passing the list position along with the group id and user id.
                    case R.id.resume:
                        // 恢复群
                        groupProvider.resumeGroup(position, group.id, getYouquUserId(), refreshListener);
                        break;
                    case R.id.remove:
                        // 移除群
                        groupProvider.removeGroup(position, group.id, getYouquUserId(), refreshListener);
                        break;
                }
            }
        });
        // A pull, or autoRefresh from refreshListener, resets page to 1 so the response replaces
        // the list instead of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadGroups();
        });
        mRefreshLayout.setEnableLoadmore(false);
        mList.setAdapter(mGroupListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mList.setLayoutManager(manager);
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        page = 1;
        loadGroups();
    }

    /**
     * Each listener rewrites the whole label from the shared editable and quota fields, so the
     * label ends up right whichever response is handled last.
     */
    private void loadGroups() {
        groupProvider.getUserQuota(getYouquUserId(), getQuotaListener);
        groupProvider.queryMineList(getYouquUserId(), groupDataListener);
    }

    /**
     * Takes the VIP or the normal total create quota depending on isVip(). A null result leaves
     * the label as it was, and errors are only logged.
     */
    private IDataListener getQuotaListener = new SimpleDataListener<GroupQuota>() {
        @Override
        public void onDataResponse(String tag, GroupQuota result) {
            if (result != null) {
                quota = isVip() ? result.vipTotalCreateQuota : result.userTotalCreateQuota;
                mQuota.setText(String.format("当前可编辑数%s/%s", editable, quota));
                mGroupListAdapter.setEditableAndQuota(editable, quota);
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    };

    /**
     * On a non-empty list, page 1 replaces the adapter data and other pages append. editable is
     * then recounted from this response alone, as the groups whose status is neither 4 nor 6.
     * Statuses [1, 4, 6, 2] give editable 2, and with quota 5 the label reads 当前可编辑数2/5.
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String tag, ArrayList<Group> response) {
            if (response != null && !response.isEmpty()) {
                if (page == 1) {
                    mGroupListAdapter.setDatas(response);
                } else {
                    mGroupListAdapter.addDatas(response);
                }
                editable = 0;
                for (Group group : response) {
                    if (group.status != 4 && group.status != 6) {
                        editable++;
                    }
                }
            } else {
                // An empty or null first page empties the list and sets editable to 0. An empty
                // later page steps page back by one.
                if (page == 1) {
                    mGroupListAdapter.clearData();
                    editable = 0;
                } else {
                    page--;
                }
            }
            mQuota.setText(String.format("当前可编辑数%s/%s", editable, quota));
            mGroupListAdapter.setEditableAndQuota(editable, quota);
            // finishRefresh runs on every success path so the pull spinner stops.
            mRefreshLayout.finishRefresh();
        }

        // On failure only page 1 clears the list; editable, quota and the label keep their last
        // values.
        @Override
        public void onError(Throwable e) {
            if (page == 1) {
                mGroupListAdapter.clearData();
            }
            mRefreshLayout.finishRefresh();
            new ToastDialog(MyGroupListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    /**
     * Shared by setTop, resumeGroup and removeGroup. A response tag of "0" counts as success: it
     * shows a toast and calls autoRefresh, which runs the refresh listener set in init and reloads
     * from page 1. Any other tag, or an error, only shows a failure toast.
     */
    private IDataListener refreshListener = new SimpleDataListener() {
        @Override
        public void onDataResponse(String tag, Object response) {
            if ("0".equals(tag)) {
                new ToastDialog(MyGroupListActivity.this).showCorrectMsg("操作成功");
                mRefreshLayout.autoRefresh();
            } else {
                new ToastDialog(MyGroupListActivity.this).showErrorMsg("操作失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            new ToastDialog(MyGroupListActivity.this).showErrorMsg("操作失败");
        }
    };

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
