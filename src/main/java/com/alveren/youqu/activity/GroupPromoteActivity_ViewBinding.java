/*
 * Binds the promote screen's refresh layout, empty-state view and list into the activity's fields,
 * and routes clicks on the back and create views to its onClick. The constructor does all binding,
 * and unbind reverses it exactly once.
 */
package com.alveren.youqu.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class GroupPromoteActivity_ViewBinding implements Unbinder {

    private GroupPromoteActivity target;

    private View backView;

    private View createView;

    public GroupPromoteActivity_ViewBinding(GroupPromoteActivity target) {
        // With no root view given, lookups search the activity window's decor view, which covers
        // the whole content.
        this(target, target.getWindow().getDecorView());
    }

    public GroupPromoteActivity_ViewBinding(final GroupPromoteActivity target, View view) {
        this.target = target;
        // Each findRequired lookup throws if the id is absent from the layout, and the quoted text
        // names the field in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredView(view, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        backView = view1;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.create, "method 'onClick'");
        createView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupPromoteActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mEmptyLayout = null;
        target.mList = null;
        // The listeners are detached before the references are dropped, so the views no longer
        // call back into the released activity.
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
    }

}
