/*
 * Fills SubmitQueryFragment's view fields and sends taps on four views to its single
 * onViewClicked, which must tell them apart by the view it receives. add_img_btn and delete_btn
 * get both a field and a listener. complete_btn and type_layout get only a listener. Every view
 * with a listener is also kept here so unbind can detach it. unbind clears the fields first, then
 * the listeners, and may run only once.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

/**
 * Binds the image, title, text and type of SubmitQueryFragment; add image, complete,
 * delete image and the type row go to onViewClicked.
 */
public class SubmitQueryFragment_ViewBinding implements Unbinder {
  private SubmitQueryFragment target;

  /**
   * These four references exist only for unbind; the fragment's own fields are cleared separately.
   */
  private View viewAddImgBtn;
  private View viewDeleteBtn;
  private View viewCompleteBtn;
  private View viewTypeLayout;

  @UiThread
  public SubmitQueryFragment_ViewBinding(final SubmitQueryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_img_btn, "field 'mAddImgBtn' and method 'onViewClicked'");
    // One lookup serves both the field and the listener; castView only checks that the view found
    // is a SimpleDraweeView.
    target.mAddImgBtn = Utils.castView(view, R.id.add_img_btn, "field 'mAddImgBtn'", SimpleDraweeView.class);
    viewAddImgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleEd = Utils.findRequiredViewAsType(source, R.id.title_ed, "field 'mTitleEd'", EditText.class);
    target.mContentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'mContentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onViewClicked'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", ImageView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTypeTx = Utils.findRequiredViewAsType(source, R.id.type_tx, "field 'mTypeTx'", TextView.class);
    // The fragment has no field for this button; only its click is bound.
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    viewCompleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole type row is clickable, not just mTypeTx inside it.
    view = Utils.findRequiredView(source, R.id.type_layout, "method 'onViewClicked'");
    viewTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitQueryFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddImgBtn = null;
    target.mTitleEd = null;
    target.mContentEd = null;
    target.mDeleteBtn = null;
    target.mTypeTx = null;

    // Removing the listeners stops the views from calling onViewClicked on a fragment whose fields
    // are now null.
    viewAddImgBtn.setOnClickListener(null);
    viewAddImgBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
    viewTypeLayout.setOnClickListener(null);
    viewTypeLayout = null;
  }
}
