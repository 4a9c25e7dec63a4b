/*
 * Fills a list-type widget with hot search words, one text row per entry, and passes the tapped
 * word to an IOnClickItemSelectListener. Rows are reused through the convertView tag: a new row
 * gets a ContentHolder stored as its tag, and a recycled row reads that holder back. setDatas
 * replaces the list and redraws.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.HotSearchBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTextAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty. setDatas stores the given list itself, so a null list makes getCount throw.
     */
    private List<HotSearchBean.ResultEntity> mLists = new ArrayList<>();
    /**
     * Null until setOnClickItemSelectListener is called. Until then, taps on a word do nothing.
     */
    private IOnClickItemSelectListener mListener;
    public HotTextAdapter(Context context) {
        mContext = context;
    }
    public void setDatas(List<HotSearchBean.ResultEntity> list){
        mLists = list;
        notifyDataSetChanged();
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener){
        mListener = listener;
    }
    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContentHolder holder;
        if(convertView == null){
            // Inflated with a null parent, so the layout parameters declared on the XML root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_three_item,null);
            holder =new ContentHolder(convertView);
            // The holder is stored as the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ContentHolder) convertView.getTag();

        }
      final HotSearchBean.ResultEntity entity = mLists.get(position);
        holder.mTitleTx.setText(entity.getHot_name());
        // The listener is replaced each time the row is shown, so it always belongs to the text
        // currently displayed.
        holder.mTitleTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // The word is read back from the TextView and trimmed, and the second argument
                    // is always an empty string.
                    mListener.onClickItemListener(holder.mTitleTx.getText().toString().trim(),"");
                }
            }
        });

        return convertView;
    }

    /**
     * One ContentHolder belongs to each inflated row and lives in that row's tag.
     */
    class ContentHolder {

        private  TextView mTitleTx;

        ContentHolder(View itemView) {
            AutoUtils.autoSize(itemView);
            mTitleTx=itemView.findViewById(R.id.title_tx);
        }
    }
}
