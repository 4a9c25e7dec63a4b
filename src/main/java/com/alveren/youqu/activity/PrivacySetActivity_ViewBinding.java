/*
 * Binds PrivacySetActivity's title and black-list views to fields and routes clicks on black_list,
 * left_btn and screen_list to onViewClicked. Each clickable view gets a debouncing listener, and
 * its reference is kept so unbind can detach the listener again. unbind clears the fields and
 * listeners and fails if it is called a second time.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class PrivacySetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect a repeated call.
     */
    private PrivacySetActivity target;

    /**
     * The three clickable views, kept only so unbind can remove their listeners.
     */
    private View view2175;
    private View view2313;
    private View view2376;

    public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
        // Uses the decor view as the lookup root, so setContentView must have run before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacySetActivity_ViewBinding(final PrivacySetActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
        // black_list is both a field and a click source, so a single lookup serves both the field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.black_list, "field 'mBlackList' and method 'onViewClicked'");
        target.mBlackList = view;
        view2175 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open
        // BlackListActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // left_btn and screen_list have no fields; they exist here only to forward clicks, which
        // onViewClicked tells apart by view id.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
        view2313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screen_list, "method 'onViewClicked'");
        view2376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacySetActivity target = this.target;
        // A repeated unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTx = null;
        target.mBlackList = null;

        view2175.setOnClickListener(null);
        view2175 = null;
        view2313.setOnClickListener(null);
        view2313 = null;
        view2376.setOnClickListener(null);
        view2376 = null;
    }
}
