/*
 * Two callbacks: one passes a clicked View, the other an item's position, ids and image URL.
 */
package com.alveren.youqu.listener;

import android.view.View;

public interface IOnItemClickViewListener {
    public void getItemViewListener(View view);
    public void getItemContentId(int position, String e_id, String uid, String img_url);

}
