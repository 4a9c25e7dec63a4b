package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

/**
 * Text post in the personal album; the title text of the shared item is its whole body.
 */
public class PersonalTextViewHolder extends PersonalPhotoViewHolder {

    public PersonalTextViewHolder(View itemView) {
        super(itemView, TYPE_TEXT);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
    }
}
