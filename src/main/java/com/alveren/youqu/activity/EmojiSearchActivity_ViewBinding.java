/*
 * Wires EmojiSearchActivity to its layout. The constructor looks up the keyword box, tab layout,
 * pager and ad container by id, fails if any is missing or of another type, and stores them in the
 * activity's fields. It then sends back-button clicks to onClick through a debouncing listener.
 * unbind undoes this once, clearing each field and the listener.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;

public class EmojiSearchActivity_ViewBinding implements Unbinder {
  private EmojiSearchActivity target;

  private View view7f080180;

  public EmojiSearchActivity_ViewBinding(EmojiSearchActivity target) {
    // Binding against the decor view needs the content view in place, which the activity sets in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public EmojiSearchActivity_ViewBinding(final EmojiSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeyword'", EditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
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
    EmojiSearchActivity target = this.target;
    // The target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyword = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAdView = null;

    // Detaching the listener releases the activity reference that the listener holds.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
