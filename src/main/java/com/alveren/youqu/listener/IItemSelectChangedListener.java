/*
 * Callbacks for a list of items keyed by th_id and position, covering selection and select-all
 * changes, editing an entity, label choice and attachment, approval outcomes, and per-position
 * display, recommend and hot flags.
 */
package com.alveren.youqu.listener;

import com.alveren.youqu.bean.DetailBean;

public interface IItemSelectChangedListener {
    void addSelect(String th_id, int position);
    void deleteSelect(String th_id, int position);
    void onEdit(DetailBean.ResultEntity context);
    void isAllSelect(boolean isAllSelect);
    void onSelectLabel(int pos);
    void isSelectLabel(int pos, int id, String name, String color);
    /**
     * add tells whether the label of labelColor is attached to or removed from the item at
     * threadPos.
     */
    void onAddOrRemoveLabel(boolean add, int threadPos, String labelColor);
    void onUserNoApproval(int pos);//用户审核
    void onApproval(int pos);//审核通过
    void onNoApproval(int pos); //审核没有通过
    void isDisplay(int pos, int display);//屏蔽
    void isRecommend(int pos, int recommend);
    void isHot(int pos, int hot);
    void onSelectTopic(int pos);

}
