/*
 * Shows saved search keywords, held as MySQLiteHelper.KetWord entries, in history_item rows. Each
 * row has two tap targets, a delete button and the row as a whole. Both only report the row's
 * position to the HistoryDeleteListener passed to the constructor. This adapter never changes its
 * own list; new contents arrive only through setDatas.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.util.MySQLiteHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private List<MySQLiteHelper.KetWord> mLists = new ArrayList<>();
    private HistoryDeleteListener mlDeleteListener;
    private final Context mContext;

    /**
     * The given list replaces the current one by reference and must not be null, since
     * getItemCount calls size() on it.
     */
    public void setDatas(List<MySQLiteHelper.KetWord> itemS) {
        mLists = itemS;
        notifyDataSetChanged();
    }

    public SearchHistoryAdapter(Context context, HistoryDeleteListener deleteListener) {
        super();
        this.mContext = context;
        this.mlDeleteListener = deleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final MySQLiteHelper.KetWord item = mLists.get(position);
        viewHolder.mTitleTx.setText(item.getKeyWord());
        // Delete taps go to deleteClick and taps elsewhere on the row go to onItemClick, using the
        // position captured at bind time.
        viewHolder.mDeleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlDeleteListener != null) {
                    mlDeleteListener.deleteClick(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlDeleteListener != null) {
                    mlDeleteListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTx;
        private RelativeLayout mDeleteLL;

        public ViewHolder(View itemView) {
            super(itemView);
            // AutoUtils adjusts the inflated view's sizes before the child views are looked up.
            AutoUtils.autoSize(itemView);
            mTitleTx = (TextView) itemView.findViewById(R.id.title_tx);
            mDeleteLL = (RelativeLayout) itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * Lets the host react to the two row actions by position; the adapter's list is left as it is.
     */
    public interface HistoryDeleteListener {

        void deleteClick(int position);

        void onItemClick(int position);
    }
}
