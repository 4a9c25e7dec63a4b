/*
 * Wires a QuestionTypeActivity to its inflated layout. The constructor finds each view by id,
 * writes three of them into the activity's fields and attaches debounced click listeners. unbind()
 * reverses all of it and may run only once. The private view fields exist so unbind() can reach
 * the clicked views again, since the back view has no activity field.
 */
package com.alveren.youqu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.R;

/**
 * Binds the title and the two type buttons of QuestionTypeActivity; back and both buttons
 * go to onViewClicked.
 */
public class QuestionTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which reads null here as a sign of a second call.
   */
  private QuestionTypeActivity target;

  /**
   * These are kept so unbind() can remove the listeners, and viewLeftBtn is the only handle on the
   * back view.
   */
  private View viewZhanghuBtn;
  private View viewQitaBtn;
  private View viewLeftBtn;

  @UiThread
  public QuestionTypeActivity_ViewBinding(QuestionTypeActivity target) {
    // Searches the whole window, so the content view must already be set; a missing id makes
    // findRequiredView throw IllegalStateException quoting the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionTypeActivity_ViewBinding(final QuestionTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhanghu_btn, "field 'mZhanghuBtn' and method 'onViewClicked'");
    target.mZhanghuBtn = Utils.castView(view, R.id.zhanghu_btn, "field 'mZhanghuBtn'", TextView.class);
    viewZhanghuBtn = view;
    // The tapped view is passed on, so onViewClicked must tell the three views apart by id; the
    // debouncing listener drops a repeat tap that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qita_btn, "field 'mQitaBtn' and method 'onViewClicked'");
    target.mQitaBtn = Utils.castView(view, R.id.qita_btn, "field 'mQitaBtn'", TextView.class);
    viewQitaBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    viewLeftBtn = view;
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
    QuestionTypeActivity target = this.target;
    // A second call fails here instead of hitting the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTx = null;
    target.mZhanghuBtn = null;
    target.mQitaBtn = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // keeping the activity reachable.
    viewZhanghuBtn.setOnClickListener(null);
    viewZhanghuBtn = null;
    viewQitaBtn.setOnClickListener(null);
    viewQitaBtn = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
