/*
 * Connects NewXxMessageFragment to its layout: the constructor finds message_recycler, casts it to
 * LRecyclerView and stores it in messageRecycler, and unbind later sets that field back to null.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class NewXxMessageFragment_ViewBinding implements Unbinder {
    private NewXxMessageFragment target;

    public NewXxMessageFragment_ViewBinding(NewXxMessageFragment target, View source) {
        this.target = target;

        target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        NewXxMessageFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageRecycler = null;
    }
}
