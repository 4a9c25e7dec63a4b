/*
 * Native ad row built on CircleViewHolder with type code 7 and scaled by AutoUtils; its stub is
 * checked for null but never inflated.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.zhy.autolayout.utils.AutoUtils;

public class NativeAdViewHolder extends CircleViewHolder {

    public NativeAdViewHolder(View itemView) {
        super(itemView, 7);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
    }
}
