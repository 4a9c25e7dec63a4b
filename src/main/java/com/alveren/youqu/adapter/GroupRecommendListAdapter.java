/*
 * Shows recommended groups as rows, each with a rounded cover image, a name and a description, and
 * reports row taps to itemListener by position. Rows are inflated from item_group_recommend, and
 * their views are found through the Holder's bindings.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.util.BitmapUtil;

public class GroupRecommendListAdapter extends BaseRecycleViewAdapter<Group, GroupRecommendListAdapter.Holder>{

    public GroupRecommendListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's own context. Passing false for attachToRoot leaves attaching
        // the view to RecyclerView.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_group_recommend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        Group bean = getItem(i);
        // The corner radius is 5dp in pixels, and the QR-code drawable shows until the cover has
        // loaded. The options are rebuilt on every bind.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(BitmapUtil.dp2px(mContext, 5)))
                .placeholder(R.drawable.ic_ttpyq_qrcode);
        // Loading through the application context ties the request to the application's lifecycle
        // rather than to a screen's.
        Glide.with(YouQuApplication.getContext())
                .load(bean.cover)
                .apply(options)
                .into(holder.mQrcode);
        holder.mName.setText(bean.name);
        holder.mDescription.setText(bean.description);
        // The tap handler is attached only if a listener exists at bind time. Rows bound before
        // setItemListener keep whatever handler they had.
        if (itemListener != null) {
            holder.mRoot.setOnClickListener((view) -> itemListener.onItemClick(i));
        }
    }

    /**
     * Holder is an inner, non-static class, so every instance keeps a reference to its adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        public View mRoot;
        @BindView(R.id.qrcode)
        public ImageView mQrcode;
        @BindView(R.id.name)
        public TextView mName;
        @BindView(R.id.description)
        public TextView mDescription;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
