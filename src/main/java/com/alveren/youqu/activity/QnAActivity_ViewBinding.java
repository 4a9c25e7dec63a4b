/*
 * Binds QnAActivity's title view and its question-list layout to fields and routes clicks on
 * left_btn and feed_back to onViewClicked. Both clickable views get debouncing listeners, and
 * their references are kept so unbind can detach them. unbind must come after construction and can
 * only succeed once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class QnAActivity_ViewBinding implements Unbinder {
    private QnAActivity target;

    /**
     * The two clickable views, kept only so unbind can remove their listeners.
     */
    private View view2313;
    private View view2422;

    public QnAActivity_ViewBinding(QnAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QnAActivity_ViewBinding(final QnAActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
        // mList must be a LinearLayout; any other type makes the lookup throw at bind time.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LinearLayout.class);
        // left_btn and feed_back have no fields, so they are found only to attach listeners;
        // onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
        view2313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_back, "method 'onViewClicked'");
        view2422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QnAActivity target = this.target;
        // The second call finds target already null and throws before changing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTx = null;
        target.mList = null;

        view2313.setOnClickListener(null);
        view2313 = null;
        view2422.setOnClickListener(null);
        view2422 = null;
    }
}
