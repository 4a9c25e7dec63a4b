/*
 * Holds the views of a link post: the post's topic and title, the link cover image and the link
 * text. The constructor passes TYPE_URL to the base holder, and initSubView fills these four
 * fields.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

/**
 * Link post in the personal album: its own topic and title lines above the link's cover and title.
 */
public class PersonalUrlViewHolder extends PersonalPhotoViewHolder {
    public TextView mTopic;
    public TextView mTitle;
    public SimpleDraweeView urlImageIv;
    public TextView urlContentTv;

    public PersonalUrlViewHolder(View itemView) {
        super(itemView, TYPE_URL);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_personal_url);
        // ViewStub.inflate works once; a second call throws because the stub has already been
        // replaced in its parent. All four lookups below search this inflated root.
        View view = viewStub.inflate();
        mTopic = (TextView) view.findViewById(R.id.personal_url_topic);
        mTitle = (TextView) view.findViewById(R.id.personal_url_title);
        urlImageIv = (SimpleDraweeView) view.findViewById(R.id.personal_url_img);
        urlContentTv = (TextView) view.findViewById(R.id.personal_url_content);
    }
}
