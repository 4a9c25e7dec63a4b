/*
 * Connects SearchGroupActivity to its layout. It looks up the keyword field and the list by id,
 * stores them in the activity's fields, and routes clicks on the back view to the activity's
 * onClick through a debouncing listener. unbind reverses this and may run only once, since a
 * second call finds target cleared and throws.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View view7f080180;

  @UiThread
  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    // Uses the window's decor view as the search root, so each required id must exist somewhere in
    // the activity's content or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeyword'", EditText.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mKeyword = null;
    target.mList = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
