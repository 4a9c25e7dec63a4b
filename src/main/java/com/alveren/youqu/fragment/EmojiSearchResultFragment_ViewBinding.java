/*
 * Binds the R.id.list view to mList of EmojiSearchResultFragment. unbind sets the field back to
 * null and throws if it is called a second time.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class EmojiSearchResultFragment_ViewBinding implements Unbinder {
  private EmojiSearchResultFragment target;

  @UiThread
  public EmojiSearchResultFragment_ViewBinding(EmojiSearchResultFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no R.id.list view or the view is not an
    // LRecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
