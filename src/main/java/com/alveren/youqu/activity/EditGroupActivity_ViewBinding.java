/*
 * Binds the views of EditGroupActivity's layout to the activity's fields and routes taps on twelve
 * of them to the activity's single onClick(View) handler. The constructor looks each id up under a
 * root view, casts it where a typed field needs it, and keeps its own reference to every clickable
 * view. unbind() reverses this exactly once: it nulls the 19 activity fields, then detaches the
 * listeners through those kept references. The binding must be built after the layout is inflated,
 * and it must not be used after unbind().
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

public class EditGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() sets it to null and later tests it
   * to refuse a second call.
   */
  private EditGroupActivity target;

  /**
   * Each ...Click field keeps the exact view that a listener went on, apart from the activity's
   * fields. This lets unbind() detach listeners after it has already nulled those fields.
   * backClick has no matching activity field at all, so this is the only reference to it.
   */
  private View coverClick;

  private View selectCategoryClick;

  private View qrcodeClick;

  private View ownerQrcodeClick;

  private View selectLocationClick;

  private View agreementClick;

  private View saveClick;

  private View getLineTvOneClick;

  private View oneQrcodeClick;

  private View getLineTvClick;

  private View getLineTvTwoClick;

  private View backClick;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView. If the
   * layout is not there yet, the first required lookup throws.
   */
  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in order and throws at the first id that is missing or has the wrong type.
   * Because the object is never returned, fields and listeners set before the failure stay on the
   * activity with no Unbinder to clear them.
   */
  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when R.id.cover is absent; it
    // names both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onClick'");
    // castView checks the found view against ImageView and throws on a mismatch rather than
    // failing later with a ClassCastException in activity code.
    target.mCover = Utils.castView(view, R.id.cover, "field 'mCover'", ImageView.class);
    coverClick = view;
    // The debouncing listener drops a repeat click that comes in before it re-enables itself, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards the clicked view itself, which is how the one shared
        // onClick handler can tell the twelve sources apart.
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType are looked up and cast in one step and get no
    // listener.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_category, "field 'mSelectCategory' and method 'onClick'");
    // Assigned as a plain View with no castView, so the field's type can be no narrower than View.
    target.mSelectCategory = view;
    selectCategoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    target.mDescriptionCount = Utils.findRequiredViewAsType(source, R.id.description_count, "field 'mDescriptionCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'mQrcode' and method 'onClick'");
    target.mQrcode = Utils.castView(view, R.id.qrcode, "field 'mQrcode'", ImageView.class);
    qrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_qrcode, "field 'mOwnerQrcode' and method 'onClick'");
    target.mOwnerQrcode = Utils.castView(view, R.id.owner_qrcode, "field 'mOwnerQrcode'", ImageView.class);
    ownerQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_location, "field 'mSelectLocation' and method 'onClick'");
    target.mSelectLocation = Utils.castView(view, R.id.select_location, "field 'mSelectLocation'", TextView.class);
    selectLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is only bound; no click listener is attached, so taps on it never reach
    // onClick.
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'mAgreement' and method 'onClick'");
    target.mAgreement = view;
    agreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = view;
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_line_tv_one, "field 'mGetLineTvOne' and method 'onClick'");
    target.mGetLineTvOne = Utils.castView(view, R.id.get_line_tv_one, "field 'mGetLineTvOne'", TextView.class);
    getLineTvOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_qrcode, "field 'mOneQrcode' and method 'onClick'");
    target.mOneQrcode = Utils.castView(view, R.id.one_qrcode, "field 'mOneQrcode'", ImageView.class);
    oneQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_line_tv, "field 'mGetLineTv' and method 'onClick'");
    target.mGetLineTv = Utils.castView(view, R.id.get_line_tv, "field 'mGetLineTv'", TextView.class);
    getLineTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_line_tv_two, "field 'mGetLineTvTwo' and method 'onClick'");
    target.mGetLineTvTwo = Utils.castView(view, R.id.get_line_tv_two, "field 'mGetLineTvTwo'", TextView.class);
    getLineTvTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTwoEnLl = Utils.findRequiredViewAsType(source, R.id.two_en_ll, "field 'mTwoEnLl'", LinearLayout.class);
    target.mOneEnLl = Utils.findRequiredViewAsType(source, R.id.one_en_ll, "field 'mOneEnLl'", LinearLayout.class);
    target.mOver200Group = Utils.findRequiredViewAsType(source, R.id.over_200_group, "field 'mOver200Group'", RadioGroup.class);
    // R.id.back is required only for its click, so the message names just the method, and the view
    // is kept only in backClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local and clears it before any other work, so a second call hits the
    // guard and throws instead of running twice.
    EditGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code that reads any bound field gets null, so it must not touch
    // views after unbind.
    target.mCover = null;
    target.mName = null;
    target.mCategory = null;
    target.mSelectCategory = null;
    target.mDescription = null;
    target.mDescriptionCount = null;
    target.mQrcode = null;
    target.mOwnerQrcode = null;
    target.mSelectLocation = null;
    target.mAgree = null;
    target.mAgreement = null;
    target.mSave = null;
    target.mGetLineTvOne = null;
    target.mOneQrcode = null;
    target.mGetLineTv = null;
    target.mGetLineTvTwo = null;
    target.mTwoEnLl = null;
    target.mOneEnLl = null;
    target.mOver200Group = null;

    // Removing each listener drops the anonymous listener objects, which capture the activity, so
    // the views stop holding a reference to it. These fields are always non-null here because the
    // constructor completed.
    coverClick.setOnClickListener(null);
    coverClick = null;
    selectCategoryClick.setOnClickListener(null);
    selectCategoryClick = null;
    qrcodeClick.setOnClickListener(null);
    qrcodeClick = null;
    ownerQrcodeClick.setOnClickListener(null);
    ownerQrcodeClick = null;
    selectLocationClick.setOnClickListener(null);
    selectLocationClick = null;
    agreementClick.setOnClickListener(null);
    agreementClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    getLineTvOneClick.setOnClickListener(null);
    getLineTvOneClick = null;
    oneQrcodeClick.setOnClickListener(null);
    oneQrcodeClick = null;
    getLineTvClick.setOnClickListener(null);
    getLineTvClick = null;
    getLineTvTwoClick.setOnClickListener(null);
    getLineTvTwoClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
