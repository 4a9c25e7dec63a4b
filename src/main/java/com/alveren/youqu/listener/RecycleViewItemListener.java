/*
 * Item callbacks for a list: a click, a click on a child view, and a long press whose boolean
 * result reports whether it was handled.
 */
package com.alveren.youqu.listener;

import android.view.View;

public interface RecycleViewItemListener {
    public void onItemClick(int position);
    public void onViewClick(int position, View view);
    public boolean onItemLongClick(int position);
}
