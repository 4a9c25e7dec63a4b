/*
 * Lists groups waiting for review ten per page, with pull-to-refresh and load-more, and lets the
 * reviewer view or share a group's images and pass or reject it. The page field is shared: refresh
 * sets it to 1, load-more increments it, and groupDataListener rolls it back by one when a later
 * page fails or comes back empty, so the next load-more asks for the same page again. Pass and
 * reject go through GroupProvider.audit with status 2 or 3, and auditListener removes the audited
 * row by id when the reply's key is "0". Image taps derive a per-group file name from an MD5 hash
 * before opening the viewer or sharing through WechatUtils.
 */
package com.alveren.youqu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupAuditListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.GroupRejectDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.UrlUtils;
import com.alveren.youqu.util.WechatUtils;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 待审核列表
 */
public class GroupAuditListActivity extends BaseActivity {

    @BindView(R.id.list)
    public LRecyclerView mList;

    /**
     * One-based number of the last requested page.
     */
    private int page = 1;
    private GroupProvider groupProvider;
    private GroupAuditListAdapter mGroupAuditListAdapter;
    /**
     * Kept so that a successful audit can close the reject dialog that started it.
     */
    private GroupRejectDialog groupRejectDialog;

    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String requestKey, ArrayList<Group> data) {
            // A null or empty reply on page 1 clears the list and tells the user there is no data;
            // on a later page it only undoes the increment, so an empty page 3 sets page back to
            // 2.
            if (data == null || data.isEmpty()) {
                if(page==1){
                    mGroupAuditListAdapter.clearData();
                    new ToastDialog(GroupAuditListActivity.this).showErrorMsg("暂无数据");
                }else{
                    page=page-1;
                }
            } else {
                if (page == 1) {
                    // Page 1 replaces the rows; later pages append to them.
                    mGroupAuditListAdapter.setDatas(data);
                } else {
                    mGroupAuditListAdapter.addDatas(data);
                }
            }
            // Called on every reply, including the empty case, with 10, the same page size passed
            // to queryGroupAuditList.
            mList.refreshComplete(10);
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed first page empties the list; a failed later page keeps the rows and steps
            // page back.
            if(page==1){
                mGroupAuditListAdapter.clearData();
            }else{
                page=page-1;
            }
            mList.refreshComplete(10);
            new ToastDialog(GroupAuditListActivity.this).showErrorMsg("数据加载失败");
        }
    };
    private IDataListener<Integer> auditListener = new SimpleDataListener<Integer>() {
        @Override
        public void onDataResponse(String requestKey, Integer data) {
            // A request key of "0" is treated as success; any other key, or an error, shows the
            // failure toast and leaves the row in place.
            if ("0".equals(requestKey)) {
                if (groupRejectDialog != null && groupRejectDialog.isShowing()) {
                    groupRejectDialog.dismiss();
                }
                new ToastDialog(GroupAuditListActivity.this).showCorrectMsg("提交成功");
                // data is the audited group's id, so its row is looked up again: rows may have
                // moved since the tap.
                for (int i = 0; i < mGroupAuditListAdapter.getItemCount(); i++) {
                    if (data.equals(mGroupAuditListAdapter.getItem(i).id)) {
                        mGroupAuditListAdapter.removeData(i);
                        break;
                    }
                }
            } else {
                new ToastDialog(GroupAuditListActivity.this).showErrorMsg("提交失败");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            new ToastDialog(GroupAuditListActivity.this).showErrorMsg("提交失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_audit_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        groupProvider = new GroupProvider(this);
        mGroupAuditListAdapter = new GroupAuditListAdapter(this);
        // Each lambda changes page before calling loadGroups, which reads it.
        mList.setOnRefreshListener(() -> {
            page = 1;
            loadGroups();
        });
        mList.setOnLoadMoreListener(() -> {
            page++;
            loadGroups();
        });
        mGroupAuditListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                Group group = mGroupAuditListAdapter.getItem(position);
                Intent intent = new Intent(GroupAuditListActivity.this, GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }

            @Override
            public void onViewClick(int position, View v) {
                Group group = mGroupAuditListAdapter.getItem(position);
                // The hash input is built from the group id and two constants; characters 5 to 9
                // of the lower-case result form a five-character suffix that goes into the image
                // file names below.
                String key = MD5.hash(group.id + 360 + "888888").toLowerCase();
                String sub = key.subSequence(5, 10) .toString();
                switch (v.getId()) {
                    case R.id.owner_qrcode:
                        // "ownerQrcode.jpg" in the stored path becomes "ownerQrcode_<suffix>.jpg"
                        // before UrlUtils.getFullUrl combines it with modifyTime.
                        String ownerQrcode = UrlUtils.getFullUrl(group.ownerQrcode.replace("ownerQrcode.jpg", String.format("ownerQrcode_%s.jpg",sub)), group.modifyTime);
                        if (!TextUtils.isEmpty(group.ownerQrcode)){
                            ImageShowActivity.startImageActivity(GroupAuditListActivity.this, new ImageView[]{(ImageView) v}, new ArrayList<>(Arrays.asList(ownerQrcode)), 0);
                        }else{
                            showToast("暂无图片");
                        }
                        break;
                    case R.id.cover:
                        if (!TextUtils.isEmpty(group.cover)) {
                            ImageShowActivity.startImageActivity(GroupAuditListActivity.this, new ImageView[]{(ImageView) v}, new ArrayList<>(Arrays.asList(group.cover)), 0);
                        }else{
                            showToast("暂无图片");
                        }
                        break;
                    case R.id.qrcode:
                        // When over200 is 0 the derived QR code image is shown; any other value
                        // shows the snapshot image instead.
                        if (group.over200 == 0) {
                            String link = UrlUtils.getFullUrl(group.qrcode.replace("qrcode.jpg", String.format("qrcode_%s.jpg", sub)), group.modifyTime);
                            if (!TextUtils.isEmpty(group.qrcode)) {
                                ImageShowActivity.startImageActivity(GroupAuditListActivity.this, new ImageView[]{(ImageView) v}, new ArrayList<>(Arrays.asList(link)), 0);
                            } else {
                                showToast("暂无图片");
                            }
                        } else {
                            if (!TextUtils.isEmpty(group.snapshot)) {
                                ImageShowActivity.startImageActivity(GroupAuditListActivity.this, new ImageView[]{(ImageView) v}, new ArrayList<>(Arrays.asList(group.snapshot)), 0);
                            } else {
                                showToast("暂无图片");
                            }
                        }
                        break;
                    case R.id.share_ll:
                        // Sharing always uses the derived QR code name, whatever the value of
                        // over200.
                        String shareImg = UrlUtils.getFullUrl(group.qrcode.replace("qrcode.jpg", String.format("qrcode_%s.jpg", sub)), group.modifyTime);
                        if (!TextUtils.isEmpty(group.qrcode)) {
                            WechatUtils.getInstance(GroupAuditListActivity.this).shareImage(1, shareImg);
                        } else {
                            showToast("暂无图片");
                        }
                        break;
                    case R.id.owner_share_ll:
                        String shareOImg = UrlUtils.getFullUrl(group.ownerQrcode.replace("ownerQrcode.jpg", String.format("ownerQrcode_%s.jpg", sub)), group.modifyTime);
                        if (!TextUtils.isEmpty(group.ownerQrcode)) {
                            WechatUtils.getInstance(GroupAuditListActivity.this).shareImage(1, shareOImg);
                        } else {
                            showToast("暂无图片");
                        }
                        break;
                    case R.id.pass:
                        // When over200 is 0 the group is audited at once with 0; other values need
                        // the confirmation dialog and then send the group's own over200.
                        if (group.over200 == 0) {
                            groupProvider.audit(group.id, group.id, 0, 2, "通过", auditListener);
                        } else {
                            showConfirmDialog("当前群人数大于200人，是否确认通过？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    groupProvider.audit(group.id, group.id, group.over200, 2, "通过", auditListener);
                                }
                            }, null);
                        }
                        break;
                    case R.id.reject:
                        // Rejection uses status 3 with the typed reason and the id the dialog
                        // reports back; the dialog is stored so a successful reply can dismiss it.
                        groupRejectDialog = new GroupRejectDialog(GroupAuditListActivity.this, position, group.id,
                                new GroupRejectDialog.OnSubmitClickListener() {
                                    @Override
                                    public void onSubmit(int position, int id, String reason) {
                                        groupProvider.audit(id, id, group.over200, 3, reason, auditListener);
                                    }
                                });
                        groupRejectDialog.show();
                        break;
                }
            }
        });
        // LRecyclerView takes the adapter through the LRecyclerViewAdapter wrapper.
        mList.setAdapter(new LRecyclerViewAdapter(mGroupAuditListAdapter));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(new RecycleViewDivider(this, 0));
        // The first load runs only after the adapter, listeners and layout manager are in place,
        // since its reply writes to the adapter and calls refreshComplete.
        page = 1;
        loadGroups();
    }

    private void loadGroups() {
        // Always asks for 10 groups per page.
        groupProvider.queryGroupAuditList(page, 10, groupDataListener);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
