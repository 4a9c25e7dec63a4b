/*
 * Connects the four buttons of ArticleImageTypeDialog to its onClick method and disconnects them
 * again. The one-argument constructor searches the dialog's decor view, so the content view must
 * already be set. Each button is required, and each click passes through a
 * DebouncingOnClickListener before reaching target.onClick. unbind clears the listeners and
 * references and may run only once.
 */
package com.alveren.youqu.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class ArticleImageTypeDialog_ViewBinding implements Unbinder {
    private ArticleImageTypeDialog target;

    /**
     * Each field keeps one bound button so that unbind can remove its listener: random, material
     * library, gallery and cancel, in that order.
     */
    private View view2131232099;
    private View view2131231753;
    private View view2131231479;
    private View view2131231163;

    public ArticleImageTypeDialog_ViewBinding(ArticleImageTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleImageTypeDialog_ViewBinding(final ArticleImageTypeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the string names the binding
        // in that error message.
        view = Utils.findRequiredView(source, R.id.random, "method 'onClick'");
        view2131232099 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.material_lib, "method 'onClick'");
        view2131231753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery, "method 'onClick'");
        view2131231479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        view2131231163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous classes that capture target, and nulling the
        // fields releases the views.
        view2131232099.setOnClickListener(null);
        view2131232099 = null;
        view2131231753.setOnClickListener(null);
        view2131231753 = null;
        view2131231479.setOnClickListener(null);
        view2131231479 = null;
        view2131231163.setOnClickListener(null);
        view2131231163 = null;
    }
}
