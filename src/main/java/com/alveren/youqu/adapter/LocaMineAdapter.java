/*
 * Reports zero rows, so the ListView never calls getView for a row; getItem is always null and the
 * item id is the position.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 设置地区页定位头部下面的列表。页面没有给它地区数据，所以列表是空的，只显示头部。
 */
public class LocaMineAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
