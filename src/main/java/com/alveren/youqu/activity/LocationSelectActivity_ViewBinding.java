/*
 * Binds LocationSelectActivity's recycler view, refresh layout, search field and title, along with
 * back and submit buttons, to views under a root view, and undoes this in unbind. Each lookup is
 * required: a missing id throws, and the message carries the quoted field or method name. Both
 * buttons share target.onViewClicked, which must tell them apart by view id. The debouncing
 * listener ignores further clicks for a short time after handling one.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

public class LocationSelectActivity_ViewBinding implements Unbinder {
    private LocationSelectActivity target;

    /**
     * The buttons have no field in the activity, so these references are the only way unbind can
     * later remove their listeners.
     */
    private View backBtnView;
    private View submitBtnView;

    public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
        // Searches the window's decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
        this.target = target;

        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
        target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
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
        LocationSelectActivity target = this.target;
        // Once unbind has run, target is null and any further call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled before the listeners are detached; both steps use
        // only references held by this binding.
        target.mRecyView = null;
        target.mRefreshLayout = null;
        target.mSearchEd = null;
        target.mTitleTx = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
