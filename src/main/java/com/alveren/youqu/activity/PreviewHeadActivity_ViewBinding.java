/*
 * Binds PreviewHeadActivity's photo view and center title into its fields. Clicks on back and
 * right_menu are debounced and sent to onViewClicked with the clicked view. unbind clears the two
 * fields and both listeners, and runs only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.alveren.youqu.R;

/**
 * Binds the head preview and title of PreviewHeadActivity; back and the right menu go to
 * onViewClicked.
 */
public class PreviewHeadActivity_ViewBinding implements Unbinder {
  private PreviewHeadActivity target;

  private View viewBack;
  private View viewRightMenu;

  @UiThread
  public PreviewHeadActivity_ViewBinding(PreviewHeadActivity target) {
    // Uses the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewHeadActivity_ViewBinding(final PreviewHeadActivity target, View source) {
    this.target = target;

    View view;
    // preview_head must be a PhotoView; otherwise the typed lookup throws IllegalStateException.
    target.previewHead = Utils.findRequiredViewAsType(source, R.id.preview_head, "field 'previewHead'", PhotoView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons land here, so onViewClicked tells back from right_menu by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "method 'onViewClicked'");
    viewRightMenu = view;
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
    PreviewHeadActivity target = this.target;
    // target is the cleared marker; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewHead = null;
    target.centerTitle = null;

    // These untyped handles are this binding's only hold on the click views, so they are detached
    // and dropped after the fields.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
  }
}
