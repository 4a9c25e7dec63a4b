/*
 * Binds the visitor screen's refresh layout and grid list into the activity's fields, and forwards
 * back clicks to its onClick. The constructor binds, and unbind releases everything once.
 */
package com.alveren.youqu.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class GroupVisitorListActivity_ViewBinding implements Unbinder {

    private GroupVisitorListActivity target;

    private View backView;

    public GroupVisitorListActivity_ViewBinding(GroupVisitorListActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GroupVisitorListActivity_ViewBinding(final GroupVisitorListActivity target, View view) {
        this.target = target;
        // A missing id or a view of the wrong type throws at bind time, and the quoted field name
        // appears in the error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        backView = view1;
        // DebouncingOnClickListener ignores a repeat click that comes before the first has been
        // handled.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupVisitorListActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mList = null;
        // Removing the listener keeps the back view from holding the activity through the
        // anonymous callback.
        backView.setOnClickListener(null);
        backView = null;
    }

}
