/*
 * Holds the views of one ad row in a flow list. The icon, user name, image, subject, content and
 * link are looked up once from the item view, with no stub and no AutoUtils scaling, so callers
 * fill them when binding.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;

public class FlowAdViewHolder extends RecyclerView.ViewHolder {
    private final String TAG = FlowAdViewHolder.class.getSimpleName();

    public ImageView vIcon;
    public TextView vUserName;
    public TextView vSubject;
    public TextView vContent;
    public ImageView vImg;
    public TextView vLink;

    public FlowAdViewHolder(View itemView) {
        super(itemView);
        vIcon = itemView.findViewById(R.id.icon);
        vUserName = itemView.findViewById(R.id.user_name);
        vImg = itemView.findViewById(R.id.img);
        vSubject = itemView.findViewById(R.id.subject);
        vContent = itemView.findViewById(R.id.content);
        vLink = itemView.findViewById(R.id.link);

    }
}
