/*
 * Connects PyqFragment to its inflated layout. Five required views are looked up and cast into the
 * fragment's fields, and outer_ll also gets a debounced click listener that calls
 * PyqFragment.onClick. A missing id or a wrong view type makes the lookup throw. unbind clears the
 * fields and that listener, and calling it a second time throws IllegalStateException.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PyqFragment_ViewBinding implements Unbinder {
  private PyqFragment target;

  private View view2131231951;

  public PyqFragment_ViewBinding(final PyqFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLabelRecycle = Utils.findRequiredViewAsType(source, R.id.label_recycle, "field 'mLabelRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.outer_ll, "field 'mOuterLl' and method 'onClick'");
    target.mOuterLl = Utils.castView(view, R.id.outer_ll, "field 'mOuterLl'", ConstraintLayout.class);
    // The view is kept here so unbind can still remove its click listener after the fragment's own
    // field has been nulled.
    view2131231951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mInnerLl = Utils.findRequiredViewAsType(source, R.id.inner_ll, "field 'mInnerLl'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_top_layout, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    PyqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind fail at the check above
    // instead of touching views twice.
    this.target = null;

    target.mViewPager = null;
    target.mLabelRecycle = null;
    target.mOuterLl = null;
    target.mInnerLl = null;
    target.magicIndicator = null;

    view2131231951.setOnClickListener(null);
    view2131231951 = null;
  }
}
