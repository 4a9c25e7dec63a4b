/*
 * Shows strings as single-choice checkable rows, formatted the same way as
 * ArticleListForPosterRecyclerViewAdapter. The choice is held as a position in selected and
 * applied on each bind rather than kept by the CheckBox. setSelected changes it and refreshes only
 * the old and new rows. A tap is logged and passed by position to the inherited item listener; it
 * does not change selected, only setSelected does.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.UrlUtils;

public class ArticleListRecyclerViewAdapter extends BaseRecycleViewAdapter<String, ArticleListRecyclerViewAdapter.ViewHolder> {

    /**
     * Position of the chosen row, or -1 for none.
     */
    private int selected = -1;

    public ArticleListRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String bean = getItem(position);

        holder.mArticle.setText(ExpressionTransformEngine.transformExoression(mContext
                , UrlUtils.formatUrlString(mContext, bean+" ")
                , 55
                , 1
                , 40));

        // Set from selected on each bind so a recycled row does not keep another row's check.
        holder.mArticle.setChecked(position == selected);


        holder.mArticle.setOnClickListener(view -> {
            LogUtil.d(TAG, "holder.mArticle click");

            if (itemListener != null) {
                LogUtil.d(TAG, "itemListener.onItemClick"+position);
                itemListener.onItemClick(position);
            }
        });
    }

    /**
     * Redraws just the rows involved: moving from 2 to 5 refreshes row 2, now unchecked, and row
     * 5, now checked; passing -1 clears the choice and refreshes only the old row.
     */
    public void setSelected(int selected) {
        int prevSelected = this.selected;
        this.selected = selected;
        if (prevSelected != -1) {
            this.notifyItemChanged(prevSelected);
        }
        if (selected != -1) {
            this.notifyItemChanged(selected);
        }
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    @Override
    public long getItemId(int position) {
        // Strings carry no id, so the position serves as the row id.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox mArticle;

        public ViewHolder(View view) {
            super(view);
            mArticle = (CheckBox) view.findViewById(R.id.article);
        }
    }
}
