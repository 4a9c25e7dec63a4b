/*
 * Shows a list of strings, each passed through UrlUtils.formatUrlString and then
 * ExpressionTransformEngine to build the styled text set on its row. Taps on a row's text go by
 * position to the item listener inherited from BaseRecycleViewAdapter.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.util.UrlUtils;

public class ArticleListForPosterRecyclerViewAdapter extends BaseRecycleViewAdapter<String, ArticleListForPosterRecyclerViewAdapter.ViewHolder> {


    public ArticleListForPosterRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_for_poster, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String bean = getItem(position);

        // A space is appended before formatting, and the same call with the same arguments is used
        // in ArticleListRecyclerViewAdapter, so both lists render text alike.
        holder.mArticle.setText(ExpressionTransformEngine.transformExoression(mContext
                , UrlUtils.formatUrlString(mContext, bean+" ")
                , 55
                , 1
                , 40));


        // The listener is attached only if itemListener is already set when the row is bound.
        if (itemListener != null) {
            holder.mArticle.setOnClickListener(view -> itemListener.onItemClick(position));
        }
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
        public final TextView mArticle;

        public ViewHolder(View view) {
            super(view);
            mArticle = (TextView) view.findViewById(R.id.article);
        }
    }
}
