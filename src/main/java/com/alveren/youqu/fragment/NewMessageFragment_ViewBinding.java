/*
 * Connects NewMessageFragment to its layout: the constructor finds message_recycler in the given
 * view, casts it to LRecyclerView and stores it in messageRecycler, and unbind clears that field.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class NewMessageFragment_ViewBinding implements Unbinder {
    private NewMessageFragment target;

    public NewMessageFragment_ViewBinding(NewMessageFragment target, View source) {
        this.target = target;

        target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        NewMessageFragment target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageRecycler = null;
    }
}
