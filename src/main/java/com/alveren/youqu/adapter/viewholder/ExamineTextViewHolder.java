/*
 * Text-only examine row: passes TYPE_TEXT to the base holder, adds no body views, and applies
 * AutoUtils sizing after the base constructor has found every shared view.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.zhy.autolayout.utils.AutoUtils;

public class ExamineTextViewHolder extends ExamineViewHolder {

    public ExamineTextViewHolder(View itemView) {
        super(itemView, ExamineViewHolder.TYPE_TEXT);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // A text row has no body, so the stub is only checked for null and never inflated.
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
    }
}
