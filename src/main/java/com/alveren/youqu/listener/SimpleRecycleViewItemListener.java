/*
 * No-op RecycleViewItemListener, so subclasses override only the callbacks they need.
 */
package com.alveren.youqu.listener;

import android.view.View;

public class SimpleRecycleViewItemListener implements RecycleViewItemListener {

    @Override
    public void onItemClick(int position){
    }

    @Override
    public void onViewClick(int position, View view){

    }

    @Override
    public boolean onItemLongClick(int position){
        // False reports the long press as not consumed.
        return false;
    }
}
