/*
 * Looks up EmojiDetailActivity's views by id, assigns its fields, and sends save, share, back and
 * close clicks to the activity's onClick. The constructor keeps each clickable view in its own
 * field so that unbind can remove the listener later. unbind clears every field the constructor
 * set, and only one call is allowed.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class EmojiDetailActivity_ViewBinding implements Unbinder {
  private EmojiDetailActivity target;

  private View viewSaveSingle;

  private View viewSaveAll;

  private View viewShareToWechat;

  private View viewBack;

  private View viewClose;

  public EmojiDetailActivity_ViewBinding(EmojiDetailActivity target) {
    // Using the decor view as the source makes every lookup search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EmojiDetailActivity_ViewBinding(final EmojiDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRecommendList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_single, "field 'mSaveSingle' and method 'onClick'");
    target.mSaveSingle = view;
    viewSaveSingle = view;
    // The debouncing wrapper drops clicks that arrive in quick succession, so a double tap does
    // not start two saves or shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_all, "field 'mSaveAll' and method 'onClick'");
    target.mSaveAll = view;
    viewSaveAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_wechat, "field 'mShareToWechat' and method 'onClick'");
    target.mShareToWechat = view;
    viewShareToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAdView1 = Utils.findRequiredViewAsType(source, R.id.adView1, "field 'mAdView1'", FrameLayout.class);
    target.mAdView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'mAdView2'", FrameLayout.class);
    // Back and close have no field on the activity; the binding keeps them only so it can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mScrollView = null;
    target.mList = null;
    target.mRecommendList = null;
    target.mSaveSingle = null;
    target.mSaveAll = null;
    target.mShareToWechat = null;
    target.mAdView1 = null;
    target.mAdView2 = null;

    // Removing the listeners drops the last references the views hold to the activity through the
    // click wrappers.
    viewSaveSingle.setOnClickListener(null);
    viewSaveSingle = null;
    viewSaveAll.setOnClickListener(null);
    viewSaveAll = null;
    viewShareToWechat.setOnClickListener(null);
    viewShareToWechat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
