/*
 * Lists the promotion orders of one Group. Each row shows the group's name, project name, start
 * and end time, an over marker, the visitor count, and a nested eight-column grid of visitor
 * icons. setGroup must run before rows are bound: it stores the group whose name every row uses
 * and passes its orderList to the base adapter. Each bind reads typed values from the order's
 * extendsInfo map by key and creates a fresh GroupVisitorListAdapter. Taps in that grid open
 * either the visitor list for the order or one user's detail screen.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.GroupVisitorListActivity;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.OrderBean;
import com.alveren.youqu.bean.User;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.GridSpaceItemDecoration;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPromoteHistoryListAdapter extends BaseRecycleViewAdapter<OrderBean, GroupPromoteHistoryListAdapter.ViewHolder> {

    /**
     * Supplies the title of every row and the order list. It is set only through setGroup.
     */
    private Group group;

    public GroupPromoteHistoryListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_promote_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean order = getItem(position);
        holder.mName.setText(group.name);
        // The extendsInfo values are cast to the type each key is expected to hold. A value of
        // another type throws ClassCastException during the bind, and a missing isOver throws when
        // it is unboxed.
        holder.mMerch.setText((String)order.extendsInfo.get("projectName"));
        holder.mStartTime.setText(TimeUtils.getDefaultFormat().format(TimeUtils.getDate((Long)order.extendsInfo.get("startTime"))));
        holder.mEndTime.setText(TimeUtils.getDefaultFormat().format(TimeUtils.getDate((Long)order.extendsInfo.get("endTime"))));
        holder.mIsOver.setVisibility(((Boolean)order.extendsInfo.get("isOver"))? View.VISIBLE : View.GONE);
        // Concatenation means a missing count shows as "null人" instead of throwing.
        holder.mVisitorCount.setText(order.extendsInfo.get("visitorCount") + "人");
        // A new inner adapter is created on each bind, so the click listener below captures this
        // row's order and adapter.
        GroupVisitorListAdapter mAdapter = new GroupVisitorListAdapter(mContext);
        holder.mList.setAdapter(mAdapter);
        // Eight icons per row. The same span count of 8 is passed to GridSpaceItemDecoration
        // below.
        holder.mList.setLayoutManager(new GridLayoutManager(mContext, 8, LinearLayoutManager.VERTICAL, false));
        // recycled holders already carry the spacing decoration
        if (holder.mList.getItemDecorationCount() == 0) {
            // Both horizontal and vertical spacing are 5dp converted to pixels.
            holder.mList.addItemDecoration(new GridSpaceItemDecoration(8, DensityUtil.dip2px(mContext, 5f), DensityUtil.dip2px(mContext, 5f)));
        }
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int pos) {
                User user = mAdapter.getItem(pos);
                // A User with id "0" is the "更多" entry appended below, not a real visitor.
                if ("0".equals(user.getId())) {
                    Intent intent = new Intent(mContext, GroupVisitorListActivity.class);
                    // The order id is passed under key "orderId" to say whose visitors to list.
                    intent.putExtra("orderId", order.id);
                    mContext.startActivity(intent);
                } else {
                    StartActivityUtil.startDetailedInfoActivity(mContext, user.getId(),
                            false);
                }
            }
        });
        List<User> visitors = (List<User>)order.extendsInfo.get("visitorList");
        if (visitors != null) {
            // copy so the "more" entry is not appended to the order's list on every bind
            List<User> userList = new ArrayList<>(visitors);
            // More than 23 visitors adds one "更多" cell after the listed users. For example, a
            // count of 30 adds the cell and a count of 23 does not. The count is unboxed here, so
            // a missing value throws.
            if ((Integer)order.extendsInfo.get("visitorCount") > 23) {
                userList.add(new User("0", "更多", null));
            }
            mAdapter.setDatas(userList);
        } else {
            // With no visitorList the grid is left empty.
            mAdapter.setDatas(Collections.emptyList());
        }
    }

    public void setGroup(Group group) {
        this.group = group;
        // Replacing the group replaces every row, because the rows come from its orderList.
        setDatas(group.orderList);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.merch)
        TextView mMerch;
        @BindView(R.id.start_time)
        TextView mStartTime;
        @BindView(R.id.end_time)
        TextView mEndTime;
        @BindView(R.id.is_over)
        TextView mIsOver;
        @BindView(R.id.visitor_count)
        TextView mVisitorCount;
        @BindView(R.id.list)
        RecyclerView mList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
