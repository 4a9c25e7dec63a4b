/*
 * Shows author names as single-choice text rows with a selection icon. setDatas replaces the list
 * and redraws it. A tap records the tapped position in mIsSelect and passes the author's name to
 * the registered listener. It then redraws the whole list, so only that row shows the icon.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TextViewHolder;
import com.alveren.youqu.bean.AuthorBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AuthorBean.ResultEntity> mLists=new ArrayList<>();
    private IOnClickItemSelectListener mListener;
    /**
     * Selected position; -1 means no row matches, so no icon is shown until the first tap.
     */
    private int mIsSelect=-1;

    public void setDatas(List<AuthorBean.ResultEntity> lists){
        // Keeps the caller's list reference itself, so later changes to that list appear on the
        // next redraw.
        this.mLists=lists;
        notifyDataSetChanged();
    }
    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener){
        this.mListener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item,parent,false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextViewHolder viewHolder=(TextViewHolder)holder;
        final AuthorBean.ResultEntity bean=mLists.get(position);
        viewHolder.mTitleTx.setText(bean.getName());
        // Every bind sets the icon background in both branches, which clears a selection mark left
        // on a recycled holder.
        if(mIsSelect==position){
            viewHolder.mSelectImg.setBackgroundResource(R.drawable.zz_xuanzhe_icon);
        }else{
            viewHolder.mSelectImg.setBackgroundResource(R.color.white);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsSelect=position;
                if(mListener!=null){
                    // Only the name is passed; the second argument is always an empty string here.
                    mListener.onClickItemListener(bean.getName(),"");
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
