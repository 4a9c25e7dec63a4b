/*
 * Feeds an ExpandableListView with a two-level category tree: top-level categories as groups, each
 * one's childrenList as its children. Group and child rows use separate layouts and view holders
 * but share the same highlighting rule, which compares a category's id with selectedId. Data is
 * replaced through setData and the highlight through setSelectedId, which also asks the list to
 * redraw.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.GroupCategory;

import java.util.Collections;
import java.util.List;

public class GroupCategoryExpandableListAdapter extends BaseExpandableListAdapter{

    private final String TAG = "GroupCategoryExpandableListAdapter";

    private Context mContext;

    /**
     * Starts as an empty list so the counts are zero before setData is called.
     */
    private List<GroupCategory> categoryList = Collections.emptyList();

    /**
     * With -1 no row is highlighted unless a category's id is -1.
     */
    private int selectedId = -1;

    public GroupCategoryExpandableListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose childrenList is null reports zero children, so the list never asks
        // getChild for one.
        return getGroup(groupPosition).childrenList != null?getGroup(groupPosition).childrenList.size():0;
    }

    @Override
    public GroupCategory getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public GroupCategory getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).childrenList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition,childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come straight from category ids, so the list can keep expansion and selection by id
        // across data changes.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row view gets a holder stored as its tag; a recycled one reuses that tag, so the
        // text view is looked up once per view.
        if (convertView == null){
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_category_parent,null);
            holder.mRoot = convertView;
            holder.mName = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        final GroupCategory group = getGroup(groupPosition);
        holder.mName.setText(group.name);
        // Both colour branches always run because a recycled view may still carry the highlight of
        // another category.
        if (group.id == selectedId) {
            holder.mName.setBackgroundResource(R.drawable.bg_left_green_line);
            holder.mName.setTextColor(Color.parseColor("#488f41"));
        }else{
            holder.mName.setBackgroundColor(Color.parseColor("#f1f2f3"));
            holder.mName.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null){
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_category_child,null);
            holder.mRoot = convertView;
            holder.mName = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        final GroupCategory child = getChild(groupPosition, childPosition);
        holder.mName.setText(child.name);
        // Children use the same id comparison as groups, so a selected child is highlighted even
        // while its parent row is not.
        if (child.id == selectedId) {
            holder.mName.setBackgroundResource(R.drawable.bg_left_green_line);
            holder.mName.setTextColor(Color.parseColor("#488f41"));
        }else{
            holder.mName.setBackgroundColor(Color.parseColor("#f1f2f3"));
            holder.mName.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Redraw is requested here so the new highlight shows at once.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested; the new list shows once the list next redraws, for example after
     * setSelectedId.
     */
    public void setData(List<GroupCategory> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Cached views of one row, stored as the row view's tag.
     */
    public class GroupViewHolder{
        TextView mName;
        View mRoot;
    }

    public class ChildViewHolder{
        TextView mName;
        View mRoot;
    }
}
