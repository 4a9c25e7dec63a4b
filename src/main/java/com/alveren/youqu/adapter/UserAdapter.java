/*
 * Shows a list of users in a RecyclerView, one fans_item row per UserBean.ResultEntity. Callers
 * replace the list with setDatas or extend it with addDatas, and each call redraws every row. On
 * each row, tapping the icon opens the detail screen for that user's id, and tapping the follow
 * button hands the id to the listener set through setOnClickItemListener. The follow button is
 * styled from the entry's follow status and hidden when the entry's id equals the "uid" value
 * stored in shared preferences.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.UserViewHolder;
import com.alveren.youqu.bean.UserBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data arrives; after setDatas it is the
     * caller's own list object, and addDatas appends to that object.
     */
    private List<UserBean.ResultEntity> mLists = new ArrayList<>();
    private IOnClickItemSelectListener mListener;

    private final Context mContext;

    public UserAdapter(Context context) {
        super();
        this.mContext = context;
    }
    /**
     * Keeps the passed list itself rather than a copy; a null list would make getItemCount throw
     * on its size call.
     */
    public void setDatas(List<UserBean.ResultEntity> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the appended range.
     */
    public void addDatas(List<UserBean.ResultEntity> lists) {
        mLists.addAll(lists);
        notifyDataSetChanged();
    }


    public void setOnClickItemListener(IOnClickItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        UserViewHolder userHolder = (UserViewHolder) holder;
        UserBean.ResultEntity bean = mLists.get(position);
        userHolder.mIcon.setImageURI(bean.getHeadimg());
        userHolder.mName.setText(bean.getName());
        userHolder.mSign.setText("天天ID号："+bean.getUsername());
        userHolder.mSendLetter.setVisibility(View.GONE);
        Drawable drawable;
        // A gz_status of 0 selects the green "add follow" style with white text; any other value,
        // e.g. 1, selects the gray "mutual follow" style with text color #999999.
        if (bean.getGz_status() == 0) {
            drawable  = mContext.getResources().getDrawable(R.drawable.fslb_tianjiaguanzhu_icon);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            userHolder.mAttention.setBackgroundResource(R.drawable.green_btn_selector);
            userHolder.mAttention.setTextColor(Color.parseColor("#ffffff"));
            userHolder.mAttention.setText("添加关注");
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.fslb_huxiangguanzhufankui_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            userHolder.mAttention.setBackgroundResource(R.drawable.gray_btn_selector);
            userHolder.mAttention.setTextColor(Color.parseColor("#999999"));
            userHolder.mAttention.setText("相互关注");
        }
        userHolder.mAttention.setCompoundDrawables(drawable, null, null, null);

        // Hides the follow button on the current user's own row; getId must be non-null here or
        // equals throws.
        if (bean.getId().equals(SharePreferenceUtil.getString("uid"))) {
            userHolder.mAttention.setVisibility(View.GONE);
        } else {
            userHolder.mAttention.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled holder always acts on the entry now
        // shown.
        userHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getId(), false);
            }
        });
        userHolder.mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty string as the first argument and the entry id as the second;
                // taps do nothing while no listener is set.
                if (mListener != null) {
                   mListener.onClickItemListener("", bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
