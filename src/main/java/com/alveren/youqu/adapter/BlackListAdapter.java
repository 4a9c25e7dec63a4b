/*
 * Lists members with an avatar, a name and a shield toggle label, using the base adapter's item
 * storage and itemListener. Only the toggle text is clickable. A tap hands the position and the
 * clicked view to itemListener.onViewClick, so the caller decides what happens to that member.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.MemberBean;

public class BlackListAdapter extends BaseRecycleViewAdapter<MemberBean.MemberEntity, BlackListAdapter.ViewHolder> {
    public BlackListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MemberBean.MemberEntity bean = getItem(position);
        holder.mIcon.setImageURI(bean.getHeadimg());
        holder.mName.setText(bean.getName());
        // A getMe_shield() value of 1 picks the first label; any other value picks the second.
        holder.mCancelScreen.setText(bean.getMe_shield() == 1 ? "解除屏蔽" : "屏蔽");
        holder.mCancelScreen.setOnClickListener(v -> {
            // The position is captured at bind time, so it is the row's index as of its last bind.
            if (itemListener != null) itemListener.onViewClick(position, v);
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mIcon;
        TextView mName;
        TextView mCancelScreen;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
            mCancelScreen = (TextView) itemView.findViewById(R.id.cancel_screen);
        }
    }
}
