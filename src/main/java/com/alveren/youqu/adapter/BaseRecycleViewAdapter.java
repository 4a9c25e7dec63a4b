/*
 * Holds a generic item list and calls notifyDataSetChanged after every change, so each add,
 * insert, remove or clear rebinds all rows. Subclasses read items through getItem and size the
 * list through getItemCount. getUserId, isLogin and isAdmin read the stored login state for use in
 * row actions.
 */
package com.alveren.youqu.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.listener.RecycleViewItemListener;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表和条目监听，子类只管建和绑定ViewHolder。
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Never null: setDatas swaps a null argument for an empty list, so getItemCount and the
     * mutators can use it directly.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected RecycleViewItemListener itemListener;

    public BaseRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public void setItemListener(RecycleViewItemListener listener) {
        itemListener = listener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 换成新的数据并刷新。传入的列表直接持有，不复制。
     */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged runs even when datas is null, which causes a rebind with no change.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * 把一条数据插到position处
     */
    public void setData(T data, int position) {
        // position must lie between 0 and size inclusive; size appends, and anything outside that
        // range throws IndexOutOfBoundsException.
        mDatas.add(position, data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // This is List.remove(int), so it removes by index even when T is Integer.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Because setDatas keeps the caller's list, this also empties that caller-owned list.
        mDatas.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected String getUserId() {
        // Returns "" when no uid is stored, which isLogin treats as logged out.
        return SharePreferenceUtil.getString("uid", "");
    }

    /**
     * 未登录时打开登录页并返回false
     */
    protected boolean isLogin() {
        if (StringUtils.isBlank(getUserId())) {
            StartActivityUtil.start(mContext, LoginActivity.class, false);
            return false;
        }
        return true;
    }

    protected boolean isAdmin() {
        // Only a stored admin_type of exactly 1 counts as admin.
        return SharePreferenceUtil.getInt("admin_type") == 1;
    }
}
