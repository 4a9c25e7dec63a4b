/*
 * Binds a list of date style entries into rows, each showing the style text as a checkbox, a
 * corner badge and a set-default control. The adapter keeps one selected position: setSelected
 * refreshes only the old and new rows, and onBindViewHolder checks the row whose position matches.
 * The current default id is read from shared preferences on every bind, so the row with that id
 * hides its set-default control and shows the default badge. Taps go to the inherited
 * itemListener: the style fires onItemClick and the set-default view fires onViewClick.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.DateStyleBean;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.UrlUtils;

public class DateStyleListRecyclerViewAdapter extends BaseRecycleViewAdapter<DateStyleBean, DateStyleListRecyclerViewAdapter.ViewHolder> {

    /**
     * A value of -1 means no row is selected, and both setSelected and onBindViewHolder treat it
     * that way.
     */
    private int selected = -1;

    public DateStyleListRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_date_style, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This is read on each bind, so rows only pick up a changed default id after they are
        // rebound; -1 stands for no stored id here.
        int defaultDataStyleId = SharePreferenceUtil.getInt("defaultDateStyleId", -1);
        DateStyleBean dateStyleBean = getItem(position);

        // A space is appended before the text is formatted as a URL string and turned into
        // expressions.
        holder.mStyle.setText(ExpressionTransformEngine.transformExoression(mContext, UrlUtils.formatUrlString(mContext, dateStyleBean.style + " "), 55, 1, 40));
        holder.mStyle.setChecked(position == selected);
        holder.mSetDefault.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onViewClick(position, v);
            }
        });
        // INVISIBLE rather than GONE keeps the control's space in the row whether or not it shows.
        holder.mSetDefault.setVisibility(dateStyleBean.id == defaultDataStyleId ? View.INVISIBLE : View.VISIBLE);
        // When a style is both the default and VIP, the default badge wins.
        if (defaultDataStyleId == dateStyleBean.id) {
            holder.mConnerMark.setImageResource(R.drawable.ic_date_style_default);
            holder.mConnerMark.setVisibility(View.VISIBLE);
        } else if (dateStyleBean.isVip == 1) {
            holder.mConnerMark.setImageResource(R.drawable.ic_date_stype_vip);
            holder.mConnerMark.setVisibility(View.VISIBLE);
        } else {
            holder.mConnerMark.setVisibility(View.GONE);
        }
        holder.mStyle.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
    }

    public void setSelected(int selected) {
        int tempSelected = this.selected;
        this.selected = selected;
        // Example: moving the selection from 2 to 5 rebinds rows 2 and 5, and setSelected(-1)
        // rebinds only the old row.
        if (tempSelected != -1) {
            notifyItemChanged(tempSelected);
        }
        if (selected != -1) {
            notifyItemChanged(selected);
        }
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox mStyle;
        public final ImageView mConnerMark;
        public final View mSetDefault;

        public ViewHolder(View view) {
            super(view);
            mStyle = (CheckBox) view.findViewById(R.id.style);
            mConnerMark = (ImageView) view.findViewById(R.id.conner_mark);
            mSetDefault = view.findViewById(R.id.set_default);
        }

    }
}
