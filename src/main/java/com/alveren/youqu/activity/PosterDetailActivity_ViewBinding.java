/*
 * Binds PosterDetailActivity's title, image, vip and customize views to fields and routes clicks
 * on image, customize and back to its onClick. The constructor looks up each id under the source
 * view, writes it into the activity, and attaches a debouncing listener that passes the clicked
 * view on. Those clickable views are also kept here so unbind can detach their listeners. unbind
 * may run only once, after construction has completed.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class PosterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private PosterDetailActivity target;

    /**
     * The views that carry listeners (image, back, customize), held only so unbind can remove
     * those listeners again.
     */
    private View view1687;
    private View view2183;
    private View view2336;

    public PosterDetailActivity_ViewBinding(PosterDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PosterDetailActivity_ViewBinding(final PosterDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException quoting the description string if the
        // id is missing or the view has the wrong type, so a layout change fails at bind time
        // rather than later.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The image is both a field and a click source, so it is found once as a plain View, cast
        // for the field, and the same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onClick'");
        target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
        view1687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVip = Utils.findRequiredView(source, R.id.vip, "field 'mVip'");
        view = Utils.findRequiredView(source, R.id.customize, "field 'mCustomize' and method 'onClick'");
        target.mCustomize = view;
        view2336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // back gets no field; it only routes clicks, and onClick tells it apart from image and
        // customize by the view passed in.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PosterDetailActivity target = this.target;
        // Reading and nulling target first makes a second unbind call fail here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mImage = null;
        target.mVip = null;
        target.mCustomize = null;

        view1687.setOnClickListener(null);
        view1687 = null;
        view2336.setOnClickListener(null);
        view2336 = null;
        view2183.setOnClickListener(null);
        view2183 = null;
    }
}
