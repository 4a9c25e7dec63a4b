/*
 * Lists purchasable items, each showing a count, its unit and name, a price and a pay button. The
 * item is attached to the button as its tag, so the single order listener passed to the
 * constructor can tell which item was tapped. The button label depends on a VIP flag read from
 * shared preferences.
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
import com.alveren.youqu.bean.MerchBean;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.text.DecimalFormat;

public class MerchListAdapter extends BaseRecycleViewAdapter<MerchBean, MerchListAdapter.ViewHolder> {

    private View.OnClickListener onOrderClickListener;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The flag is read once when the adapter is created, so a later change to it shows only in a
     * new adapter.
     */
    private boolean isVip = SharePreferenceUtil.getBoolean("isVip", false);

    public MerchListAdapter(Context context,View.OnClickListener onOrderClickListener) {
        super(context);
        this.onOrderClickListener = onOrderClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MerchBean bean = getItem(i);
        holder.mCount.setText(String.valueOf(bean.count));
        holder.mTitle.setText(bean.unit + bean.name);
        // The price is divided by 100 and shown with two decimals, so a price of 1990 is displayed
        // as 19.90.
        holder.mPrice.setText(df.format(bean.price / 100d));
        // The label reads "续费" when the VIP flag is true and "开通" when it is false.
        holder.mPay.setText(isVip ? "续费" : "开通");
        // The tag must be set before the shared listener runs, since it is the listener's only
        // link to the tapped item.
        holder.mPay.setTag(bean);
        holder.mPay.setOnClickListener(onOrderClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.pay)
        TextView mPay;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
