package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.MultiImageView;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Image row in the circle list with type 2: the image grid and, for posts made from a poster, the
 * button that opens the poster.
 */
public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;
    public View goToPoster;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
        viewStub.setLayoutResource(R.layout.viewstub_circle_imgbody);
        View view = viewStub.inflate();
        multiImageView = (MultiImageView) view.findViewById(R.id.multiImagView);
        goToPoster = view.findViewById(R.id.goToPoster);
    }
}
