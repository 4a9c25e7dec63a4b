/*
 * Lists sub-labels in a RecyclerView with single selection kept in each bean's select flag. A tap
 * on a row clears the flag on every bean, sets it on the tapped bean, and reports the position
 * through ItemOnclickListener. Selected rows are drawn in the highlight color and the others in
 * dark gray. A click does not call notifyDataSetChanged itself, so the new colors appear only
 * after the adapter is refreshed.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.listener.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：LabelAdapter
 * 说明：标签内容适配器
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    private final Context mContext;
    private List<LabelItemBean.ResultBean.SubLabelsBean> mList = new ArrayList<>();

    private ItemOnclickListener onclickListener;

    public LabelAdapter(Context context) {
        mContext = context;
    }

    public void setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public void addData(List<LabelItemBean.ResultBean.SubLabelsBean> list) {
        // A null list is ignored and the current data is kept.
        if (list == null || mList == null) {
            return;
        }
        // Replaces the current list with the caller's list rather than appending; later clicks
        // change the select flags on that list's beans.
        mList = list;
        notifyDataSetChanged();
    }

    public List<LabelItemBean.ResultBean.SubLabelsBean> getData() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.label_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LabelItemBean.ResultBean.SubLabelsBean bean = mList.get(position);
        // Both branches set a color, so a recycled row never keeps the previous row's highlight.
        if (bean.isSelect()) {
            holder.mLabelTv.setTextColor(0xFFEF983E);
        } else {
            holder.mLabelTv.setTextColor(0xFF333333);
        }
        holder.mLabelTv.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, and the selection flags stay as they
                // were.
                if (onclickListener != null) {
                    // For example, with three beans where index 0 is selected, tapping index 2
                    // leaves only index 2 selected.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    mList.get(position).setSelect(true);
                    onclickListener.itemOnclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mLabelTv is filled by the generated LabelAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv)
        TextView mLabelTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
