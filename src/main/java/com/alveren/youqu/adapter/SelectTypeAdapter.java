/*
 * Shows a string array as a single-choice text_item list. mIsSelect marks the chosen index, and
 * only that row shows the check icon; the others get a white background. A tap records the index,
 * sends the text to the listener with an empty second argument, and redraws all rows.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TextViewHolder;
import com.alveren.youqu.listener.IOnClickItemSelectListener;

public class SelectTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] mDatas;
    private IOnClickItemSelectListener mListener;
    /**
     * A value of -1 means no row is selected yet.
     */
    private int mIsSelect = -1;

    /**
     * Unlike the other setters here, this one does not call notifyDataSetChanged. An array set
     * after the list is already showing appears only after some later refresh.
     */
    public void setDatas(String[] list) {
        this.mDatas = list;
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        final String item = mDatas[position];
        textViewHolder.mTitleTx.setText(item);
        if (mIsSelect == position) {
            textViewHolder.mSelectImg.setBackgroundResource(R.drawable.zz_xuanzhe_icon);
        } else {
            textViewHolder.mSelectImg.setBackgroundResource(R.color.white);
        }
        textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the redraw so the check icon moves here and leaves
                // the previous row.
                mIsSelect = position;
                if (mListener != null) {
                    mListener.onClickItemListener(item, "");
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list, so nothing is bound before setDatas is called.
        return mDatas == null ? 0 : mDatas.length;
    }


}
