/*
 * Connects OtherQuestionsFragment to its layout: the constructor finds recy_view, casts it to
 * RecyclerView and stores it in mRecyView, and unbind nulls that field.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class OtherQuestionsFragment_ViewBinding implements Unbinder {
    private OtherQuestionsFragment target;

    public OtherQuestionsFragment_ViewBinding(OtherQuestionsFragment target, View source) {
        this.target = target;

        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OtherQuestionsFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyView = null;
    }
}
