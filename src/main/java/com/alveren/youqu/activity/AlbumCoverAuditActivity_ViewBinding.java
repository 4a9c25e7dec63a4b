/*
 * Connects AlbumCoverAuditActivity's annotated fields and handlers to its layout. The constructor
 * looks up the title and list views by id, wires the select-all checkbox to onCheckChange, and
 * wires the back, approval and disapproval buttons to onClick. It keeps the view references so
 * unbind can remove those listeners and null every field, after which the binding cannot be used
 * again.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class AlbumCoverAuditActivity_ViewBinding implements Unbinder {
    private AlbumCoverAuditActivity target;

    private View view7f080180;
    private View view7f080166;
    private View view7f0805d3;
    private View view7f080276;

    public AlbumCoverAuditActivity_ViewBinding(AlbumCoverAuditActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumCoverAuditActivity_ViewBinding(final AlbumCoverAuditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // description string names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.select_all, "method 'onCheckChange'");
        view7f0805d3 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080180 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.approval, "method 'onClick'");
        view7f080166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.disapproval, "method 'onClick'");
        view7f080276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumCoverAuditActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mList = null;

        ((CompoundButton) view7f0805d3).setOnCheckedChangeListener(null);
        view7f0805d3 = null;
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
        view7f080166.setOnClickListener(null);
        view7f080166 = null;
        view7f080276.setOnClickListener(null);
        view7f080276 = null;
    }
}
