/*
 * Shows OtherListEntity items as avatar-and-name rows. addData swaps in a new list and refreshes
 * the list. Binding sets the name text and loads the avatar URI into the SimpleDraweeView. A tap
 * on the whole row reports its position to the ItemOnclickListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.listener.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private List<HomeIndexBean.OtherListEntity> mList = new ArrayList<>();
    private ItemOnclickListener onclickListener;
    private final Context mContext;

    public void setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public RecommendAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Replaces the contents rather than appending, keeping the caller's list by reference. A null
     * argument leaves the current list untouched.
     */
    public void addData(List<HomeIndexBean.OtherListEntity> data) {
        if (data != null) {
            if (mList != null) {
                mList = data;
                notifyDataSetChanged();
            }
        }
    }

    public List<HomeIndexBean.OtherListEntity> getData() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_avatar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HomeIndexBean.OtherListEntity item = mList.get(position);
        // Null entries in the list are skipped without binding any views.
        if (item == null) {
            return;
        }
        holder.mName.setText(item.getName());
        // Any exception from loading the avatar is swallowed, so a bad image address does not
        // abort the bind and the name stays set.
        try {
            holder.mAvatar.setImageURI(item.getHeadimg());
        } catch (Exception e) {
        }
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; the position passed is the one from bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.itemOnclick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated view-binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_im)
        SimpleDraweeView mAvatar;
        @BindView(R.id.item_name)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
