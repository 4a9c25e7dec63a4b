/*
 * Backs an ExpandableListView of label groups and their sub-labels, drawing each row's state from
 * its bean's isSelect flag. A child row has three parts that change with selection: its checkbox,
 * its background (green line or gray) and its text color (green or dark gray). Group rows follow
 * the folder-or-leaf rule described inside getGroupView. Group and child views share one
 * ViewHolder class, and each view fills only the fields its own layout provides. The adapter never
 * changes isSelect; callers change the beans and then call setDatas or notifyDataSetChanged.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.LabelItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：LabelExpandableListAdapter
 * 说明：标签展开选择
 */

public class LabelExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so every count is 0 until setDatas runs; passing null to setDatas would make
     * getGroupCount throw.
     */
    private List<LabelItemBean.ResultBean> mResultBeans = new ArrayList<>();

    public Context context;

    public LabelExpandableListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public LabelItemBean.ResultBean.SubLabelsBean getChild(int groupPosition, int childPosition) {
        // Throws if the group's sub_labels list is null; getChildrenCount reports 0 for that case,
        // so the list does not ask for such a child.
        LabelItemBean.ResultBean bean = mResultBeans.get(groupPosition);
        return bean.getSub_labels().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the index within the group, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so the parent's layout params are not applied.
            contentView = View.inflate(context, R.layout.item_label_child, null);
            viewHolder.mChildL = (LinearLayout) contentView.findViewById(R.id.out_ll);
            viewHolder.childText = (TextView) contentView.findViewById(R.id.name);
            viewHolder.childBox = (CheckBox) contentView.findViewById(R.id.select_img);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        viewHolder.childText.setText(mResultBeans.get(groupPosition).getSub_labels().get(childPosition).getName());

        // Each branch sets the checkbox, text color and background, so a recycled child view never
        // keeps the state of the row it last showed.
        if (mResultBeans.get(groupPosition).getSub_labels().get(childPosition).isSelect()) {
            viewHolder.childBox.setChecked(true);
            viewHolder.mChildL.setBackgroundResource(R.drawable.bg_left_green_line);
            viewHolder.childText.setTextColor(Color.parseColor("#488f41"));
        } else {
            viewHolder.childBox.setChecked(false);
            viewHolder.childText.setTextColor(Color.parseColor("#333333"));
            viewHolder.mChildL.setBackgroundResource(R.color.color_ececec);
        }
        return contentView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null sub_labels list gives 0; a list of three sub-labels gives 3.
        int num = 0;
        if (mResultBeans.get(groupPosition) != null) {
            if (mResultBeans.get(groupPosition).getSub_labels() != null) {
                num = mResultBeans.get(groupPosition).getSub_labels().size();
            }
        }
        return num;
    }

    @Override
    public LabelItemBean.ResultBean getGroup(int groupPosition) {
        return mResultBeans.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mResultBeans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            // Group rows use their own layout, and the holder fields for the group are filled only
            // here.
            contentView = View.inflate(context, R.layout.item_label_parent, null);
            viewHolder.mGroupL = (LinearLayout) contentView.findViewById(R.id.out_ll);
            viewHolder.groupText = (TextView) contentView.findViewById(R.id.name);
            viewHolder.groupBox = (CheckBox) contentView.findViewById(R.id.select_img);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        viewHolder.groupText.setText(mResultBeans.get(groupPosition).getName());

        // Only the leaf branch below reads this flag; a folder group ignores its own isSelect.
        boolean tagEdit = mResultBeans.get(groupPosition).isSelect();

        // A group with children acts as a folder: it has no checkbox and is highlighted only while
        // it is expanded. A group with an empty child list acts as a selectable leaf that shows
        // its own isSelect. A null child list counts as empty.
        if (getChildrenCount(groupPosition) > 0) {
            viewHolder.groupBox.setVisibility(View.GONE);
            // The highlight here follows the isExpanded argument from the list, not any bean
            // field.
            if (isExpanded) {
                viewHolder.mGroupL.setBackgroundResource(R.drawable.bg_left_green_line);
                viewHolder.groupText.setTextColor(Color.parseColor("#488f41"));
            } else {
                viewHolder.groupText.setTextColor(Color.parseColor("#333333"));
                viewHolder.mGroupL.setBackgroundResource(R.color.color_ececec);
            }
        } else {
            // Made visible again because a recycled view may have come from a folder group whose
            // checkbox was GONE.
            viewHolder.groupBox.setVisibility(View.VISIBLE);
            if (tagEdit) {
                viewHolder.groupBox.setChecked(true);
                viewHolder.mGroupL.setBackgroundResource(R.drawable.bg_left_green_line);
                viewHolder.groupText.setTextColor(Color.parseColor("#488f41"));
            } else {
                viewHolder.groupBox.setChecked(false);
                viewHolder.groupText.setTextColor(Color.parseColor("#333333"));
                viewHolder.mGroupL.setBackgroundResource(R.color.color_ececec);
            }
        }

        return contentView;
    }

    public void setDatas(List<LabelItemBean.ResultBean> list) {
        // Holds the caller's list and redraws; the selection flags are read from its beans on each
        // bind.
        mResultBeans = list;
        notifyDataSetChanged();
    }

    public List<LabelItemBean.ResultBean> getDatas() {
        return mResultBeans;
    }

    @Override
    public boolean hasStableIds() {
        // Reports stable ids even though the ids are positions, so an id stays the same only while
        // the list order does not change.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list delivers child click events for all rows.
        return true;
    }

    /**
     * Group views set only mGroupL, groupText and groupBox; child views set only mChildL,
     * childText and childBox. The other three fields stay null.
     */
    class ViewHolder {
        LinearLayout mGroupL;
        LinearLayout mChildL;
        TextView groupText;
        CheckBox groupBox;
        TextView childText;
        CheckBox childBox;
    }

}
