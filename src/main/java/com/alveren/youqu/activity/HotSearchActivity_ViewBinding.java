/*
 * Connects the fields of a HotSearchActivity to views found under one root view, and sends taps on
 * the cancel view to its onViewClicked. The constructor fills the fields and attaches the
 * listener. unbind later clears both, so the binding can be torn down exactly once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.MyGridView;

public class HotSearchActivity_ViewBinding implements Unbinder {
    private HotSearchActivity target;

    private View view7f0801be;

    public HotSearchActivity_ViewBinding(HotSearchActivity target) {
        // With no root given, the lookup searches the activity window's decor view, which contains
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public HotSearchActivity_ViewBinding(final HotSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field or method in that error.
        target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
        target.mSearchRecyView = Utils.findRequiredViewAsType(source, R.id.search_recy_view, "field 'mSearchRecyView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mHotGridView = Utils.findRequiredViewAsType(source, R.id.hot_grid_view, "field 'mHotGridView'", MyGridView.class);
        target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'mHotLayout'", NestedScrollView.class);
        target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        // The cancel view is kept in a field so unbind can detach its listener later.
        view7f0801be = view;
        // The debouncing listener ignores a rapid second tap, so onViewClicked runs once per burst
        // of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HotSearchActivity target = this.target;
        // A second unbind throws here, and target is nulled first, so this guard catches repeats.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEd = null;
        target.mSearchRecyView = null;
        target.mRefreshLayout = null;
        target.mHotGridView = null;
        target.mHotLayout = null;
        target.historyLl = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f0801be.setOnClickListener(null);
        view7f0801be = null;
    }
}
