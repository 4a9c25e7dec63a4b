/*
 * Shows labelled images in a RecyclerView, one user_avatar_item row per LabelItemBean.ResultBean,
 * with the label from the bean's name and the image loaded by Glide from whatever the bean's getId
 * returns. The list only grows, through addData, and getData returns the backing list itself, so
 * outside changes appear after the next refresh. View lookups are done by ButterKnife when each
 * holder is built.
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
import com.alveren.youqu.R;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.listener.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarAdapter extends RecyclerView.Adapter<UserAvatarAdapter.ViewHolder> {
    private List<LabelItemBean.ResultBean> mList = new ArrayList<>();
    private ItemOnclickListener onclickListener;

    private final Context mContext;

    public UserAvatarAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public void addData(List<LabelItemBean.ResultBean> datas) {
        // A null argument leaves both the list and the display untouched.
        if (datas != null && mList != null) {
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<LabelItemBean.ResultBean> getData() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_avatar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mList directly, so rows follow insertion order.
        LabelItemBean.ResultBean data = mList.get(position);
        holder.mLabelTv.setText(data.getName());
        Glide.with(mContext).load(data.getId()).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The annotated fields must stay non-private because the generated ViewHolder_ViewBinding
     * class assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv) TextView mLabelTv;
        @BindView(R.id.item_im) ImageView mImageView;

        ViewHolder(View view) {
            super(view);
            // Runs the binding once per holder, so onBindViewHolder can use the fields without
            // further lookups.
            ButterKnife.bind(this, view);
        }
    }
}
