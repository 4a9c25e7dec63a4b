/*
 * Binds the required message_recycler RecyclerView and refresh_layout SmartRefreshLayout into
 * LetterFragment, and nulls both fields on unbind. The fragment's delete callback checks
 * mRefreshLayout for null because of this unbind.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class LetterFragment_ViewBinding implements Unbinder {

    private LetterFragment target;

    public LetterFragment_ViewBinding(LetterFragment target, View source) {
        this.target = target;

        target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LetterFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageRecycler = null;
        target.mRefreshLayout = null;
    }
}
