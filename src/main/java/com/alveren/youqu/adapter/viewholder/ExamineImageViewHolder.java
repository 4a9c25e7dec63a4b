/*
 * Image-post row for the examine list: it passes TYPE_IMAGE to ExamineViewHolder's constructor.
 * Its initSubView fills the row's stub with viewstub_imgbody and keeps the multiImagView found
 * there.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.MultiImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class ExamineImageViewHolder extends ExamineViewHolder {

    /**
     * Has no initializer, so a value set by initSubView during a superclass constructor is not
     * overwritten afterwards.
     */
    public MultiImageView multiImageView;

    public ExamineImageViewHolder(View itemView) {
        super(itemView, CircleViewHolder.TYPE_IMAGE);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int circleType, ViewStub viewStub) {
        if (viewStub == null)
            throw new IllegalArgumentException("viewStub is null...");
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View inflatedView = viewStub.inflate();
        MultiImageView imageView = (MultiImageView) inflatedView.findViewById(R.id.multiImagView);
        // Remains null when the inflated body has no multiImagView.
        if (imageView != null)
            multiImageView = imageView;
    }


}
