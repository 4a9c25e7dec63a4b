/*
 * Connects LetterComplainDialog's annotated fields to views in its window. Clicks on the three
 * image slots, submit and clear_images are routed to the dialog's onClick through debouncing
 * listeners, which drop rapid repeat taps. Each clickable view is also held here so that unbind
 * can detach its listener. unbind may run only once.
 */
package com.alveren.youqu.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class LetterComplainDialog_ViewBinding implements Unbinder {
    private LetterComplainDialog target;

    private View view7f080344;
    private View view7f080345;
    private View view7f080346;
    private View view7f080639;
    private View view7f0801ef;

    public LetterComplainDialog_ViewBinding(LetterComplainDialog target) {
        // Without a source view, the dialog's decor view is searched; it holds the layout set by
        // setContentView, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public LetterComplainDialog_ViewBinding(final LetterComplainDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing or the view has another type. The
        // quoted string names the field in that error.
        target.mReasonGroup = Utils.findRequiredViewAsType(source, R.id.reason_group, "field 'mReasonGroup'", RadioGroup.class);
        target.mOtherReasonRadio = Utils.findRequiredViewAsType(source, R.id.other_reason_radio, "field 'mOtherReasonRadio'", RadioButton.class);
        target.mOtherReason = Utils.findRequiredViewAsType(source, R.id.other_reason, "field 'mOtherReason'", EditText.class);
        // A view used as both a field and a click target is found once, cast into the field, and
        // then kept in a holder field for unbind.
        view = Utils.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'onClick'");
        target.mImage1 = Utils.castView(view, R.id.image1, "field 'mImage1'", ImageView.class);
        view7f080344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'onClick'");
        target.mImage2 = Utils.castView(view, R.id.image2, "field 'mImage2'", ImageView.class);
        view7f080345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'onClick'");
        target.mImage3 = Utils.castView(view, R.id.image3, "field 'mImage3'", ImageView.class);
        view7f080346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        // mSubmit is declared as a plain View, so no cast is needed.
        target.mSubmit = view;
        view7f080639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // clear_images is only a click target; no dialog field receives it.
        view = Utils.findRequiredView(source, R.id.clear_images, "method 'onClick'");
        view7f0801ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LetterComplainDialog target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching
        // fields that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the dialog's fields releases the views. After this, dialog methods that use
        // them, such as onClick or setImage, would throw NullPointerException.
        target.mReasonGroup = null;
        target.mOtherReasonRadio = null;
        target.mOtherReason = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mSubmit = null;

        // Removing the listeners means the views no longer reach back to the dialog through the
        // anonymous listeners that call target.onClick.
        view7f080344.setOnClickListener(null);
        view7f080344 = null;
        view7f080345.setOnClickListener(null);
        view7f080345 = null;
        view7f080346.setOnClickListener(null);
        view7f080346 = null;
        view7f080639.setOnClickListener(null);
        view7f080639 = null;
        view7f0801ef.setOnClickListener(null);
        view7f0801ef = null;
    }
}
