/*
 * Lists topic search results from TopicBean.ResultEntity, one text_item row per topic name.
 * setDatas swaps the list by reference and refreshes it. A tap on either the title text or the
 * rest of the row sends the topic's name and id to the IOnClickItemSelectListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TextViewHolder;
import com.alveren.youqu.bean.TopicBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SearchThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TopicBean.ResultEntity> mLists = new ArrayList<>();
    private IOnClickItemSelectListener mListener;
    private final Context mContext;

    public SearchThemeAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    public void setDatas(List<TopicBean.ResultEntity> itemS) {
        mLists = itemS;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        final TopicBean.ResultEntity item = mLists.get(position);
        textViewHolder.mTitleTx.setText(item.getTopic_name());
        // Setting a click listener makes the title view clickable, so it receives taps on itself
        // and the row listener never sees them. Both listeners therefore send the same name and
        // id.
        textViewHolder.mTitleTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItemListener(item.getTopic_name(), item.getId());
                }
            }
        });
        textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItemListener(item.getTopic_name(), item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
