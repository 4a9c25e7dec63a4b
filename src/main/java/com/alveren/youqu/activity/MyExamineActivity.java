/*
 * Shows a paged list of content items awaiting review and lets the reviewer approve, reject or
 * hide them singly, in batches or per user, and edit each item's labels, topics and flags. List
 * pages, rejection reasons and review actions go out through HomeController.sendAsyncMessage.
 * Replies come back through onModerlChanged into MyHandler, which dispatches on message code to
 * the handle* methods on the main thread. mLists is the shared item list: adapter callbacks and
 * onActivityResult change its items in place, and idSet mirrors its ids for de-duplication. On a
 * successful review, handleResult removes either the item at lastPosition or every selected item.
 */
package com.alveren.youqu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.MyExamineAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.ExamineDataBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.LunarBean;
import com.alveren.youqu.bean.NoAgreeBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IItemSelectChangedListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ApprovalDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class MyExamineActivity extends BaseActivity implements OnRefreshLoadmoreListener, IModelChangedListener {
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.allSelect_cb)
    CheckBox mAllSelectCb;
    @BindView(R.id.start_time_label)
    TextView mStartTimeLabel;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the label, edit
     * and topic screens apart.
     */
    private final int START_LABEL_ACTIVITY = 1237;
    private final int START_EDITEXAMINE_ACTIVITY = 1238;
    private final int START_THEME_ACTIVITY = 1239;
    private MyExamineAdapter mAdapter;
    /**
     * Page number sent with each list request; it starts at 1, and page 1 clears the list before
     * its items are merged in.
     */
    private int mPage = 1;
    /**
     * Rejection reasons shown in every ApprovalDialog; handleNoAgreeLists replaces this list only
     * on a "success" reply.
     */
    private List<NoAgreeBean.ResultEntity> mNoAgreeLists = new ArrayList<>();
    private List<DetailBean.ResultEntity> mLists = new ArrayList<>();
    /**
     * Ids of the items now in mLists, used to skip duplicates across pages; every removal from
     * mLists also removes the id here.
     */
    private Set<String> idSet = new HashSet<>();
    /**
     * Row whose label or topic screen is open, so onActivityResult knows which item to update.
     */
    private int mSelectPosition = -1;
    private List<String> mTopicFlowDatas = new ArrayList<>();    //选择的话题集合
    private MyHandler mHandler;
    /**
     * Row of the last single-item or per-user action; -1 makes handleResult remove all selected
     * rows instead of one.
     */
    private int lastPosition = -1;
    /**
     * Set when a list reply adds at least one unseen item and cleared only by onRefresh;
     * onLoadmore uses it to pick the next page.
     */
    boolean hasNew = false;
    /**
     * Lower time bound for the list request, in epoch milliseconds from the picker; 0 is the
     * cleared state.
     */
    private long startTime = 0;
    private ContentDataProvider contentDataProvider;

    /**
     * A reply that is not "success" leaves the previous reasons in place.
     */
    private void handleNoAgreeLists(NoAgreeBean result) {
        if (result != null && "success".equals(result.getCode())) {
            this.mNoAgreeLists = result.getResult();
        }
    }

    /**
     * Runs for review replies. On failure it only shows the server message and leaves the list
     * unchanged.
     */
    private void handleResult(Bean result) {
        if (result == null) return;
        if (!"success".equals(result.getCode())) {
            new ToastDialog(this).showErrorMsg(result.getMsg());
        } else {
            new ToastDialog(this).showCorrectMsg(result.getMsg());
            // A non-negative lastPosition means a single-item action produced this reply, so only
            // that row goes, and the marker is reset.
            if (lastPosition >= 0) {
                idSet.remove(mLists.get(lastPosition).getId());
                mLists.remove(lastPosition);
                lastPosition = -1;
            } else {
                // Batch case: collect the indices of all selected rows first, then remove them
                // from the highest index down. For selected indices [1,3], removing 3 first leaves
                // index 1 still pointing at the right row; going upward would shift it.
                List<Integer> deleteList = new ArrayList<>();
                for (int i = 0; i < mLists.size(); i++) {
                    if (mLists.get(i).getIs_select() == 1) {
                        deleteList.add(i);
                    }
                }
                LogUtil.d(TAG, "mLists.size=" + mLists.size() + " deleteList=" + deleteList);
                for (int j = deleteList.size() - 1; j >= 0; j--) {
                    idSet.remove(mLists.get(deleteList.get(j)).getId());
                    mLists.remove((int) deleteList.get(j));
                }
                LogUtil.d(TAG, "mLists.size=" + mLists.size());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Per-user actions can touch several rows belonging to one user. So on success the list is
     * reloaded from page 1 through autoRefresh rather than edited locally.
     */
    private void handleExamineUserResult(Bean result) {
        if (result == null) return;
        if (!"success".equals(result.getCode())) {
            new ToastDialog(this).showErrorMsg(result.getMsg());
        } else {
            new ToastDialog(this).showCorrectMsg(result.getMsg());
            autoRefresh();
        }
    }

    /**
     * Merges one page into mLists. A null result list is ignored, and on page 1 the list, id set
     * and select-all box are reset first.
     */
    private void handleAuditLists(HomeIndexBean result) {
        if (result == null) return;
        if ("success".equals(result.getCode())) {
            List<DetailBean.ResultEntity> lists = result.getResult();
            if (lists == null) return;
            if (mPage == 1) {
                mAllSelectCb.setChecked(false);
                mLists.clear();
                idSet.clear();
            }
            for (DetailBean.ResultEntity entity :
                    lists) {
                // Only ids not yet in idSet are added, so overlapping pages do not show an item
                // twice.
                if (!idSet.contains(entity.getId())) {
                    idSet.add(entity.getId());
                    mLists.add(entity);
                    hasNew = true;
                }
            }
            // The whole list is re-sorted by add_time read as an integer, oldest first, so merged
            // pages stay in one order.
            Collections.sort(mLists, new Comparator<DetailBean.ResultEntity>() {
                @Override
                public int compare(DetailBean.ResultEntity o1, DetailBean.ResultEntity o2) {
                    return Integer.valueOf(o1.getAdd_time()) - Integer.valueOf(o2.getAdd_time());
                }
            });
            mAdapter.setDatas(mLists);
        } else if ("暂无数据".equals(result.getMsg())) {
            mPage--;
        } else {
            new ToastDialog(this).showErrorMsg(result.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        ButterKnife.bind(this);
        // The controller is created and the first requests are sent before initView builds the
        // adapter and list.
        initController();
        initView();
    }

    private void initController() {
        contentDataProvider = new ContentDataProvider(this);
        // The handler is created here on the main thread, so replies forwarded by onModerlChanged
        // are processed on that thread.
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        getLunar();
        // The loading view stays up until MyHandler receives any message, since every message
        // calls hideLoading.
        showLoading();
        loadAuditLists();
        loadnoAgreeLists();
    }

    private void loadAuditLists() {
        // Sends the user id, time bound and page number; the reply is handled by handleAuditLists.
        mController.sendAsyncMessage(105, getYouquUserId(), startTime, mPage);
    }

    private void loadnoAgreeLists() {
        mController.sendAsyncMessage(109);
    }

    private void initView() {
        mAdapter = new MyExamineAdapter(this);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // Load-more and pull-to-refresh both report to this activity's onLoadmore and onRefresh.
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mAdapter.setIsAllSelectListener(new IItemSelectChangedListener() {
            @Override
            public void isAllSelect(boolean isAllSelect) {
                mAllSelectCb.setChecked(false);
            }

            @Override
            public void addSelect(String id, int position) {
                mLists.get(position).setIs_select(1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void deleteSelect(String id, int position) {
                mLists.get(position).setIs_select(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectLabel(int position) {
                // Remembered for onActivityResult. The label screen receives the ids of the item's
                // current labels.
                mSelectPosition = position;
                DetailBean.ResultEntity resultEntity = mLists.get(position);
                List<String> labelList = new ArrayList<>();
                for (int i = 0; i < resultEntity.getLabels().size(); i++) {
                    labelList.add(resultEntity.getLabels().get(i).getId());
                }
                Intent intent = new Intent(MyExamineActivity.this, LabelSelectActivity.class);
                intent.putExtra("Type", 1);
                intent.putStringArrayListExtra("Label_Ids_List", (ArrayList<String>) labelList);
                startActivityForResult(intent, START_LABEL_ACTIVITY);
            }

            @Override
            public void onAddOrRemoveLabel(boolean isAdd, int position, String labelName) {
                DetailBean.ResultEntity resultEntity = mLists.get(position);
                if (isAdd && !resultEntity.getLabel_list().contains(labelName)) {
                    resultEntity.setLabel_list(resultEntity.getLabel_list() + "," + labelName);
                } else if (!isAdd && resultEntity.getLabel_list().contains(labelName)) {
                    // labelName is matched literally as a whole name and its first occurrence is
                    // removed together with one preceding comma: "a,b,c" without "b" becomes "a,c".
                    String removed = resultEntity.getLabel_list().replaceFirst("(^|,)" + Pattern.quote(labelName) + "(?=,|$)", "");
                    resultEntity.setLabel_list(removed.startsWith(",") ? removed.substring(1) : removed);
                }
                // Only this row is redrawn, since only its label text changed.
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void isHot(int state, int position) {
                mLists.get(position).setIs_hot(state);
            }

            @Override
            public void isDisplay(int state, int position) {
                mLists.get(position).setIs_display(state);
            }

            @Override
            public void isRecommend(int state, int position) {
                mLists.get(position).setIs_recommend(state);
            }

            @Override
            public void isSelectLabel(int isSelectLabelType, int position, String labelId, String labelName) {
                DetailBean.ResultEntity resultEntity = mLists.get(position);
                // Type 1 adds the label; any other value removes it.
                if (isSelectLabelType == 1) {
                    addBean(resultEntity, labelId, labelName);
                } else {
                    removeBean(resultEntity, labelId, labelName);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(DetailBean.ResultEntity resultEntity) {
                Intent intent = new Intent(MyExamineActivity.this, EditExamineActivity.class);
                intent.putExtra("Content_Id", resultEntity.getId());
                // The poster URL, the first image's URL, is passed only when postid is positive.
                // The edit screen's OK result reloads the list.
                if (resultEntity.getPostid() > 0) {
                    intent.putExtra("posterUrl", resultEntity.getImages_list().get(0).getImg_url());
                }
                startActivityForResult(intent, START_EDITEXAMINE_ACTIVITY);
            }

            @Override
            public void onSelectTopic(int position) {
                mSelectPosition = position;
                // The list starts over each time: the item's current topics wrapped as "#name#",
                // then one fixed trailing entry.
                mTopicFlowDatas.clear();
                List<DetailBean.ResultEntity.TopicListEntity> topicSelectList = mLists.get(position).getTopic_list();
                for (DetailBean.ResultEntity.TopicListEntity t : topicSelectList) {
                    mTopicFlowDatas.add("#" + t.getTopic_name() + "#");
                }
                mTopicFlowDatas.add("#选择话题#");
                Intent intent = new Intent(MyExamineActivity.this, ThemeSelectActivity.class);
                intent.putExtra("Type", 1);
                intent.putStringArrayListExtra("Topic_Datas_List", (ArrayList<String>) mTopicFlowDatas);
                startActivityForResult(intent, START_THEME_ACTIVITY);
            }

            //对该条内容的用户批量不通过或不显示
            @Override
            public void onUserNoApproval(int position) {
                // Two steps: pick an action in ApprovalDialog, then confirm it. Both actions go
                // through userApproval, which targets the item's user rather than the item.
                if (mNoAgreeLists != null) {
                    DetailBean.ResultEntity data = mAdapter.getItem(position);
                    ApprovalDialog approvalDialog = new ApprovalDialog(MyExamineActivity.this);
                    approvalDialog.setTitle("对【" + data.getName() + "】批量不通过");
                    approvalDialog.setDatas(mNoAgreeLists);
                    approvalDialog.show();
                    approvalDialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {
                        @Override
                        public void onBatchDisapproval(String noWhy) {
                            showConfirmDialog("确定对【" + data.getName() + "】批量不通过吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // isShow 1 with the chosen reason means batch reject; isShow 2
                                    // with a null reason means batch hide. These codes belong to
                                    // the per-user request.
                                    userApproval(1, noWhy, position);
                                }
                            }, null);
                        }

                        @Override
                        public void onBatchHide() {
                            showConfirmDialog("确定对【" + data.getName() + "】批量不显示吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    userApproval(2, null, position);
                                }
                            }, null);
                        }
                    });
                }
            }

            @Override
            public void onNoApproval(int position) {
                // Single-item reject: the chosen reason is sent with isShow 3.
                if (mNoAgreeLists != null) {
                    ApprovalDialog approvalDialog = new ApprovalDialog(MyExamineActivity.this);
                    approvalDialog.setDatas(mNoAgreeLists);
                    approvalDialog.show();
                    approvalDialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {
                        @Override
                        public void onSubmit(String noWhy) {
                            singleApproval(3, noWhy, position);
                        }
                    });
                }
            }

            @Override
            public void onApproval(int position) {
                // Single-item approve sends isShow 2 with an empty reason. In the per-item
                // request, 2 means approve, not hide as in userApproval.
                singleApproval(2, "", position);
            }
        });
    }

    /**
     * Adds a label with this id unless the item already has one with the same non-empty id. An
     * item with no labels gets a new one-element list.
     */
    private void addBean(DetailBean.ResultEntity resultEntity, String type_id, String type_name) {
        if (resultEntity.getLabels() != null && resultEntity.getLabels().size() > 0) {
            for (int i = 0; i < resultEntity.getLabels().size(); i++) {
                if (!TextUtils.isEmpty(resultEntity.getLabels().get(i).getId())) {
                    if (resultEntity.getLabels().get(i).getId().equals(type_id)) {
                        return;
                    }
                }
            }
            List<DetailBean.ResultEntity.LabelsBean> list = resultEntity.getLabels();
            DetailBean.ResultEntity.LabelsBean labelsBean = new DetailBean.ResultEntity.LabelsBean();
            labelsBean.setName(type_name);
            labelsBean.setId(type_id);
            list.add(labelsBean);
            resultEntity.setLabels(list);
        } else {
            List<DetailBean.ResultEntity.LabelsBean> list = new ArrayList<>();
            DetailBean.ResultEntity.LabelsBean labelsBean = new DetailBean.ResultEntity.LabelsBean();
            labelsBean.setName(type_name);
            labelsBean.setId(type_id);
            list.add(labelsBean);
            resultEntity.setLabels(list);
        }
    }

    /**
     * Removes only the first label whose non-empty id matches; it does nothing if none matches or
     * the list is null or empty.
     */
    public void removeBean(DetailBean.ResultEntity resultEntity, String type_id, String type_name) {
        if (resultEntity.getLabels() != null && resultEntity.getLabels().size() > 0) {
            for (int i = 0; i < resultEntity.getLabels().size(); i++) {
                if (!TextUtils.isEmpty(resultEntity.getLabels().get(i).getId())) {
                    if (resultEntity.getLabels().get(i).getId().equals(type_id)) {
                        resultEntity.getLabels().remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Acts on the uid of the item at position. lastPosition is recorded for handleResult, but the
     * reply to this request is handled by handleExamineUserResult.
     */
    private void userApproval(int isShow, String noWhy, int position) {
        showLoading();
        DetailBean.ResultEntity resultEntity = mLists.get(position);
        mController.sendAsyncMessage(158, resultEntity.getUid(), isShow, noWhy);
        lastPosition = position;
    }

    /**
     * Sends one item's current state as a JSON array with a single element, the same shape
     * batchApproval sends.
     */
    private void singleApproval(int isShow, String noWhy, int position) {
        showLoading();
        DetailBean.ResultEntity resultEntity = mLists.get(position);
        ExamineDataBean examineDataBean = new ExamineDataBean();
        examineDataBean.setContent_id(resultEntity.getId());
        examineDataBean.setIs_hot(resultEntity.getIs_hot());
        examineDataBean.setIs_display(resultEntity.getIs_display());
        examineDataBean.setIs_recommend(resultEntity.getIs_recommend());
        examineDataBean.setIs_show(isShow);
        examineDataBean.setNo_why(noWhy);
        String id = "";
        // Label ids are joined with commas, skipping empty ids, and the trailing comma is cut off.
        // Ids "3", "" and "7" give "3,7," and then "3,7".
        for (int j = 0; resultEntity.getLabels() != null && j < resultEntity.getLabels().size(); j++) {
            if (!TextUtils.isEmpty(resultEntity.getLabels().get(j).getId())) {
                id += resultEntity.getLabels().get(j).getId() + ",";
            }
        }
        if (id != null && id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }
        examineDataBean.setLabelId_list(id); //标签id
        examineDataBean.setLabel_list(resultEntity.getLabel_list()); //标签  文字
        examineDataBean.setTopic_list(resultEntity.getTheme_list()); //话题
        List<ExamineDataBean> beansList = new ArrayList<>();
        beansList.add(examineDataBean);
        String s = new Gson().toJson(beansList);
        mController.sendAsyncMessage(107, getYouquUserId(), s);
        // Set after sending. This is enough because the reply reaches the main-thread handler
        // queue and cannot run before this method returns.
        lastPosition = position;
    }

    private void batchApproval(int isShow, String noWhy) {
        showLoading();
        // 批量结果按选中项删除，不能沿用之前单条操作留下的位置
        lastPosition = -1;
        // Every row with is_select 1 becomes one entry. With nothing selected the payload is the
        // empty JSON array.
        List<ExamineDataBean> beansList = new ArrayList<>();
        for (DetailBean.ResultEntity resultEntity : mLists) {
            if (resultEntity.getIs_select() == 1) {
                ExamineDataBean examineDataBean = new ExamineDataBean();
                List<DetailBean.ResultEntity.LabelsBean> labels = resultEntity.getLabels();
                String id = "";
                if (labels != null) {
                    // Here every label id is joined, empty ones included, and no topic list is set
                    // on the entry.
                    for (int j = 0; j < resultEntity.getLabels().size(); j++) {
                        id += resultEntity.getLabels().get(j).getId() + ",";
                    }
                    if (id != null && id.length() > 0) {
                        id = id.substring(0, id.length() - 1);
                    }
                }
                examineDataBean.setLabelId_list(id);
                examineDataBean.setContent_id(resultEntity.getId());
                examineDataBean.setIs_hot(resultEntity.getIs_hot());
                examineDataBean.setIs_display(resultEntity.getIs_display());
                examineDataBean.setIs_recommend(resultEntity.getIs_recommend());
                examineDataBean.setIs_show(isShow);
                examineDataBean.setNo_why(noWhy);
                examineDataBean.setLabel_list(resultEntity.getLabel_list()); //标签
                beansList.add(examineDataBean);
            }
        }
        String s = new Gson().toJson(beansList);
        mController.sendAsyncMessage(107, getYouquUserId(), s);
    }

    @OnClick({R.id.allSelect_cb, R.id.approval_btn, R.id.noApproval_btn, R.id.back,  R.id.start_time,
            R.id.start_time_label,R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the title scrolls back to the first row.
            case R.id.title:
                mRecyView.scrollToPosition(0);
                break;
            case R.id.allSelect_cb:
                // The checkbox has already toggled when the click arrives, so its new state
                // decides whether all rows are selected or cleared.
                if (mAllSelectCb.isChecked()) {
                    isAllSelectType(1);
                } else {
                    isAllSelectType(0);
                }
                break;
            case R.id.approval_btn:
                batchApproval(2, "");
                break;
            case R.id.noApproval_btn:
                // Batch reject sends every selected row with isShow 3 and the reason chosen in the
                // dialog.
                ApprovalDialog approvalDialog = new ApprovalDialog(this);
                approvalDialog.setDatas(mNoAgreeLists);
                approvalDialog.show();
                approvalDialog.setOnButtonClickListener(new ApprovalDialog.OnButtonClickListener() {
                    @Override
                    public void onSubmit(String noWhy) {
                        batchApproval(3, noWhy);
                    }
                });
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.start_time://选择起始时间
                showTimePickerView();
                break;
            case R.id.start_time_label://清除起始时间
                // Clearing the start time resets the bound to 0 and reloads from page 1.
                startTime = 0;
                mStartTimeLabel.setText("");
                autoRefresh();
                break;
        }
    }

    /**
     * Writes the flag (1 selected, 0 not) to every row in mLists and redraws all rows.
     */
    private void isAllSelectType(int type) {
        for (int i = 0; i < mLists.size(); i++) {
            mLists.get(i).setIs_select(type);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closes the footer animation after 2000 ms whether or not the reply has arrived.
        refreshLayout.finishLoadmore(2000);
        // The next page is worked out from the adapter's row count as pages of ten, then moved one
        // further if no new item has been seen since the last refresh. 25 rows give page 3, or
        // page 4 when hasNew is false.
        mPage = mAdapter.getItemCount() / 10 + 1;
        if (!hasNew) mPage++;
        loadAuditLists();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts paging at page 1 and also reloads the rejection reasons.
        refreshLayout.finishRefresh(2000);
        mPage = 1;
        hasNew = false;
        loadAuditLists();
        loadnoAgreeLists();
    }

    @Override
    public void onModerlChanged(int msgType, Object... args) {
        mHandler.obtainMessage(msgType, args[0]).sendToTarget();
    }

    public void autoRefresh() {
        // Starts the layout's refresh, which calls onRefresh and reloads from page 1.
        mRefreshLayout.autoRefresh();
    }

    private void showTimePickerView() {
        // 时间选择器
        TimePickerView pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = date.getTime();
                mStartTimeLabel.setText(TimeUtils.getDefaultFormat().format(date));
                autoRefresh();
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setSubmitColor(getResources().getColor(R.color.green_text))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();

        Calendar calendar = Calendar.getInstance();
        // The picker opens at the current bound, or at the current time with minutes and seconds
        // set to zero when no bound is set.
        if (startTime > 0) {
            calendar.setTimeInMillis(startTime);
        } else {
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        pvCustomLunar.setDate(calendar);
        pvCustomLunar.show();
    }

    private void getLunar() {
        // Requests the lunar data for offsets 0 and 1 and gives them to the adapter as today's and
        // tomorrow's. It stores data only when the status is "0" and only logs errors.
        contentDataProvider.getLunar(0, new SimpleDataListener<LunarBean>() {
            @Override
            public void onDataResponse(String status, LunarBean data) {
                if ("0".equals(status)) {
                    mAdapter.setTodayLunar(data);
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(TAG, error.getMessage(), error);
            }
        });
        contentDataProvider.getLunar(1, new SimpleDataListener<LunarBean>() {
            @Override
            public void onDataResponse(String status, LunarBean data) {
                if ("0".equals(status)) {
                    mAdapter.setTomorrowLunar(data);
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(TAG, error.getMessage(), error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens leave items unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_LABEL_ACTIVITY:
                    List<String> labelIds = data.getStringArrayListExtra("Label_Id");
                    List<String> labels = data.getStringArrayListExtra("Label_Name");
                    String labelsStr = data.getStringExtra("Label_Name_Str");
                    DetailBean.ResultEntity resultEntity = mLists.get(mSelectPosition);
                    List<DetailBean.ResultEntity.LabelsBean> labelsBeans = new ArrayList<>();
                    // The id and name lists are read as parallel lists with one entry per index.
                    // They replace the item's labels outright, together with its label text.
                    for (int i = 0; i < labelIds.size(); i++) {
                        DetailBean.ResultEntity.LabelsBean bean = new DetailBean.ResultEntity.LabelsBean();
                        bean.setName(labels.get(i));
                        bean.setId(labelIds.get(i));
                        labelsBeans.add(bean);
                    }
                    resultEntity.setLabels(labelsBeans);
                    resultEntity.setLabel_list(labelsStr);
                    mAdapter.notifyDataSetChanged();
                    break;
                case START_EDITEXAMINE_ACTIVITY:
                    autoRefresh();
                    break;
                case START_THEME_ACTIVITY:
                    List<String> themeNames = data.getStringArrayListExtra("Theme_Name");
                    String themeStr = data.getStringExtra("themeStr");
                    DetailBean.ResultEntity themeResultEntity = mLists.get(mSelectPosition);
                    List<DetailBean.ResultEntity.TopicListEntity> topicListEntities = themeResultEntity.getTopic_list();
                    // The returned topic names are appended to the item's existing topic entries,
                    // and the topic text is replaced with the returned string.
                    for (String themeName : themeNames) {
                        DetailBean.ResultEntity.TopicListEntity listEntity = new DetailBean.ResultEntity.TopicListEntity();
                        listEntity.setTopic_name(themeName);
                        topicListEntities.add(listEntity);
                    }
                    themeResultEntity.setTheme_list(themeStr);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; the back view in onViewClicked goes through this same path.
        showConfirmDialog("确定返回？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyExamineActivity.this.finish();
            }
        }, null);
    }

    /**
     * Holds the activity only weakly, so queued replies do not keep a finished activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<MyExamineActivity> activity;

        public MyHandler(MyExamineActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity == null) return;
            MyExamineActivity instance = this.activity.get();
            // Replies that arrive after the activity is destroyed are dropped before any view is
            // touched.
            if (instance == null || instance.isDestroyed()) return;
            instance.hideLoading();
            // msg.obj is cast to the reply type for each code; codes not listed are ignored after
            // the loading view is hidden.
            switch (msg.what) {
                case 106: //待审核列表
                    instance.handleAuditLists((HomeIndexBean) msg.obj);
                    break;
                case 108: //审批结果
                    instance.handleResult((Bean) msg.obj);
                    break;
                case 110: //不通过原因列表
                    instance.handleNoAgreeLists((NoAgreeBean) msg.obj);
                    break;
                case 159: //按用户审批结果
                    instance.handleExamineUserResult((Bean) msg.obj);
                    break;
            }
        }
    }
}
