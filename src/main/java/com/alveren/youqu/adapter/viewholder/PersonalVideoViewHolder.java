/*
 * Holds the cover image of a video post. The constructor passes TYPE_VIDEO to the base holder, and
 * initSubView inflates the video stub and keeps the image.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alveren.youqu.R;

/**
 * Video post in the personal album, shown by its cover.
 */
public class PersonalVideoViewHolder extends PersonalPhotoViewHolder {
    public ImageView videoImg;

    public PersonalVideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_personal_video);
        // The field stays null until this runs, so a bind before initSubView would fail.
        videoImg = (ImageView) viewStub.inflate().findViewById(R.id.personal_video_img);
    }
}
