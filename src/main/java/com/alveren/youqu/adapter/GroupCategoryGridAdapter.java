/*
 * Lays out categories as a grid of cells, each showing the category name and its icon. The icon
 * URL is built from the icon path and the category's modify time, then loaded by Glide with a
 * placeholder. Tapping either the icon or the name reports the cell position to the adapter's
 * itemListener; no other click is handled.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.util.UrlUtils;

public class GroupCategoryGridAdapter extends BaseRecycleViewAdapter<GroupCategory,GroupCategoryGridAdapter.Holder> {

    public GroupCategoryGridAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell root's layout parameters are not resolved against
        // the grid at this point.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_category_with_icon,null);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupCategory item = getItem(position);
        holder.mName.setText(item.name);
        // The modify time is passed with the icon path to UrlUtils.getFullUrl, which builds the
        // URL Glide loads.
        Glide.with(YouQuApplication.getContext()).load(UrlUtils.getFullUrl(item.icon,item.modifyTime))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(holder.mIcon);

        // Icon and name report the same click, so the whole visible cell behaves as a single
        // target.
        if (itemListener != null) {
            holder.mName.setOnClickListener((v) -> itemListener.onItemClick(position));
            holder.mIcon.setOnClickListener((v) -> itemListener.onItemClick(position));
        }
    }


    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        public ImageView mIcon;

        @BindView(R.id.name)
        public TextView mName;

        /**
         * Views are bound as soon as the holder is created, before any bind call reads them.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
