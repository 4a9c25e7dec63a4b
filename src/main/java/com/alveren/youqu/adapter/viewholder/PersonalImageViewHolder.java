package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.MultiImageViewTwo;

/**
 * Image post in the personal album, shown as a tile of up to four images.
 */
public class PersonalImageViewHolder extends PersonalPhotoViewHolder {
    public MultiImageViewTwo mMultiImageView;

    public PersonalImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_personal_image);
        mMultiImageView = (MultiImageViewTwo) viewStub.inflate().findViewById(R.id.personal_images);
    }
}
