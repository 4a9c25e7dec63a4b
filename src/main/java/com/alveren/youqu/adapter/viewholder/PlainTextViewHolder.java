package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Text row in the circle list with type 1; the text lives in the shared item layout, so the stub
 * stays empty.
 */
public class PlainTextViewHolder extends CircleViewHolder {

    public PlainTextViewHolder(View itemView) {
        super(itemView, TYPE_TEXT);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
    }
}
