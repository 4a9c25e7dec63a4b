/*
 * Fills a RecyclerView with exactly five rows of the text_item_two layout, each showing the fixed
 * text 问题; no data list is held, so position has no effect on the content.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

public class OtherQuestionsAdapter extends RecyclerView.Adapter<OtherQuestionsAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 布局文件
        View v = inflater.inflate(R.layout.text_item_two, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitleTv.setText("问题");
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;

        public ViewHolder(View view) {
            super(view);
            // Runs AutoLayout's autoSize on the whole row first, then looks up the title view,
            // which must exist in text_item_two or onBindViewHolder fails with a
            // NullPointerException.
            AutoUtils.autoSize(view);
            mTitleTv = view.findViewById(R.id.title_tx);
        }
    }
}
