/*
 * Callback reporting which list position was clicked, by index only.
 */
package com.alveren.youqu.listener;

public interface IOnClickItemCommentListener {
    public void onClickItemListener(int position);
}
