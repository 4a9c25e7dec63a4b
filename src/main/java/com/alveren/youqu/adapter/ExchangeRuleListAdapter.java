/*
 * Lists exchange rules, each row showing a title, a count and a point price, with an exchange
 * button. Every button routes to the one listener given to the constructor. The rule is attached
 * to the button as its tag, so that listener reads it back from the clicked view to know which
 * rule was picked. Rows come from getItem in the base adapter.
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
import com.alveren.youqu.bean.ExchangeRule;

public class ExchangeRuleListAdapter extends BaseRecycleViewAdapter<ExchangeRule, ExchangeRuleListAdapter.ViewHolder> {

    private View.OnClickListener onExchangeClickListener;

    public ExchangeRuleListAdapter(Context context, View.OnClickListener onExchangeClickListener) {
        super(context);
        this.onExchangeClickListener = onExchangeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_rule, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExchangeRule exchangeRule = getItem(position);
        // Counts below 10 get two leading spaces so single digits line up with two-digit ones: 5
        // shows as "  5", 12 as "12".
        holder.mCount.setText((exchangeRule.count<10?"  ":"")+exchangeRule.count);
        holder.mTitle.setText(exchangeRule.title);
        holder.mPoint.setText(exchangeRule.point + "积分");
        // The tag is set again on every bind, so a recycled row never reports the rule it showed
        // before.
        holder.mExchange.setTag(exchangeRule);
        holder.mExchange.setOnClickListener(onExchangeClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.point)
        TextView mPoint;
        @BindView(R.id.exchange)
        View mExchange;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
