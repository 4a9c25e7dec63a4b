/*
 * User list row. After AutoUtils scaling, it looks up the avatar as a Fresco SimpleDraweeView,
 * plus the name, signature, follow and private-message labels. Every id starts with fans_ except
 * send_letter.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView mIcon;
    public TextView mName;
    public TextView mSign;
    public TextView mAttention;//是否关注
    public TextView mSendLetter;//是否发送私信

    public UserViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);

        mIcon = itemView.findViewById(R.id.fans_icon);
        mName = itemView.findViewById(R.id.fans_name);
        mSign = itemView.findViewById(R.id.fans_sign);
        mAttention = itemView.findViewById(R.id.fans_attention);
        mSendLetter = itemView.findViewById(R.id.send_letter);
    }
}
