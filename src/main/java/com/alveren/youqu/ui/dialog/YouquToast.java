/*
 * Shows a centered long-duration toast built from the shared toast layout, with an optional
 * success or failure icon and a message. show(int, String) sets the icon and text, then posts SHOW
 * to mHandler. The handler calls Toast.show() on its own thread, and the toast's duration removes
 * it.
 */
package com.alveren.youqu.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alveren.youqu.R;
import com.alveren.youqu.util.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class YouquToast extends Toast {
	
	private final String TAG = "YouquToast"; 
	
	/**
	 * Type codes for show(int, String): 1 shows the completed icon, any other positive value shows
	 * the failure icon, and 0 or less shows none.
	 */
	public static final int ERROR = 2;
	public static final int CORRECT = 1;
	
	/**
	 * The views belong to this toast instance.
	 */
	private TextView mMessage;
	private ImageView mImgType;

	public YouquToast(Context context) {
		this(context, 0, null);
	}

	public YouquToast(Context context, int type, String message) {
		super(context);
		// Inflated with no parent, so the root's layout parameters from the XML are not applied;
		// the view becomes the toast's content.
		setView(LayoutInflater.from(context).inflate(R.layout.toast_item, null));
		initWindow();
		initViews();
	}
	
	private void initWindow() {
		// 设置显示时长和显示位置
		setDuration(Toast.LENGTH_LONG);
		setGravity(Gravity.CENTER, 0, 0);
	}

	private void initViews() {
		// The views come from the inflated toast view, which must already be set, as the
		// constructor does first.
		mImgType = (ImageView) this.getView().findViewById(R.id.img);
		mMessage = (TextView) this.getView().findViewById(R.id.content_tx);
	}
	
	public YouquToast setIcon(int iconRes) {
		mImgType.setImageResource(iconRes);
		return this;
	}
	
	public YouquToast setMessage(String message) {
		// Blank text hides the message view; show(int, String) sets the text directly without this
		// check.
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
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
	
    private final int DISMISS = 1, SHOW = 2;
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW) {
				try {
					YouquToast.super.show();
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
			}
            super.handleMessage(msg);
        };
    };
}
