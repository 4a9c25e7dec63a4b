/*
 * Butter Knife binding for LabelAdapter.ViewHolder: the constructor finds label_tv in the source
 * view and assigns it to mLabelTv, and unbind clears that field again.
 */
package com.alveren.youqu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class LabelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LabelAdapter.ViewHolder target;

    public LabelAdapter$ViewHolder_ViewBinding(LabelAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if label_tv is missing or is not a TextView; the message names the field.
        target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'mLabelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LabelAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabelTv = null;
    }
}
