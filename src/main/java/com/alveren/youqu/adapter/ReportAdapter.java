/*
 * Presents a fixed list of eight report reasons as a single-choice list. mIsSelect holds the
 * chosen index. A tap stores that index, sends the row's text to the listener with an empty second
 * argument, and redraws every row. After the redraw, only the chosen row shows the selected icon.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TextViewHolderTwo;
import com.alveren.youqu.listener.IOnClickItemSelectListener;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private IOnClickItemSelectListener mListener;
    /**
     * A value of -1 means nothing is chosen yet, so every row starts with the unselected icon.
     */
    private int mIsSelect = -1;
    /**
     * The array order fixes each reason's position, and its length is the row count.
     */
    private String[] mLists = {"抄袭", "煽情骗赞", "色情", "政治", "恶意攻击他人", "地域歧视", "垃圾广告", "其他原因..."};

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_two_item, parent, false);

        return new TextViewHolderTwo(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextViewHolderTwo textHolder = (TextViewHolderTwo) holder;
        textHolder.mTitleTx.setText(mLists[position]);
        if (mIsSelect == position) {
            textHolder.mSelectImg.setBackgroundResource(R.drawable.jb_xuanzhong_icon);
        } else {
            textHolder.mSelectImg.setBackgroundResource(R.drawable.jb_weixuanzhong_icon);
        }
        textHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before notifyDataSetChanged so the rebind moves the selected
                // icon here and resets the previously chosen row.
                mIsSelect = position;
                if (mListener != null) {
                    // The reason is read back from the row's text view and trimmed, not taken from
                    // the array.
                    mListener.onClickItemListener(((TextViewHolderTwo) holder).mTitleTx.getText().toString().trim(), "");
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLists.length;
    }
}
