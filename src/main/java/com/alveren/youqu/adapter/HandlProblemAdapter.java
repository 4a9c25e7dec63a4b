/*
 * Shows a list of submitted questions, each row with its title, status, type name and time, and
 * opens ProblemDetailsActivity for the question that is tapped. setDatas replaces the whole list
 * and redraws it. The list starts empty, so getItemCount is 0 before the first call. Each holder
 * scales its item with AutoUtils and then looks up its four TextViews by id once.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ProblemDetailsActivity;
import com.alveren.youqu.bean.QuestionListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class HandlProblemAdapter extends RecyclerView.Adapter<HandlProblemAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Starts empty. setDatas stores the given list object itself, so later changes to that list
     * appear on the next redraw. Passing null makes getItemCount throw.
     */
    private List<QuestionListBean.ListEntity> mLists = new ArrayList<>();

    public HandlProblemAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<QuestionListBean.ListEntity> list){
        mLists = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.handl_problem_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      final QuestionListBean.ListEntity entity = mLists.get(position);
        holder.mTitleTx.setText(entity.getTitle());
        // Status 0 reads "待处理". Every other value, including unknown codes, reads "已处理".
        holder.mStateTx.setText(entity.getStatus()==0?"待处理":"已处理");
        holder.mTypeTx.setText(entity.getTname());
        holder.mDateTx.setText(entity.getAdd_time());
        // A new listener on each bind captures the entity for this position, so a recycled row
        // opens the right question.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProblemDetailsActivity.class);
                // The detail screen receives the question's id under key "id".
                intent.putExtra("id",entity.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private  TextView mTitleTx;
        private  TextView mStateTx;
        private  TextView mDateTx;
        private  TextView mTypeTx;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item is scaled before its child views are looked up.
            AutoUtils.autoSize(itemView);
            mTitleTx=itemView.findViewById(R.id.title_tx);
            mStateTx=itemView.findViewById(R.id.state_tx);
            mDateTx=itemView.findViewById(R.id.date_tx);
            mTypeTx=itemView.findViewById(R.id.type_tx);
        }
    }
}
