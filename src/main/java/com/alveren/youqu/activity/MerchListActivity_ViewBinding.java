/*
 * Connects MerchListActivity to its layout. The constructor looks up six views by id and stores
 * them in the activity's fields. It then gives eight buttons click listeners that all forward to
 * target.onClick, which switches on the view id. unbind undoes this: it clears the fields and
 * removes the listeners, and it may run only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;

public class MerchListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds it null and throws IllegalStateException.
   */
  private MerchListActivity target;

  /**
   * These references are kept only so that unbind can remove the listeners it attached.
   */
  private View viewLeftBtn;
  private View viewWechatInfo;
  private View viewRight1;
  private View viewRight2;
  private View viewRight3;
  private View viewRight4;
  private View viewRight5;
  private View viewRight6;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public MerchListActivity_ViewBinding(MerchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchListActivity_ViewBinding(final MerchListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type. The quoted text names the field in that error.
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mIsVip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'mIsVip'", TextView.class);
    target.mVipExpireDate = Utils.findRequiredViewAsType(source, R.id.vip_expire_date, "field 'mVipExpireDate'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
    // DebouncingOnClickListener drops a click that comes right after one it has accepted, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_info, "method 'onClick'");
    viewWechatInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right1, "method 'onClick'");
    viewRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right2, "method 'onClick'");
    viewRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right3, "method 'onClick'");
    viewRight3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right4, "method 'onClick'");
    viewRight4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right5, "method 'onClick'");
    viewRight5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right6, "method 'onClick'");
    viewRight6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchListActivity target = this.target;
    // Reads and clears the target first, so any later call fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.mTitleTx = null;
    target.mIcon = null;
    target.mNickName = null;
    target.mIsVip = null;
    target.mVipExpireDate = null;
    target.mList = null;

    // Removing each listener drops the views' references to the activity through their click
    // handlers.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewWechatInfo.setOnClickListener(null);
    viewWechatInfo = null;
    viewRight1.setOnClickListener(null);
    viewRight1 = null;
    viewRight2.setOnClickListener(null);
    viewRight2 = null;
    viewRight3.setOnClickListener(null);
    viewRight3 = null;
    viewRight4.setOnClickListener(null);
    viewRight4 = null;
    viewRight5.setOnClickListener(null);
    viewRight5 = null;
    viewRight6.setOnClickListener(null);
    viewRight6 = null;
  }
}
