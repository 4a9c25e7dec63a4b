/*
 * Binds the fragment's list: the constructor finds R.id.list in the inflated root and assigns it
 * to mList, failing if it is missing or of another type; unbind clears both references and works
 * only once.
 */
package com.alveren.youqu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class PosterListFragment_ViewBinding implements Unbinder {
  private PosterListFragment target;

  public PosterListFragment_ViewBinding(PosterListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    PosterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
