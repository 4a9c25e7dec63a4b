/*
 * Presents a pick list of locations: a fixed first row, an optional city row, then the points of
 * interest from a map search. setDatas replaces both the list and the city, and addDatas appends
 * more results; both refresh every row. A tapped row becomes the single selected row, marked with
 * a check image, and its displayed name goes to the registered listener, with an empty string for
 * the first row.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.alveren.youqu.R;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Row 0 is "do not show location". When a city is set, row 1 is the city. POI rows follow, so a
 * POI's index is position minus 2, or minus 1 when no city is set.
 */
public class LocationSelectAdapter extends RecyclerView.Adapter<LocationSelectAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The list starts empty, so there are one or two rows before any data arrives. setDatas keeps
     * the caller's list object itself, and addDatas appends into that same object.
     */
    private ArrayList<PoiItem> mLists = new ArrayList<>();
    private IOnClickItemSelectListener mListener;
    /**
     * Adapter position of the selected row. It starts at 0, the first fixed row.
     */
    private int mIsSelect = 0;
    private String mCity;

    public LocationSelectAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<PoiItem> lists,String city){
        this.mLists = lists;
        this.mCity = city;
        notifyDataSetChanged();
    }

    public void addDatas(ArrayList<PoiItem> lists){
        this.mLists.addAll(lists);
        notifyDataSetChanged();
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener itemSelectListener){
        this.mListener = itemSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With more than one row the progress area is hidden. With only the first row it is left
        // as inflated, and nothing here shows it again on a recycled holder.
        if (getItemCount() > 1){
            holder.mProgressLayout.setVisibility(View.GONE);
        }
        // The colour is reset on every bind because case 0 recolours the name and holders are
        // reused.
        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.black_text));
        // Without a city, positions above 0 are shifted up by one so that the city case is
        // skipped. For example, with no city, position 1 maps to the default case and shows
        // mLists[0]. With a city, position 1 is the city row and position 2 shows mLists[0].
        switch (mCity == null && position > 0 ? position + 1 : position){
            case 0:
                holder.mNameTv.setText("不显示位置");
                holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_text02));
                holder.mAddressTv.setVisibility(View.GONE);
                break;
            case 1:
                holder.mNameTv.setText(mCity);
                holder.mAddressTv.setVisibility(View.GONE);
                break;
            default:
                // With no city, POI rows start at position 1.
                PoiItem item = mLists.get(position - (mCity == null ? 1 : 2));
                holder.mNameTv.setText(item.getTitle());
                holder.mAddressTv.setText(item.getSnippet());
                holder.mAddressTv.setVisibility(View.VISIBLE);
                break;
        }
        // Only the row at mIsSelect gets the check image, and every other row is reset to white.
        if (mIsSelect == position){
            holder.mSelectImg.setBackgroundResource(R.drawable.zz_xuanzhe_icon);
        }else {
            holder.mSelectImg.setBackgroundResource(R.color.white);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. Rebinding all rows clears the mark from
                // the previously selected row.
                mIsSelect = position;
                if (mListener != null)
                    mListener.onClickItemListener(position == 0 ? "" : holder.mNameTv.getText().toString().trim(),"");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 10 POIs give 11 rows without a city and 12 rows with one.
        return mCity == null ? mLists.size() + 1 : mLists.size() + 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTv,mAddressTv;
        private LinearLayout mProgressLayout;
        private ImageView mSelectImg;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.address_tv);
            mProgressLayout = (LinearLayout) itemView.findViewById(R.id.progress_layout);
            mSelectImg = (ImageView) itemView.findViewById(R.id.select_img);

        }
    }
}
