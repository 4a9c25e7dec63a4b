/*
 * Single-method callback carrying the position of a clicked item.
 */
package com.alveren.youqu.listener;

public interface ItemOnclickListener {
    public void itemOnclick(int position);
}
