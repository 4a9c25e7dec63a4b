/*
 * Binds MainActivity's ten bottom-bar views, its message-count label and its pager from a view
 * tree into the activity's fields, and releases them again. The one-argument constructor uses the
 * window's decor view as the root and passes it to the two-argument constructor. That constructor
 * looks up each required id, stores it on the target, and for each clickable view keeps a private
 * reference and attaches a debounced listener that forwards to onBottomBarClicked. unbind may run
 * once after construction: it nulls the target's fields and detaches every listener through the
 * private references.
 */
package com.alveren.youqu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveren.youqu.ui.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats a null value as a second call and
   * throws.
   */
  private MainActivity target;

  /**
   * Each ...ClickView field holds one clickable view so unbind can still remove its listener after
   * the target's own field has been nulled.
   */
  private View pyqClickView;

  private View posterClickView;

  private View groupClickView;

  private View emojiClickView;

  private View mineClickView;

  private View pyqFrameClickView;

  private View posterFrameClickView;

  private View groupFrameClickView;

  private View emojiFrameClickView;

  private View mineFrameClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id looked up below must exist
    // somewhere in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string is used only in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.pyq, "field 'vPyq' and method 'onBottomBarClicked'");
    target.vPyq = view;
    pyqClickView = view;
    // All ten listeners call the same onBottomBarClicked, so that method must tell the tabs apart
    // by the id of the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster, "field 'vPoster' and method 'onBottomBarClicked'");
    target.vPoster = view;
    posterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'vGroup' and method 'onBottomBarClicked'");
    target.vGroup = view;
    groupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji, "field 'vEmoji' and method 'onBottomBarClicked'");
    target.vEmoji = view;
    emojiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'vMine' and method 'onBottomBarClicked'");
    target.vMine = view;
    mineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_frame, "field 'vPyqFrame' and method 'onBottomBarClicked'");
    // castView checks that the view is a FrameLayout and throws otherwise, while the click
    // reference keeps the plain View.
    target.vPyqFrame = Utils.castView(view, R.id.pyq_frame, "field 'vPyqFrame'", FrameLayout.class);
    pyqFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_frame, "field 'vPosterFrame' and method 'onBottomBarClicked'");
    target.vPosterFrame = Utils.castView(view, R.id.poster_frame, "field 'vPosterFrame'", FrameLayout.class);
    posterFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_frame, "field 'vGroupFrame' and method 'onBottomBarClicked'");
    target.vGroupFrame = Utils.castView(view, R.id.group_frame, "field 'vGroupFrame'", FrameLayout.class);
    groupFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_frame, "field 'vEmojiFrame' and method 'onBottomBarClicked'");
    target.vEmojiFrame = Utils.castView(view, R.id.emoji_frame, "field 'vEmojiFrame'", FrameLayout.class);
    emojiFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_frame, "field 'vMineFrame' and method 'onBottomBarClicked'");
    target.vMineFrame = Utils.castView(view, R.id.mine_frame, "field 'vMineFrame'", FrameLayout.class);
    mineFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClicked(p0);
      }
    });
    // These two views get no click handler, so no private reference is kept for them and unbind
    // only clears their fields.
    target.vMsgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'vMsgCount'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and clearing the field before any cleanup makes a second unbind call
    // hit the null check and throw.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPyq = null;
    target.vPoster = null;
    target.vGroup = null;
    target.vEmoji = null;
    target.vMine = null;
    target.vPyqFrame = null;
    target.vPosterFrame = null;
    target.vGroupFrame = null;
    target.vEmojiFrame = null;
    target.vMineFrame = null;
    target.vMsgCount = null;
    target.mViewPager = null;

    // Listeners are removed through the private copies because the target's fields were already
    // set to null above.
    pyqClickView.setOnClickListener(null);
    pyqClickView = null;
    posterClickView.setOnClickListener(null);
    posterClickView = null;
    groupClickView.setOnClickListener(null);
    groupClickView = null;
    emojiClickView.setOnClickListener(null);
    emojiClickView = null;
    mineClickView.setOnClickListener(null);
    mineClickView = null;
    pyqFrameClickView.setOnClickListener(null);
    pyqFrameClickView = null;
    posterFrameClickView.setOnClickListener(null);
    posterFrameClickView = null;
    groupFrameClickView.setOnClickListener(null);
    groupFrameClickView = null;
    emojiFrameClickView.setOnClickListener(null);
    emojiFrameClickView = null;
    mineFrameClickView.setOnClickListener(null);
    mineFrameClickView = null;
  }
}
