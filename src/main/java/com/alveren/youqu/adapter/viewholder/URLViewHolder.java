/*
 * Holds the views of a link row in the circle list. The constructor passes TYPE_URL and scales the
 * item for the screen, and initSubView inflates the link body and finds its cover image and text.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Link row in the circle list with type 4: the link's cover and title; the whole body opens the
 * link.
 */
public class URLViewHolder extends CircleViewHolder {
    public View urlBody;
    public SimpleDraweeView urlImageIv;
    public TextView urlContentTv;

    public URLViewHolder(View itemView) {
        super(itemView, TYPE_URL);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // Fails with a clear message instead of a NullPointerException on the next line.
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        // The inflated root is kept as urlBody so a click listener can cover the whole body, not
        // just the image or text.
        urlBody = viewStub.inflate();
        urlImageIv = (SimpleDraweeView) urlBody.findViewById(R.id.urlImageIv);
        urlContentTv = (TextView) urlBody.findViewById(R.id.urlContentTv);
    }
}
