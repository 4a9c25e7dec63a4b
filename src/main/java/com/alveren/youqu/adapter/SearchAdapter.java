/*
 * Lists search suggestions from SearchBean.ResultEntity, showing each entry's keywords in a
 * search_item row. setDatas swaps the list by reference and refreshes it. A tap reports the
 * displayed keyword text to the IOnClickItemSelectListener with an empty second argument.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.SearchItemViewHolder;
import com.alveren.youqu.bean.SearchBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchBean.ResultEntity> mLists = new ArrayList<>();
    private IOnClickItemSelectListener mListener;

    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    public void setDatas(List<SearchBean.ResultEntity> itemS) {
        mLists = itemS;
        notifyDataSetChanged();
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SearchItemViewHolder searchHolder = (SearchItemViewHolder) holder;
        final SearchBean.ResultEntity item = mLists.get(position);
        searchHolder.mTitleTx.setText(item.getKeywords());
        searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The keyword is taken from the text view and trimmed, so it matches what the
                    // user saw.
                    mListener.onClickItemListener(((SearchItemViewHolder) holder).mTitleTx.getText().toString().trim(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

}
