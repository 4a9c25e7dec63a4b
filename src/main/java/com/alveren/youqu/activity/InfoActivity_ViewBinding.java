/*
 * Binds InfoActivity's profile views (header, head image, the text rows, QR code and id) to its
 * fields, and routes ten clickable views, debounced, to onViewClicked(View). The head image and QR
 * code are looked up once and serve as both field and click target. Every id is required, so the
 * constructor throws on a layout without any one of them. unbind() releases the eleven fields and
 * ten listeners, and only once.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the profile fields of InfoActivity; the head image, QR code, each row, the icon
 * and QR code buttons, back and exit login go to onViewClicked.
 */
public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * There is one field per clicked view, kept only so unbind() can clear its listener. Each
   * listener captures the activity, so leaving them set would keep it reachable from the views.
   */
  private View viewHeadImg;
  private View viewQrcode;
  private View viewBack;
  private View viewSexLayout;
  private View viewSignLayout;
  private View viewNameLayout;
  private View viewAreaLayout;
  private View viewIconBtn;
  private View viewQrcodeBtn;
  private View viewExitLogin;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // The decor view covers the whole window, so this only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
    // Looked up once with a description naming both roles, then cast to SimpleDraweeView, then
    // given the listener, so a wrong view type fails before any listener is set.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.head_img, "field 'mHeadImg'", SimpleDraweeView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the ten listeners passes the tapped view, which lets one handler tell the head
        // image, QR code, rows and buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    // The right button is bound as a field only; none of its clicks are routed here.
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'mQrcode' and method 'onViewClicked'");
    target.mQrcode = Utils.castView(view, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top layout must be an AutoRelativeLayout, or the cast throws with the field's name.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", AutoRelativeLayout.class);
    target.mYouquId = Utils.findRequiredViewAsType(source, R.id.youqu_id, "field 'mYouquId'", TextView.class);
    // From here on the views are click targets only: back, the four profile rows, the icon and QR
    // code buttons, and exit login.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onViewClicked'");
    viewSignLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onViewClicked'");
    viewNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'onViewClicked'");
    viewAreaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_btn, "method 'onViewClicked'");
    viewIconBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn, "method 'onViewClicked'");
    viewQrcodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding; unbind() clears the listeners in the same order they were set
    // here.
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'onViewClicked'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // this.target is nulled right after this check, so a repeated unbind() throws here instead of
    // calling setOnClickListener on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIcon = null;
    target.mCenterTitle = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.mSex = null;
    target.mArea = null;
    target.mSign = null;
    target.mRightBtn = null;
    target.mQrcode = null;
    target.mTopLayout = null;
    target.mYouquId = null;

    // Listeners are detached after the fields are cleared; each stored view is non-null here
    // because the constructor set all ten.
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewSignLayout.setOnClickListener(null);
    viewSignLayout = null;
    viewNameLayout.setOnClickListener(null);
    viewNameLayout = null;
    viewAreaLayout.setOnClickListener(null);
    viewAreaLayout = null;
    viewIconBtn.setOnClickListener(null);
    viewIconBtn = null;
    viewQrcodeBtn.setOnClickListener(null);
    viewQrcodeBtn = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
