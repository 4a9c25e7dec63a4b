/*
 * Shows the users who visited one promotion order, whose id comes from the "orderId" intent extra,
 * as an eight-column grid with paging. Pull-to-refresh resets to page 1, and load-more advances
 * the page. Both send the same query, and one listener handles every response. The page counter is
 * shared state: a response either replaces the adapter data (page 1) or appends to it. An empty or
 * failed later page rolls the counter back.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupVisitorListAdapter;
import com.alveren.youqu.bean.User;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.GridSpaceItemDecoration;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.util.List;

/**
 * desc   :访客列表
 */
public class GroupVisitorListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    public RecyclerView mList;

    private GroupProvider groupProvider;

    private GroupVisitorListAdapter mAdapter;

    /**
     * The page number of the most recent request, starting at 1, and rolled back when a later page
     * yields nothing.
     */
    private int page = 1;

    private int orderId;

    private IDataListener visitorDataListener = new SimpleDataListener<List<User>>() {
        @Override
        public void onDataResponse(String message, List<User> data) {
            if (data != null && !data.isEmpty()) {
                // Page 1 replaces the adapter contents, so a refresh does not duplicate rows.
                // Later pages append.
                if (page == 1) {
                    mAdapter.setDatas(data);
                } else {
                    mAdapter.addDatas(data);
                }
            } else {
                if (page == 1) {
                    mAdapter.clearData();
                } else {
                    // Stepping back lets the next load-more ask for the same page again. Example:
                    // page 3 comes back empty, page becomes 2, and the next load-more requests 3
                    // again.
                    page--;
                }
            }
            // Both indicators are closed because the listener cannot tell whether a refresh or a
            // load-more started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }

        @Override
        public void onError(Throwable e) {
            // An error follows the same rollback rule as an empty response, and additionally shows
            // a toast.
            if (page == 1) {
                mAdapter.clearData();
            } else {
                page--;
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();

            new ToastDialog(GroupVisitorListActivity.this).showErrorMsg("数据加载失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_visitor_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        orderId = getIntent().getIntExtra("orderId", 0);
        if (orderId <= 0) {
            showToast("缺少参数");
            finish();
        }

        groupProvider = new GroupProvider(this);

        mAdapter = new GroupVisitorListAdapter(this);
        // Refresh resets paging before querying, so the response is treated as a fresh first page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadVisitors();
        });
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            page++;
            loadVisitors();
        });
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                User user = mAdapter.getItem(position);
                // Opens the tapped visitor's detail page using that user's id.
                StartActivityUtil.startDetailedInfoActivity(GroupVisitorListActivity.this, user.getId(), false);
            }

        });
        mList.setAdapter(mAdapter);
        // Eight columns, with vertical scrolling and no reversed layout.
        mList.setLayoutManager(new GridLayoutManager(this, 8, RecyclerView.VERTICAL, false));
        // The column count passed here must match the grid's eight so the spacing is computed per
        // column; 5dp is used both horizontally and vertically.
        mList.addItemDecoration(new GridSpaceItemDecoration(8, DensityUtil.dip2px(this, 5.0f), DensityUtil.dip2px(this, 5.0f)));

        loadVisitors();
    }

    private void loadVisitors() {
        // Requests the current page with a page size of 160.
        groupProvider.queryPromoteUsersList(getYouquUserId(), orderId, page, 160, visitorDataListener);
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
