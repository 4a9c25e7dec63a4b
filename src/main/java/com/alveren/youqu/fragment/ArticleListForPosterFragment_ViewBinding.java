/*
 * Binds ArticleListForPosterFragment's mList to the R.id.list view, throwing if that view is
 * missing or not an LRecyclerView, and unbind nulls it again.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class ArticleListForPosterFragment_ViewBinding implements Unbinder {
  private ArticleListForPosterFragment target;

  public ArticleListForPosterFragment_ViewBinding(ArticleListForPosterFragment target,
      View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleListForPosterFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
