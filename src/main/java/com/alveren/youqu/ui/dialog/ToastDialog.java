/*
 * Shows a brief centered message with an optional success or failure icon and closes it after 2500
 * ms. show(int, String) fills the views on the calling thread, then posts SHOW to mHandler and
 * replaces any pending DISMISS with a new delayed one. The display and the later dismissal
 * therefore both run on the handler's thread, in that order. The convenience show methods only
 * choose the type they pass in.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.util.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class ToastDialog extends Dialog {

	/**
	 * Type codes for show(int, String): 1 picks the completed icon, any other positive value picks
	 * the failure icon, and 0 or less hides the icon.
	 */
	public static final int ERROR = 2;
	public static final int CORRECT = 1;

	/**
	 * These views belong to this instance's own layout.
	 */
	private ImageView mImgType;
	private TextView mMessage;
	private final String TAG = "ToastDialog"; 

	public ToastDialog(Context context) {
		this(context, 0, null);
	}

	public ToastDialog(Context context, int type, String message) {
		// 初始化style
		super(context, R.style.ActionDialogStyle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.toast_item);
		initWindow();
		initViews();
	}
	
	private void initWindow() {
		// 位置
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = LayoutParams.WRAP_CONTENT;
		// 0 leaves the background undimmed.
		wl.dimAmount = (float) 0.0;
		window.setAttributes(wl);

		// 设置出入场动画
		window.setWindowAnimations(R.style.DialogWindowStyle);
	}

	private void initViews() {
		mImgType = (ImageView) this.findViewById(R.id.img);
		mMessage = (TextView) this.findViewById(R.id.content_tx);
	}
	
	public ToastDialog setIcon(int iconRes) {
		mImgType.setImageResource(iconRes);
		return this;
	}
	
	public ToastDialog setMessage(String message) {
		// Blank text hides the view; show(int, String) sets the text directly and does not apply
		// this hiding.
		if(StringUtils.isNotBlank(message)) {
			mMessage.setText(message);
			mMessage.setVisibility(View.VISIBLE);
		} else {
			mMessage.setVisibility(View.GONE);
		}
		return this;
	}
	
	public void show(String message) {
		show(0, message);
	}
	
	public void showErrorMsg(String message) {
		show(ERROR, message);
	}

	public void showCorrectMsg(String message) {
		show(CORRECT, message);
	}

	public void show(int type, String message) {
		try {
			if(type > 0) {
				mImgType.setVisibility(View.VISIBLE);
				mImgType.setImageResource(type == CORRECT ? R.drawable.tishi_wancheng_icon : R.drawable.tishi_shibai_icon);
			} else {
				mImgType.setVisibility(View.GONE);
			}
			mMessage.setText(message);
			mHandler.sendEmptyMessage(SHOW);
			// Removing first keeps a single pending dismissal, so repeated calls keep the dialog
			// up until 2500 ms after the last call.
			mHandler.removeMessages(DISMISS);
			mHandler.sendEmptyMessageDelayed(DISMISS, 2500);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
	
    private final int DISMISS = 1, SHOW = 2;
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case DISMISS:
					if (isShowing()) {
						dismiss();
					}
					break;
				case SHOW:
					// The qualified super call reaches Dialog.show() from inside the anonymous
					// handler rather than the overloads above.
					ToastDialog.super.show();
					break;
				}
			} catch (Exception e) {
			}
            super.handleMessage(msg);
        };
    };
}
