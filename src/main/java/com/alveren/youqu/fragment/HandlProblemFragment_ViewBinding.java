/*
 * Binds the required recy_view RecyclerView into HandlProblemFragment.mRecyView and clears that
 * field on unbind, so binding fails if the layout lacks this id.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class HandlProblemFragment_ViewBinding implements Unbinder {

    private HandlProblemFragment target;

    public HandlProblemFragment_ViewBinding(HandlProblemFragment target, View source) {
        this.target = target;

        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HandlProblemFragment target = this.target;
        // unbind works only once: the first call nulls the target, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyView = null;
    }
}
