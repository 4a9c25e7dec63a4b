/*
 * Holds the camera button for the publish tile. The constructor passes TYPE_CAMERA to the base
 * holder, and initSubView turns the stub into the camera layout and keeps the button from it.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alveren.youqu.R;

/**
 * The publish tile at the head of one's own album.
 */
public class PersonalCameraViewHolder extends PersonalPhotoViewHolder {
    public ImageView mCameraBtn;

    public PersonalCameraViewHolder(View itemView) {
        super(itemView, TYPE_CAMERA);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_personal_camera);
        // A ViewStub can inflate only once, so this must run once per holder; a null stub throws
        // here.
        mCameraBtn = (ImageView) viewStub.inflate().findViewById(R.id.personal_camera_btn);
    }
}
