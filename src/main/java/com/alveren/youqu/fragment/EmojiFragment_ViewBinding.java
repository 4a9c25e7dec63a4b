/*
 * Connects EmojiFragment to its inflated layout: the constructor looks up five required views by
 * id and stores them in the fragment's fields, then hooks the search and change_keyword views to
 * the fragment's onClick. It keeps those two views so unbind can detach their listeners. unbind
 * nulls every field it set and may run only once.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.MyGridView;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  private View view7f0805c0;

  private View view7f0801da;

  public EmojiFragment_ViewBinding(final EmojiFragment target, View source) {
    this.target = target;

    View view;
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", FrameLayout.class);
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeyword'", EditText.class);
    target.mKeywordGrid = Utils.findRequiredViewAsType(source, R.id.keyword_grid, "field 'mKeywordGrid'", MyGridView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mSmartLl = Utils.findRequiredViewAsType(source, R.id.smart_ll, "field 'mSmartLl'", SmartRefreshLayout.class);
    // Clicks from both views pass through a DebouncingOnClickListener, which filters rapid
    // repeats, before reaching the shared onClick.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    view7f0805c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_keyword, "method 'onClick'");
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.mKeyword = null;
    target.mKeywordGrid = null;
    target.mList = null;
    target.mSmartLl = null;

    // Removing the listeners drops the references to the fragment that these views held through
    // them.
    view7f0805c0.setOnClickListener(null);
    view7f0805c0 = null;
    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
  }
}
