/*
 * Callback reporting a clicked item by two string ids, c_id and e_id, not by position.
 */
package com.alveren.youqu.listener;

public interface IOnClickItemSelectListener {
    public void onClickItemListener(String c_id,String e_id);
}
