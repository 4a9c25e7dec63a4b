/*
 * Builds the feed row for ad posts: it passes TYPE_AD to CircleViewHolder, whose constructor calls
 * initSubView with the row's viewStub. initSubView fills that stub with viewstub_adbody and keeps
 * its details text and, when present, its MultiImageView.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.MultiImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class AdViewHolder extends CircleViewHolder {

    /**
     * These fields must keep no initializer, because initSubView assigns them during the
     * superclass constructor, and an initializer would run afterwards and overwrite them.
     */
    public TextView detailsTv;
    public MultiImageView imageView;

    public AdViewHolder(View itemView) {
        super(itemView, TYPE_AD);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // Called from the superclass constructor, before this class's constructor body runs; a
        // layout without a viewStub fails here.
        if (viewStub == null)
            throw new IllegalArgumentException("viewStub is null...");
            viewStub.setLayoutResource(R.layout.viewstub_adbody);
            View inflatedView = viewStub.inflate();
            detailsTv = (TextView) inflatedView.findViewById(R.id.detailsTv);
        MultiImageView multiImageView = (MultiImageView) inflatedView.findViewById(R.id.imagView);
            // imageView stays null when the ad body has no imagView.
            if (multiImageView != null)
                imageView = multiImageView;
    }



}
