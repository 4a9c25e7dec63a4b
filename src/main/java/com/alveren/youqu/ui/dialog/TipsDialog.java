/*
 * Shows a short centered notice with a title, an optional message and an icon, then closes itself.
 * The constructor inflates the layout, sets up the window and fills the text, and the chainable
 * setters can change it later. Every show path, including the plain show(), ends in show(int).
 * That method sets the icon, shows the dialog and queues a DISMISS message on mHandler, which
 * later closes the dialog if it is still showing.
 */
package com.alveren.youqu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveren.youqu.R;

import org.apache.commons.lang3.StringUtils;

public class TipsDialog extends Dialog {
	
	private final String TAG = "TipsDialog"; 
	private TextView mTitle;
	private TextView mMessage;
	private TextView mPs;

	public TipsDialog(Context context) {
		this(context, null, null);
	}

	public TipsDialog(Context context, String title, String message) {
		// 初始化style
		super(context, R.style.ActionDialogStyle);
		// Must run before setContentView, because a window feature can no longer be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_tips);
		initWindow();
		initViews(title, message);
	}
	
	private void initWindow() {
		// 位置
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = LayoutParams.WRAP_CONTENT;
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		wl.dimAmount = (float) 0.0;
		window.setAttributes(wl);

		// 设置出入场动画
		window.setWindowAnimations(R.style.DialogWindowStyle);
	}

	private void initViews(String title, String message) {
		mTitle = (TextView) this.findViewById(R.id.title);
		mMessage = (TextView) this.findViewById(R.id.message);
		mPs = (TextView) this.findViewById(R.id.ps);
		setTitle(title);
		setMessage(message);
	}
	
	public TipsDialog setTitle(String title) {
		// A null title keeps whatever text the layout already holds.
		if(title != null) {
			mTitle.setText(title);
		}
		return this;
	}
	
	public TipsDialog setIcon(int iconRes) {
		mTitle.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		return this;
	}
	
	public TipsDialog setPsVisibility(int visibility) {
		// Only View.VISIBLE shows the line; INVISIBLE or any other value hides it as GONE.
		mPs.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
		return this;
	}
	
	public TipsDialog setMessage(String message) {
		// Null, empty or whitespace-only messages hide the view instead of leaving a blank line.
		if(StringUtils.isNotBlank(message)) {
			mMessage.setText(message);
			mMessage.setVisibility(View.VISIBLE);
		} else {
			mMessage.setVisibility(View.GONE);
		}
		return this;
	}
	
	public void showAlert() {
		show(R.drawable.ic_tips_dialog_alert);
	}
	
	public void showTips() {
		show(R.drawable.ic_tips_dialog_success);
	}
	
	@Override
	public void show() {
		// A plain show() always uses the alert icon.
		showAlert();
	}

	/**
	 * Any exception from showing is swallowed, and then no dismiss is queued. Each call replaces
	 * any pending dismiss with one 2500 ms later.
	 */
	public void show(int iconRes) {
		try {
			setIcon(iconRes);
			super.show();
			mHandler.removeMessages(DISMISS);
			mHandler.sendEmptyMessageDelayed(DISMISS, 2500);
		} catch (Exception e) {
		}
	}
	
    private final int DISMISS = 1;
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISS) {
				try {
					// The user may already have closed the dialog before the delay ends.
					if (isShowing()) {
						dismiss();
					}
				} catch (Exception e) {
				}
            }
            super.handleMessage(msg);
        };
    };
}
