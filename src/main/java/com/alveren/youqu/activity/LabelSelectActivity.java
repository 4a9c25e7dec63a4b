/*
 * Shows a two-level list of labels, loads it with an asynchronous controller request and returns
 * the labels the user picks to the calling activity. The controller's reply goes through
 * onModerlChanged into MyHandler on the main thread, and then into handleResult, which pre-selects
 * the IDs passed in by the caller and expands groups that hold a selected sub label. Group and
 * child clicks flip the select flags on the adapter's beans. On submit, getSelectId reads those
 * flags back into ID and name strings and lists for the result intent.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.LabelExpandableListAdapter;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LabelSelectActivity extends BaseActivity implements IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;

    @BindView(R.id.recy_view)
    public ExpandableListView mCategoryList;

    private LabelExpandableListAdapter mExpandableListAdapter;

    /**
     * Replaced in initView by the caller's "Label_Ids_List" extra, so it can be null when that
     * extra is absent; handleResult checks for that before matching.
     */
    private List<String> mLabelIDList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit; both lists are created as ArrayList, which is what
     * makes the casts in getSelectId hold.
     */
    private List<String> mLabelIDReturn = new ArrayList<>();
    private List<String> mLabelNameReturn = new ArrayList<>();

    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select);
        ButterKnife.bind(this);
        // The request goes out before initView sets the adapter, but the reply is queued on the
        // main-thread handler, so it is handled only after onCreate returns and the adapter
        // exists.
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        showLoading();
        // The reply is expected under what code 153, the only case MyHandler dispatches to
        // handleResult.
        mController.sendAsyncMessage(152, "1", "1");
    }

    private void initView() {
        mTitleTx.setText("所属标签分类");
        mLabelIDList = getIntent().getStringArrayListExtra("Label_Ids_List");
        mExpandableListAdapter = new LabelExpandableListAdapter(this);

        mCategoryList.setAdapter(mExpandableListAdapter);
        // A group with sub labels cannot be toggled while one of its sub labels is selected
        mCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LabelItemBean.ResultBean group = mExpandableListAdapter.getGroup(groupPosition);
                // A group without sub labels behaves as a selectable leaf; returning false lets
                // the list run its default group handling.
                if (group.getSub_labels() == null || group.getSub_labels().size() == 0) {
                    if (group.isSelect()) {
                        group.setSelect(false);
                    } else {
                        group.setSelect(true);
                    }
                    mExpandableListAdapter.notifyDataSetChanged();
                    return false;
                }
                for (int i = 0; i < group.getSub_labels().size(); i++) {
                    if (group.getSub_labels().get(i).isSelect()) {
                        // Returning true consumes the click, so the list does not collapse a group
                        // while one of its children is checked.
                        return true;
                    }
                }
                return false;
            }
        });
        mCategoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LabelItemBean.ResultBean.SubLabelsBean mBean = mExpandableListAdapter.getChild(groupPosition, childPosition);
                if (mBean.isSelect()) {
                    mBean.setSelect(false);
                } else {
                    mBean.setSelect(true);
                }
                mExpandableListAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed after the select flag has been
                // flipped and the rows redrawn.
                return false;
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                getSelectId();
                break;
        }
    }

    @Override
    public void onModerlChanged(int what, Object... args) {
        // Needs at least one argument, because args[0] becomes the message object; queuing the
        // call through the handler moves the result onto the handler's thread, whatever thread the
        // controller calls from.
        mHandler.obtainMessage(what, args[0]).sendToTarget();
    }

    /**
     * Static and holding only a weak reference, so a message still in the queue does not keep a
     * finished activity in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<LabelSelectActivity> activity;

        public MyHandler(LabelSelectActivity activity) {
            this.activity = new WeakReference<LabelSelectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            LabelSelectActivity edu = activity.get();
            if (edu == null || edu.isDestroyed()) {
                return;
            }
            // The loading indicator is hidden for every message, even when the what code matches
            // no case.
            edu.hideLoading();
            switch (msg.what) {
                case 153:
                    edu.handleResult((LabelItemBean) msg.obj);
                    break;
            }
        }
    }

    private void handleResult(LabelItemBean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        List<LabelItemBean.ResultBean> mLabelResult = bean.getResult();

        // Pre-selection matches leaf groups by their own ID and groups with sub labels only
        // through their children; such a group is never marked itself. For example, with caller
        // IDs ["7"], a group with ID 3 and a child with ID 7 gets only that child selected.
        if (mLabelResult != null && mLabelIDList != null && mLabelIDList.size() > 0) {
            for (int i = 0; i < mLabelResult.size(); i++) {
                if (mLabelResult.get(i).getSub_labels() == null || mLabelResult.get(i).getSub_labels().size() == 0) {
                    for (int k = 0; k < mLabelIDList.size(); k++) {
                        if (mLabelResult.get(i).getId().equals(mLabelIDList.get(k))) {
                            mLabelResult.get(i).setSelect(true);
                            break;
                        }
                    }
                } else {
                    for (int j = 0; j < mLabelResult.get(i).getSub_labels().size(); j++) {
                        if (mLabelResult.get(i).getSub_labels() != null && mLabelResult.get(i).getSub_labels().size() > 0) {
                            for (int k = 0; k < mLabelIDList.size(); k++) {
                                if (mLabelResult.get(i).getSub_labels().get(j).getId().equals(mLabelIDList.get(k))) {
                                    mLabelResult.get(i).getSub_labels().get(j).setSelect(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Data must be set before expanding, because expandGroup works on the positions of the
        // groups the adapter now holds.
        mExpandableListAdapter.setDatas(mLabelResult);
        for (int i = 0; i < mExpandableListAdapter.getDatas().size(); i++) {
            if (mExpandableListAdapter.getDatas().get(i).getSub_labels() != null && mExpandableListAdapter.getDatas().get(i).getSub_labels().size() > 0) {
                for (int j = 0; j < mExpandableListAdapter.getDatas().get(i).getSub_labels().size(); j++) {
                    if (mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).isSelect()) {
                        // One selected child is enough to open the group; the break skips that
                        // group's remaining children.
                        mCategoryList.expandGroup(i);
                        break;
                    }
                }

            }
        }
    }

    public void getSelectId() {
        mLabelIDReturn.clear();
        mLabelNameReturn.clear();
        String id = "";
        String name = "";
        if (mExpandableListAdapter != null) {
            for (int i = 0; i < mExpandableListAdapter.getDatas().size(); i++) {
                // A selected group contributes itself and its children are not scanned; otherwise
                // each selected child is collected, in list order.
                if (mExpandableListAdapter.getDatas().get(i).isSelect()) {
                    id += mExpandableListAdapter.getDatas().get(i).getId() + ",";
                    name += mExpandableListAdapter.getDatas().get(i).getName() + ",";
                    mLabelIDReturn.add(mExpandableListAdapter.getDatas().get(i).getId());
                    mLabelNameReturn.add(mExpandableListAdapter.getDatas().get(i).getName());
                } else if (mExpandableListAdapter.getDatas().get(i).getSub_labels() != null) {
                    for (int j = 0; j < mExpandableListAdapter.getDatas().get(i).getSub_labels().size(); j++) {
                        if (mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).isSelect()) {
                            id += mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).getId() + ",";
                            name += mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).getName() + ",";
                            mLabelIDReturn.add(mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).getId());
                            mLabelNameReturn.add(mExpandableListAdapter.getDatas().get(i).getSub_labels().get(j).getName());
                        }
                    }
                }
            }

        }
        if (id != null && id.length() > 0) {
            // Drops the trailing separator, for example "5,9," becomes "5,9"; an empty string is
            // left as it is.
            id = id.substring(0, id.length() - 1);
        }
        if (name != null && name.length() > 0) {
            name = name.substring(0, name.length() - 1);
        }
        Log.e("error-----", "" + id);
        Log.e("error-----", "" + name);
        Intent intent = new Intent();
        // With nothing selected, a toast is shown and the method returns without setting a result,
        // so the activity stays open.
        if (mLabelIDReturn == null || mLabelIDReturn.size() == 0) {
            new ToastDialog(this).show("请选择标签");
            return;
        }
        // The caller receives the selection twice: as comma-joined strings and as parallel ID and
        // name lists in the same order.
        intent.putExtra("Label_Id_Str", id);
        intent.putExtra("Label_Name_Str", name);
        intent.putStringArrayListExtra("Label_Name", (ArrayList<String>) mLabelNameReturn);
        intent.putStringArrayListExtra("Label_Id", (ArrayList<String>) mLabelIDReturn);
        setResult(RESULT_OK, intent);
        finish();
    }
}
