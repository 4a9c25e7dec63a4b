/*
 * Binds ArticleListFragment's mList to the R.id.list view, throwing if that view is absent or has
 * the wrong type, and unbind clears the field.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleListFragment target = this.target;
    // The first unbind nulls target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
