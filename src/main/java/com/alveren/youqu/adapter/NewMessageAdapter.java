/*
 * Shows NewsBean.ResultEntity rows in a RecyclerView, with layout and click behaviour chosen by
 * the id string given at construction. Callers replace the list with setData or append to it with
 * addData, and each call refreshes the whole list. getItemViewType maps id to a view type,
 * onCreateViewHolder picks a layout from that type, and onBindViewHolder fills title, time and
 * content. When id is "1", rows can show an unread tip and open NoticeActivity on tap. Every tap
 * also reports the entry's id to an optional ItemOnclickListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.NoticeActivity;
import com.alveren.youqu.bean.NewsBean;
import com.alveren.youqu.listener.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.ViewHolder> {

    private List<NewsBean.ResultEntity> mList = new ArrayList<>();
    private final Context mContext;
    /**
     * Category string compared with "1", "2" and "3"; it decides the layout, whether the tip shows
     * and whether a tap opens NoticeActivity.
     */
    private String id;

    public NewMessageAdapter(Context context, String id) {
        mContext = context;
        this.id = id;
    }

    private ItemOnclickListener onclickListener;

    public void setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Keeps the given list itself, not a copy, so later addData calls append to the caller's list;
     * the list must not be null because getItemCount reads its size.
     */
    public void setData(List<NewsBean.ResultEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<NewsBean.ResultEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<NewsBean.ResultEntity> getData() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater;
        // getItemViewType returns only 0, 2 or 3, so type 2 selects messagecat2_lv_item and every
        // other type reaches messagecat_lv_item.
        if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            // 布局文件
            v = inflater.inflate(R.layout.messagecat_lv_item, parent, false);
        } else if (viewType == 2) {
            inflater = LayoutInflater.from(parent.getContext());
            // 布局文件
            v = inflater.inflate(R.layout.messagecat2_lv_item, parent, false);
        }else{
            inflater = LayoutInflater.from(parent.getContext());
            // 布局文件
            v = inflater.inflate(R.layout.messagecat_lv_item, parent, false);
        }
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NewsBean.ResultEntity entity = mList.get(position);
        holder.title.setText(entity.getTitle());
        holder.time.setText(entity.getAdd_time());
        holder.content.setText(entity.getContent());
        // Visibility is set in both branches because holders are reused; the tip shows only when
        // getIs_read() returns 1 and id is "1".
        if (entity.getIs_read() == 1 && "1".equals(id)) {
            holder.tip.setVisibility(View.VISIBLE);
        } else {
            holder.tip.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(id)){
                    Intent intent = new Intent(mContext, NoticeActivity.class);
                    intent.putExtra("Content", entity);
                    mContext.startActivity(intent);
                }
                if (onclickListener != null) {
                    onclickListener.itemOnclick(entity.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: id "2" gives type 2 and the messagecat2 layout, "3" gives 3, and "1" gives 0. A
        // null id becomes "null", matches no case and gives 0, so the switch never sees null.
        String id = String.valueOf(this.id);
        int type = 0;
        switch (id) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
        }
        return type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.messagecat1_item_title)
        TextView title;
        @BindView(R.id.messagecat1_item_time)
        TextView time;
        @BindView(R.id.messagecat1_item_content)
        TextView content;
        @BindView(R.id.msg_unread_tip)
        TextView tip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
