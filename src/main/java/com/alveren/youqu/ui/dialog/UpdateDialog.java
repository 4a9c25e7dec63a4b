/*
 * Presents update notes with two actions: hand the download to a registered listener, or open the
 * given URL in a browser. Both constructors go through setAll. It sets the content view, stores
 * the context and notes, configures the window, looks up the views, then fills the text and wires
 * the clicks. That order matters because each step reads what the earlier steps set. The listener
 * is registered afterwards through setmDownListener.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveren.youqu.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	public interface DownBackListener {
		void downBack();
	}

	private Context mContext;

	private DownBackListener mDownListener;
	private TextView mUpdateTitle;

	private String mUpdateTit;
	private TextView mUpdateText;
	private String mUpdateContent;
	private String url;
	private View mDownload, mDownloadByBrowser;

	public UpdateDialog(Context context, String content, String url) {
		// 初始化style
		super(context, R.style.ActionSheetDialogStyle);

		this.url = url;
		setAll(context, content);
	}

	public UpdateDialog(Context context, String title, String content, String url) {
		// 初始化style
		super(context, R.style.ActionSheetDialogStyle);

		// Stored before setAll so that initVars finds it; url can be assigned later because it is
		// read only on click.
		this.mUpdateTit = title;
		setAll(context, content);

		this.url = url;
	}

	private void setAll(Context context, String content) {
		// 设置内容
		this.setContentView(R.layout.update_dialog);

		// 上下文
		this.mContext = context;

		// 更新内容
		this.mUpdateContent = content;

		// 窗口配置
		initWindow();

		// 按钮
		initViews();

		// 事件监听
		initVars();
	}

	private void initWindow() {
		// 位置
		Window window = this.getWindow();
		// The gravity written into the attributes below is CENTER, and those attributes are
		// applied last; the width fills the parent.
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(wl);
	}

	private void initViews() {
		mUpdateTitle = this.findViewById(R.id.update_title);
		mUpdateText = this.findViewById(R.id.update_text);
		mDownload = this.findViewById(R.id.download);
		mDownloadByBrowser = this.findViewById(R.id.download_by_browser);
	}

	private void initVars() {
		if (mUpdateContent != null)
			setUpdateText(mUpdateContent);

		if (mUpdateTit != null) {
			setUpdateTitle(mUpdateTit);
		}

		mDownload.setOnClickListener(this);
		mDownloadByBrowser.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		//升级
		case R.id.download:
			// With no listener registered, the click does nothing and the dialog stays open.
			if (mDownListener != null) {
				mDownListener.downBack();
				this.dismiss();
			}
			break;

		//跳转浏览器下载升级
		case R.id.download_by_browser:
			// The dialog stays open after the browser is launched.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void setmDownListener(DownBackListener downListener) {
		mDownListener = downListener;
	}

	/**
	 * 设置更新内容
	 */
	private void setUpdateText(String updateText) {
		// Line breaks (\r\n, \r or \n) become <br/> so they survive the HTML parsing; otherwise they
		// would be collapsed.
		Spanned spanned = Html.fromHtml(updateText.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "<br/>"));
		// For "a\r\nb" the replacements give "a\nb" and then "a<br/>b"; converting \r\n first
		// keeps it as one break instead of two.
		mUpdateText.setText(spanned);
	}

	private void setUpdateTitle(String UpdateTitle) {
		mUpdateTitle.setText(UpdateTitle);
	}
}
