/*
 * Shows merchandise items in a RecyclerView with at most one row marked selected. Each bind fills
 * a row from a MerchBean, formats the price, and shows or hides the promotion views. A tap on a
 * row stores its position in selected and redraws the whole list. Binding the selected row then
 * reports it through itemListener. Outside code can read or set selected, but setSelected does not
 * trigger a redraw by itself.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.MerchBean;

import java.text.DecimalFormat;

public class GroupMerchListAdapter extends BaseRecycleViewAdapter<MerchBean, GroupMerchListAdapter.ViewHolder> {

    /**
     * Position of the selected row. It starts at 0, so the first row counts as selected before any
     * tap.
     */
    private int selected = 0;

    /**
     * The pattern always gives two decimal places, so 5 becomes "5.00" and 19.9 becomes "19.90".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public GroupMerchListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_merch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchBean merch = getItem(position);
        if (merch.isPromotion) {
            holder.mPromotionMark.setVisibility(View.VISIBLE);
            holder.mPromotionInfo.setText(merch.promotionInfo);
            holder.mPromotionInfo.setVisibility(View.VISIBLE);
        } else {
            holder.mPromotionMark.setVisibility(View.GONE);
            // Clearing the text as well as hiding the view keeps a recycled holder from carrying
            // an earlier row's promotion text.
            holder.mPromotionInfo.setText("");
            holder.mPromotionInfo.setVisibility(View.GONE);
        }
        // The price is held in hundredths: 1999 / 100.0 = 19.99, which is shown as "19.99".
        holder.mPrice.setText(df.format(merch.price/100.0));
        holder.mCount.setText(String.valueOf(merch.count));
        holder.mUnit.setText(merch.unit);
        holder.mName.setText(merch.name);
        holder.mValidPeriod.setText(String.valueOf(merch.validPeriod));
        holder.mRoot.setOnClickListener((view) -> {
            selected = position;
            // Redraws every row, so the old row loses the selected state and the new one gains it.
            // That rebind is what fires itemListener for the new row.
            notifyDataSetChanged();
        });
        holder.mRoot.setSelected(position == selected);
        // This runs on every bind of the selected row, including each one caused by
        // notifyDataSetChanged, so the listener can hear the same position more than once.
        if (position == selected && itemListener != null) {
            itemListener.onItemClick(position);
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        View mRoot;
        @BindView(R.id.promotion_mark)
        View mPromotionMark;
        @BindView(R.id.promotion_info)
        TextView mPromotionInfo;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.unit)
        TextView mUnit;
        @BindView(R.id.valid_period)
        TextView mValidPeriod;

        ViewHolder(View view) {
            super(view);
            // The @BindView fields stay null until this call fills them from view.
            ButterKnife.bind(this, view);
        }
    }
}
