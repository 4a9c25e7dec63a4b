/*
 * Binds a list of title strings into item_article_title rows and marks one row as selected. The
 * row at selectedIdx gets the orange left-line background and every other row is transparent. A
 * row tap reports its position to the base adapter's itemListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class ArticleTitleListAdapter extends BaseRecycleViewAdapter<String, ArticleTitleListAdapter.Holder> {

    /**
     * Position drawn with the highlight. It starts at 0, so the first title is marked before any
     * tap.
     */
    private int selectedIdx = 0;

    public ArticleTitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public ArticleTitleListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.item_article_title, parent, false);
        return new Holder(itemView);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView mTitle;

        public Holder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }


    @Override
    public void onBindViewHolder(ArticleTitleListAdapter.Holder holder, int position) {
        String title = getItem(position);
        holder.mTitle.setText(title);
        // A recycled holder can carry the previous row's background, so both branches set it on
        // every bind.
        holder.itemView.setBackgroundResource(position == selectedIdx ? R.drawable.bg_left_orange_line : R.color.transparent);

        if (null != itemListener)
            holder.itemView.setOnClickListener(v -> {
                itemListener.onItemClick(position);
            });
    }

    public int getSelectedIdx() {
        return selectedIdx;
    }

    /**
     * Only stores the index; rows show the new highlight once the list is rebound.
     */
    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
    }
}
