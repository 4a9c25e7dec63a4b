/*
 * Shows comments in a compact form where the name and the text share one TextView. Each row is
 * built from the truncated name, a colon separator and the content. The expression engine then
 * renders it with the name length, so the prefix can be treated apart from the content. A row tap
 * reports its position through the nested OnItemClickListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.util.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyAdapter extends RecyclerView.Adapter<CommentRecyAdapter.ViewHolder> {
    private List<DetailBean.ResultEntity.CommentsListEntity> mLists = new ArrayList<>();
    private final Context mContext;
    private CommentRecyAdapter.OnItemClickListener onItemClickListener;

    public CommentRecyAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<DetailBean.ResultEntity.CommentsListEntity> lists) {
        // No notify call is made here, so the caller has to refresh the adapter after swapping the
        // list.
        this.mLists = lists;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_recy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CommentRecyAdapter.ViewHolder viewHolder = holder;
        final DetailBean.ResultEntity.CommentsListEntity bean = mLists.get(position);

        String nameStr = bean.getComments_uid();
        // Names the util judges empty skip truncation but still get the separator appended.
        if (!StringUtil.getInstance().IsEmpty(nameStr)) {
            // Names over 8 characters are cut to 8 plus "...". A 10-character name becomes 11
            // characters; with the separator appended, the prefix length passed on is 12.
            if (nameStr.length() > 8) {
                nameStr = nameStr.substring(0, 8) + "...";
            }
        }
        nameStr = nameStr + "：";
        String content = bean.getComments_content() + " ";
        viewHolder.mContentTx.setText(ExpressionTransformEngine.transformExoression2(mContext, new
                SpannableStringBuilder(nameStr + content), nameStr.length(), 53, 1, 38));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNameTx;
        public TextView mContentTx;

        public ViewHolder(View itemView) {
            super(itemView);
            // Scales the inflated views with AutoUtils before the view lookups.
            AutoUtils.autoSize(itemView);
            mNameTx = (TextView) itemView.findViewById(R.id.name_tx);
            mContentTx = (TextView) itemView.findViewById(R.id.content_tx);

        }
    }

    public void setOnItemClickListener(CommentRecyAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callback for row taps; it receives the position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
