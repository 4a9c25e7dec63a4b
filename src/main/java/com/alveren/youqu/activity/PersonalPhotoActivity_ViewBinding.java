/*
 * Attaches PersonalPhotoActivity's recycler view, refresh layout and title text to its fields. It
 * wires left_btn through a debounced listener to the no-argument onViewClicked. unbind clears all
 * of it and throws if called again.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;

/**
 * Binds the list, refresh layout and title of PersonalPhotoActivity; back calls
 * onViewClicked().
 */
public class PersonalPhotoActivity_ViewBinding implements Unbinder {
  private PersonalPhotoActivity target;

  private View viewLeftBtn;

  @UiThread
  public PersonalPhotoActivity_ViewBinding(PersonalPhotoActivity target) {
    // Searches the decor view, so this needs the content view already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPhotoActivity_ViewBinding(final PersonalPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Types are checked at lookup: recy_view must be a RecyclerView and refresh_layout a
    // SmartRefreshLayout, or IllegalStateException is thrown.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded; left_btn is the sole click target, so none is needed.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.mRecyView = null;
    target.mRefreshLayout = null;
    target.mTitleTx = null;

    // Detaching drops the listener's captured reference to the activity.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
