/*
 * Looks up the grid and the six shortcut entry views of a row's button grid once, when the holder
 * is built, so binding code can set their handlers without searching the view tree again.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class ButtonsViewHolder extends RecyclerView.ViewHolder{

    public View    mFaLL;
    public View mGroup;
    public View mPoster;
    public View mNews;
    public View mArticle;
    public GridLayout mGridLayout;
    public View mMorningAndNight;

    public ButtonsViewHolder(View itemView) {
        super(itemView);
        // An id missing from the inflated layout leaves its field null, since findViewById returns
        // null rather than throwing.
        mGridLayout = (GridLayout) itemView.findViewById(R.id.grid_layout);
        mFaLL = itemView.findViewById(R.id.fa_ll);
        mMorningAndNight = itemView.findViewById(R.id.morning_ll);
        mArticle = itemView.findViewById(R.id.article_ll);
        mGroup= itemView.findViewById(R.id.group_ll);
        mPoster = itemView.findViewById(R.id.poster_ll);
        mNews = itemView.findViewById(R.id.news_ll);
    }

}
