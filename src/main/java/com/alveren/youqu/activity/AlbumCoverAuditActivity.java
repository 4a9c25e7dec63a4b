/*
 * Lists album covers awaiting review with paged loading, and lets the reviewer approve or reject
 * one cover from its row or every checked cover at once. page is shared by the refresh, load-more
 * and response listeners: refresh resets it to 1, load-more increments it, and a failed load rolls
 * it back. Rejecting opens ApprovalDialog with fixed reasons. approval turns the chosen ids into
 * one map each and sends the batch through ContentDataProvider. A successful reply forces a
 * refresh so reviewed covers reload.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.AlbumCoverAuditListAdapter;
import com.alveren.youqu.bean.AlbumCoverBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.NoAgreeBean;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ApprovalDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumCoverAuditActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.list)
    public LRecyclerView mList;
    /**
     * 1-based page index. The response listener also reads it to decide whether to replace the
     * list or append to it.
     */
    private int page = 1;
    private final int pageSize = 10;

    private AlbumCoverAuditListAdapter mAdapter;
    private ContentDataProvider contentDataProvider;

    /**
     * Fixed reject reasons for the dialog. The instance initializer below fills the list before
     * onCreate runs.
     */
    private final List<NoAgreeBean.ResultEntity> disapprovalList = new ArrayList<>();

    {
        disapprovalList.add(new NoAgreeBean.ResultEntity("涉及非法内容"));
        disapprovalList.add(new NoAgreeBean.ResultEntity("盗用他人图片"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_cover_audit);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        contentDataProvider = new ContentDataProvider(this);

        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));

        // Refresh restarts at page 1, and the response then replaces the data and clears the
        // selection.
        mList.setOnRefreshListener(() -> {
            page = 1;
            query();
        });
        // Load more requests the next page. If that request fails, the listener decrements page so
        // a retry asks for the same page again.
        mList.setOnLoadMoreListener(() -> {
            page++;
            query();
        });

        mAdapter = new AlbumCoverAuditListAdapter(this, new AlbumCoverAuditListAdapter.IAlbumCoverAuditActionListener() {
            @Override
            public void onApproval(AlbumCoverBean albumCoverBean) {
                // approval() sends 2 as the is_show value for approval and 3 for rejection.
                approval(2, null, albumCoverBean.id);
            }

            @Override
            public void onDisapproval(AlbumCoverBean albumCoverBean) {
                ApprovalDialog dialog = new ApprovalDialog(AlbumCoverAuditActivity.this);
                dialog.setDatas(disapprovalList);
                dialog.show();
                dialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        approval(3, data, albumCoverBean.id);
                    }
                });
            }
        });
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mList.setLayoutManager(new LinearLayoutManager(this));

        query();
    }

    private void query() {
        contentDataProvider.queryAlbumCoverAuditList(SharePreferenceUtil.getString("uid"), page, pageSize, queryAlbumCoverAuditListListener);
    }


    @OnClick({R.id.back, R.id.approval, R.id.disapproval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.approval:
                // The selected ids are copied into an array. An empty selection reaches the length
                // check in approval, which shows a prompt instead of sending a request.
                approval(2, null, mAdapter.getSelectedSet().toArray(new Integer[mAdapter.getSelectedSet().size()]));
                break;
            case R.id.disapproval:
                ApprovalDialog dialog = new ApprovalDialog(this);
                dialog.setDatas(disapprovalList);
                dialog.show();
                dialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        // The selection is read when the dialog is submitted, not when it opens.
                        approval(3, data, mAdapter.getSelectedSet().toArray(new Integer[mAdapter.getSelectedSet().size()]));
                    }
                });
                break;
        }
    }

    @OnCheckedChanged({R.id.select_all})
    public void onCheckChange(CompoundButton view, boolean checked) {
        switch (view.getId()) {
            case R.id.select_all:
                if (checked) {
                    mAdapter.selectAll();
                } else {
                    mAdapter.disselectAll();
                }
                break;
        }
    }

    private IDataListener<BaseBean<List<AlbumCoverBean>>> queryAlbumCoverAuditListListener = new SimpleDataListener<BaseBean<List<AlbumCoverBean>>>() {
        @Override
        public void onDataResponse(String type, BaseBean<List<AlbumCoverBean>> data) {
            // Ends the refresh or load-more indicator. setNoMore turns on when a page holds fewer
            // than pageSize items; for example, 7 of 10 marks the last page.
            mList.refreshComplete(pageSize);
            mList.setNoMore(data.getResult().size() < pageSize);
            if (page == 1) {
                // On page 1 the selection is cleared, because ids chosen earlier may not be in the
                // reloaded list.
                mAdapter.getSelectedSet().clear();
                mAdapter.setDatas(data.getResult());
            } else {
                mAdapter.addDatas(data.getResult());
            }
        }

        @Override
        public void onError(Throwable e) {
            mList.refreshComplete(pageSize);
            // Only pages after the first are rolled back; page 1 never drops to 0.
            if (page > 1) {
                page--;
            }
            new ToastDialog(AlbumCoverAuditActivity.this).showErrorMsg("数据加载失败，" + e.getMessage());
        }
    };

    /**
     * Builds one map per id holding id and is_show, plus no_why when rejecting. For example,
     * approval(3, reason, 5, 8) sends two maps, both with is_show 3 and the same reason.
     */
    private void approval(int audit, String whyNo, Integer... ids) {
        // Returns before showLoading, so an empty call leaves no loading indicator behind.
        if (ids.length == 0) {
            new ToastDialog(this).showErrorMsg("请先选择要审核的封面");
            return;
        }

        showLoading();

        List<Map<String, Object>> args = new ArrayList<>();
        Map<String, Object> arg;
        for (int i = 0;i < ids.length;i ++) {
            arg = new HashMap<>();
            arg.put("id", ids[i]);
            arg.put("is_show", audit);

            // a rejection carries its reason
            if (audit == 3) {
                arg.put("no_why", whyNo);
            }

            args.add(arg);
        }

        contentDataProvider.auditAlbumCover(args, auditAlbumCoverListListener);
    }

    private IDataListener<BaseBean<String>> auditAlbumCoverListListener = new SimpleDataListener<BaseBean<String>>() {
        @Override
        public void onDataResponse(String type, BaseBean<String> data) {
            hideLoading();
            // Success here is detected by the type string "success"; anything else shows the
            // bean's message.
            if ("success".equals(type)) {
                // forceToRefresh fires the refresh listener, which resets page to 1 and reloads
                // the list from the start.
                mList.forceToRefresh();

                new ToastDialog(AlbumCoverAuditActivity.this).showCorrectMsg("数据提交成功");
            } else {
                new ToastDialog(AlbumCoverAuditActivity.this).showErrorMsg("数据提交失败，" + data.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            new ToastDialog(AlbumCoverAuditActivity.this).showErrorMsg("数据提交失败，" + e.getMessage());
        }
    };
}
