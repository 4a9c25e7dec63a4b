/*
 * Binds LabelSelectActivity's title text, expandable category list and back and submit buttons to
 * views found under a root view, and undoes that binding in unbind. The constructor looks up each
 * view by id and throws if any is missing. Clicks on both buttons go through debouncing listeners
 * to target.onViewClicked, which tells them apart by view id. unbind may run only once: it nulls
 * the activity's fields and detaches both listeners, so the views no longer reach the activity.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class LabelSelectActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private LabelSelectActivity target;

    private View backBtnView;
    private View submitBtnView;

    public LabelSelectActivity_ViewBinding(LabelSelectActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LabelSelectActivity_ViewBinding(final LabelSelectActivity target, View source) {
        this.target = target;

        target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
        target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mCategoryList'", ExpandableListView.class);
        backBtnView = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        submitBtnView = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LabelSelectActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTx = null;
        target.mCategoryList = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
