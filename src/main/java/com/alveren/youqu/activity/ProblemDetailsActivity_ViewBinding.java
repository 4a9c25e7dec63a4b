package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds seven views of ProblemDetailsActivity and the back button. Only left_btn gets a listener,
 * and it calls the no-argument onViewClicked, so the clicked view is not passed on.
 */
public class ProblemDetailsActivity_ViewBinding implements Unbinder {
    private ProblemDetailsActivity target;

    private View view2313;

    /**
     * Looks views up under the window's decor view, so this must run after setContentView or the
     * required lookups throw.
     */
    public ProblemDetailsActivity_ViewBinding(ProblemDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProblemDetailsActivity_ViewBinding(final ProblemDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
        target.mTitleNameTx = Utils.findRequiredViewAsType(source, R.id.title_name_tx, "field 'mTitleNameTx'", TextView.class);
        target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
        target.mContentTx = Utils.findRequiredViewAsType(source, R.id.content_tx, "field 'mContentTx'", TextView.class);
        target.mStateTx = Utils.findRequiredViewAsType(source, R.id.state_tx, "field 'mStateTx'", TextView.class);
        target.mResultTx = Utils.findRequiredViewAsType(source, R.id.result_tx, "field 'mResultTx'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
        view2313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProblemDetailsActivity target = this.target;
        // The target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTx = null;
        target.mTitleNameTx = null;
        target.mDateTx = null;
        target.mContentTx = null;
        target.mStateTx = null;
        target.mResultTx = null;
        target.mImg = null;

        // Removing the listener stops the button from holding the activity after unbinding.
        view2313.setOnClickListener(null);
        view2313 = null;
    }
}
