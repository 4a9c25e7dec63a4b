/*
 * Binds seven views of ContentListActivity by id under the source view, which defaults to the
 * window decor view. Clicks on the back view go to onViewClicked(). That method takes no argument,
 * so the clicked view is not passed on. unbind() clears those seven fields and the back listener,
 * and throws if called again.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alveren.youqu.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ContentListActivity_ViewBinding implements Unbinder {
  private ContentListActivity target;

  private View backView;

  public ContentListActivity_ViewBinding(ContentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentListActivity_ViewBinding(final ContentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks that the id exists and that the view has the given class; either failure
    // throws with the quoted field name.
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", AutoRelativeLayout.class);
    target.messageTab = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'messageTab'", TabLayout.class);
    target.messageVp = Utils.findRequiredViewAsType(source, R.id.message_vp, "field 'messageVp'", ViewPager.class);
    target.activityMessage = Utils.findRequiredViewAsType(source, R.id.activity_message, "field 'activityMessage'", AutoLinearLayout.class);
    // The back view has no field on the activity; only the binder keeps it, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContentListActivity target = this.target;
    // target doubles as the bound flag, where null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIcon = null;
    target.mCenterTitle = null;
    target.mRightBtn = null;
    target.mTopLayout = null;
    target.messageTab = null;
    target.messageVp = null;
    target.activityMessage = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
