/*
 * Lets the user pick a group category from a two-level list loaded through GroupProvider, then
 * returns it to the caller. A category passed in under the "category" extra is used only to expand
 * the group that holds it once the data arrives. Expanding a group records it as parent. Tapping a
 * child then returns that parent and the child under the "parent" and "category" extras with
 * RESULT_OK and closes the screen. An empty result or a load error shows an error message instead.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupCategoryExpandableListAdapter;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;

import java.util.ArrayList;

public class SelectCategoryActivity extends BaseActivity {
    @BindView(R.id.category_list)
    public ExpandableListView mCategoryList;

    private GroupCategoryExpandableListAdapter mGroupCategoryExpandableListAdapter;
    /**
     * Set by the expand listener, including expansions made by the preselection in loadCategory,
     * and sent back alongside the chosen child.
     */
    private GroupCategory parent;
    /**
     * Optional preselection from the caller; only its id is used, compared against each child's
     * id.
     */
    private GroupCategory category;
    private GroupProvider groupProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        if (getIntent().hasExtra("category")) {
            category = (GroupCategory) getIntent().getSerializableExtra("category");
        }
        groupProvider = new GroupProvider(this);
        mGroupCategoryExpandableListAdapter = new GroupCategoryExpandableListAdapter(this);
        mCategoryList.setAdapter(mGroupCategoryExpandableListAdapter);
        loadCategory();
        mCategoryList.setOnGroupExpandListener(groupPosition -> {

            parent = mGroupCategoryExpandableListAdapter.getGroup(groupPosition);
            //如果list控件中有展开的item,则关闭
            for (int i = 0; i < mCategoryList.getCount(); i++) {
                if (i != groupPosition) {
                    mCategoryList.collapseGroup(i);
                }
            }

        });
        mCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The row id, narrowed from long to int, marks the tapped group as selected in the
                // adapter. Returning false lets the list still expand or collapse it.
                mGroupCategoryExpandableListAdapter.setSelectedId(Long.valueOf(id).intValue());
                return false;
            }
        });

        mCategoryList.setOnChildClickListener((listView, v, groupPosition, childPosition, id) -> {

            // Child ids go into the same selectedId slot as group ids. The local category shadows
            // the preselection field, so that field stays unchanged.
            mGroupCategoryExpandableListAdapter.setSelectedId(Long.valueOf(id).intValue());
            GroupCategory category = mGroupCategoryExpandableListAdapter.getChild(groupPosition, childPosition);
            Intent intent = new Intent();
            intent.putExtra("parent", parent);
            intent.putExtra("category", category);
            setResult(Activity.RESULT_OK, intent);
            finish();

            return false;
        });

    }

    private void loadCategory() {
        groupProvider.queryCategory(new SimpleDataListener<ArrayList<GroupCategory>>() {
            @Override
            public void onDataResponse(String type, ArrayList<GroupCategory> list) {

                // Only a non-empty list replaces the adapter data; null and empty are both
                // reported with the load-failure message.
                if (list != null && !list.isEmpty()) {
                    mGroupCategoryExpandableListAdapter.setData(list);
                    mGroupCategoryExpandableListAdapter.notifyDataSetChanged();
                    if (category!=null){
                        for (int i = 0; i < mGroupCategoryExpandableListAdapter.getGroupCount(); i++) {
                            // Expand the group holding a child whose id equals the preselected category's id.
                            for (int j = 0; j < mGroupCategoryExpandableListAdapter.getChildrenCount(i); j++) {
                                if(category.id==mGroupCategoryExpandableListAdapter.getChild(i, j).id){
                                    mCategoryList.expandGroup(i);
                                }
                            }
                        }
                    }
                } else {
                    new ToastDialog(SelectCategoryActivity.this).showErrorMsg("群类型加载失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                // Logs the failure before showing the same message the empty case uses.
                LogUtil.e(TAG, e.getMessage(), e);
                new ToastDialog(SelectCategoryActivity.this).showErrorMsg("群类型加载失败");
            }
        });
    }

    /**
     * Back closes without calling setResult, so the caller receives the default canceled result.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
