/*
 * Wires EmojiListActivity to its layout. The constructor looks up the title, list and ad
 * container, fails if any is missing or of another type, and stores them in the activity's fields.
 * It then hooks the back button to onClick through a debouncing listener. unbind reverses this
 * once, clearing the fields and the click listener.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.alveren.youqu.R;

public class EmojiListActivity_ViewBinding implements Unbinder {
  private EmojiListActivity target;

  private View view7f080180;

  public EmojiListActivity_ViewBinding(EmojiListActivity target) {
    // This form binds against the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EmojiListActivity_ViewBinding(final EmojiListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LRecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", FrameLayout.class);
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
  public void unbind() {
    EmojiListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mList = null;
    target.mAdView = null;

    // Removing the listener drops the back view's reference to the activity.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
