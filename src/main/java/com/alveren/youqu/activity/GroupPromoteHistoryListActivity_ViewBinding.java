/*
 * Binds the history screen's LRecyclerView into the activity's mList field and sends back clicks
 * to its onClick. The constructor binds, and unbind releases the bindings once.
 */
package com.alveren.youqu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class GroupPromoteHistoryListActivity_ViewBinding implements Unbinder {

    private GroupPromoteHistoryListActivity target;

    private View backView;

    public GroupPromoteHistoryListActivity_ViewBinding(GroupPromoteHistoryListActivity target) {
        // Uses the window's decor view as the search root, so any view in the content layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public GroupPromoteHistoryListActivity_ViewBinding(final GroupPromoteHistoryListActivity target, View view) {
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", LRecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        backView = view1;
        // Debounced, so rapid repeated taps on back reach onClick only once per handled click.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupPromoteHistoryListActivity target = this.target;
        // Guards against a double unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mList = null;
        // The click listener is removed so the back view stops referring to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }

}
