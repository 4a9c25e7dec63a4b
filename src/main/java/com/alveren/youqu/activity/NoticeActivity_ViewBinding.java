/*
 * Fills NoticeActivity's title, head, date, content text and image fields from the window. It
 * gives left_btn a debounced listener that calls the no-argument onViewClicked. unbind nulls the
 * five fields, detaches the listener and refuses a second call.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the notice head, date, text and image of NoticeActivity; back calls
 * onViewClicked().
 */
public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View viewLeftBtn;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException naming the field if its id is absent from the
    // layout.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mHeadTx = Utils.findRequiredViewAsType(source, R.id.head_tx, "field 'mHeadTx'", TextView.class);
    target.mDateTx = Utils.findRequiredViewAsType(source, R.id.date_tx, "field 'mDateTx'", TextView.class);
    target.mContentTx = Utils.findRequiredViewAsType(source, R.id.content_tx, "field 'mContentTx'", TextView.class);
    // img must be an ImageView in the layout; any other class makes this lookup throw.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view argument is needed, since left_btn is the only click target bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // Throws on repeat calls because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mHeadTx = null;
    target.mDateTx = null;
    target.mContentTx = null;
    target.mImg = null;

    // The listener captured target, so clearing it stops the button from holding the activity.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
