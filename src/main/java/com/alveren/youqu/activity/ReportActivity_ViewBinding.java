/*
 * Binds a ReportActivity to its layout: the title, content input, counter text and RecyclerView go
 * into the activity's fields, and the back and submit views forward taps to onViewClicked(View)
 * with the tapped view as argument. The constructor must follow inflation. unbind() works once and
 * leaves all four fields null.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the title, text input, counter and image list of ReportActivity; back and submit
 * go to onViewClicked.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewLeftBtn;
  private View viewSubmitBtn;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    // The input and the counter are only stored; nothing here links them, so any counting happens
    // outside this binding.
    target.mContentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'mContentEd'", EditText.class);
    target.mNumberTx = Utils.findRequiredViewAsType(source, R.id.number_tx, "field 'mNumberTx'", TextView.class);
    // findRequiredViewAsType checks the class, so recy_view must be a RecyclerView or construction
    // throws.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit_btn is bound for clicks only; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    viewSubmitBtn = view;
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
    ReportActivity target = this.target;
    // Fails fast on a repeated call instead of reaching the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mContentEd = null;
    target.mNumberTx = null;
    target.mRecyView = null;

    // Detaching both listeners ends the views' hold on the activity through the captured target.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
