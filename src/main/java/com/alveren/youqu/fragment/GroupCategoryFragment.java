/*
 * Shows the group categories passed in the arguments as a 5-column grid. getInstance stores the
 * list, onActivityCreated reads it into the adapter, and tapping a cell opens
 * CategoryGroupListActivity with that category. The ButterKnife unbinder is kept so onDestroyView
 * can release mList.
 */
package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.CategoryGroupListActivity;
import com.alveren.youqu.adapter.GroupCategoryGridAdapter;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组类别的fragment
 */

public class GroupCategoryFragment extends BaseFragment {


    @BindView(R.id.list)
    public RecyclerView mList;

    private GroupCategoryGridAdapter mAdapter;
    private Unbinder unbinder;
    private List<GroupCategory> list = new ArrayList<>();

    /**
     * The list goes into the arguments as a Serializable. onActivityCreated reads it back under
     * the same "categoryList" key.
     */
    public static GroupCategoryFragment getInstance(ArrayList<GroupCategory> categoryList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryList", categoryList);
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_category, null);
        // The unbinder is kept so onDestroyView can clear the binding. A second unbind would
        // throw, which is why it is nulled there.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast expects the ArrayList stored by getInstance, and getArguments must not be null.
        list = (ArrayList<GroupCategory>) getArguments().getSerializable("categoryList");
        mAdapter = new GroupCategoryGridAdapter(getActivity());
        mAdapter.setDatas(list);
        mList.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        mList.setLayoutManager(gridLayoutManager);

        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped adapter position selects the category that is passed to the next
                // screen as the "category" extra.
                GroupCategory gc = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CategoryGroupListActivity.class);
                intent.putExtra("category", gc);
                startActivity(intent);
            }
        });
    }
}
