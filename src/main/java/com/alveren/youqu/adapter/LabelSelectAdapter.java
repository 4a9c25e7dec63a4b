/*
 * Shows labels in a RecyclerView with one of two selection modes, chosen by the type passed to the
 * constructor. In type 1, multi-select, a row is checked when its label name appears in
 * mLabelDatasLists, and a tap toggles it, adds or removes the name and reports the change with the
 * label id. With any other type, single-select, a tap stores the position in mIsSelect, reports it
 * and redraws every row so that only that row is checked. Checked state is shown through
 * setSelected on the holder's image, and the name list handed to setDatas is changed in place.
 */
package com.alveren.youqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TextViewHolder;
import com.alveren.youqu.bean.LabelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LabelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private IOnClickItemSelectListener mListener;
    /**
     * -1 means no row is chosen in single-select mode.
     */
    private int mIsSelect = -1;
    private List<LabelBean.ResultEntity> mLists = new ArrayList<>();
    /**
     * Holds the selected label names, compared with label_name; in type 1 it is changed on taps
     * while a listener is set.
     */
    private ArrayList<String> mLabelDatasLists = new ArrayList<>();
    private ArrayList<String> mLabelIDList = new ArrayList<>();
    private final int mType;

    public LabelSelectAdapter(int type) {
        mType = type;
    }

    /**
     * Stores the caller's lists by reference, so additions and removals made here are visible to
     * the caller.
     */
    public void setDatas(List<LabelBean.ResultEntity> lists, ArrayList<String> labelDatasLists, ArrayList<String> labelID) {
        mLists = lists;
        mLabelDatasLists = labelDatasLists;
        mLabelIDList = labelID;
        notifyDataSetChanged();
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TextViewHolder holder = (TextViewHolder) viewHolder;
        final LabelBean.ResultEntity entity = mLists.get(position);
        final String value = entity.getLabel_name();
        holder.mTitleTx.setText(value);
        if (mType == 1) {
            // Reset first, because a recycled holder may still show the previous row's selection.
            holder.mSelectImg.setSelected(false);
            // Every bind of a matching row calls the listener with true and an empty id. A checked
            // row that scrolls back into view therefore reports again, once for each matching
            // entry in the list.
            for (String str : mLabelDatasLists) {
                if (str.equals(value)) {
                    holder.mSelectImg.setSelected(true);
                    if (mListener != null) {
                        mListener.onClickItemListener(true, str, "");
                    }
                }
            }
        } else {
            if (mIsSelect == position) {
                holder.mSelectImg.setSelected(true);
            } else {
                holder.mSelectImg.setSelected(false);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    // The toggle reads the image's current state, not the name list.
                    if (holder.mSelectImg.isSelected()) {
                        holder.mSelectImg.setSelected(false);
                        // The list is changed only when a listener is set. Without one, only the
                        // image toggles, and the next bind redraws the row from the unchanged
                        // list.
                        if (mListener != null) {
                            // The iterator's remove deletes every equal entry, duplicates
                            // included, without a ConcurrentModificationException.
                            Iterator<String> it = mLabelDatasLists.iterator();
                            while (it.hasNext()) {
                                String tempStr = it.next();
                                if (value.equals(tempStr)) {
                                    it.remove();
                                }
                            }
                            mListener.onClickItemListener(false, value, entity.getId());
                        }
                    } else {
                        holder.mSelectImg.setSelected(true);
                        if (mListener != null) {
                            mLabelDatasLists.add(value);
                            mListener.onClickItemListener(true, value, entity.getId());
                        }
                    }

                } else {
                    // notifyDataSetChanged rebinds all rows so that the previously chosen row
                    // loses its checked state.
                    mIsSelect = position;
                    if (mListener != null) {
                        mListener.onClickItemListener(true, value, entity.getId());
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Taps pass the entry id, while type 1 bind-time reports pass an empty id.
     */
    public interface IOnClickItemSelectListener {
        /**
         * 选中、未选中某一项
         */
        void onClickItemListener(boolean isSelect, String labelName, String labelID);
    }
}
