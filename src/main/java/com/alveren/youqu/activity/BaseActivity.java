/*
 * Provides the shared base for the app's screens: onCreate locks portrait and checks the app
 * signature, the lifecycle hooks pair EventBus registration and MobclickAgent session tracking,
 * and onResume sends usage records through LoginController. One progress dialog and one Toast are
 * held per activity and reused by the show and hide helpers. The login, admin, VIP and agreement
 * checks all read SharePreferenceUtil, so subclasses see whatever was last stored there.
 * getResources pins the font scale back to defaults so the system font size does not change
 * layouts.
 */
package com.alveren.youqu.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.controller.BaseController;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.dialog.CustomProgressDialog;
import com.alveren.youqu.util.AppUtils;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements IStartActivityForResult {

	/**
	 * Simple name of the concrete subclass rather than BaseActivity, since getClass is resolved at
	 * runtime.
	 */
	protected final String TAG = this.getClass().getSimpleName();
	/**
	 * Subclasses assign this; BaseActivity itself never does.
	 */
	protected BaseController mController;
	/**
	 * Created lazily on the first show and reused after that; onDestroy dismisses it if it is
	 * still showing.
	 */
	private CustomProgressDialog mProDialog;
	/**
	 * A single Toast is kept so a new message replaces the text of the current one instead of
	 * queuing another toast.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 禁止横竖屏切换
		try {
			// Any exception from the orientation request is swallowed so that creation goes on.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch (Exception e){}
		//校验签名

		String signStr = AppUtils.getRawSignatureStr(this, this.getPackageName());
		// The raw signing signature of the installed package is hashed and compared to a fixed
		// value; on a mismatch the process exits at once, before any subclass sets up its content.
		String s = MD5.hash(signStr);
		if(!"863fc92c2e679b392e68a57c3a7a6555".equals(s)){
			System.exit(0);
		}
	}

	public void showLoading() {
		showLoading(null);
	}

	public void showLoading(String loadMessage) {
		// The message goes to setProgress only when the dialog is first created, so
		// showLoading("A"), hideLoading(), showLoading("B") still shows the dialog built with "A".
		if (mProDialog == null){
			mProDialog = new CustomProgressDialog(this);
			if (StringUtils.isNotBlank(loadMessage)){
				mProDialog.setProgress(loadMessage);
			}
			mProDialog.setCancelable(true);
		}

		if (!mProDialog.isShowing()) {
			mProDialog.show();
		}
	}


	/**
	 * Unlike showLoading, this passes the message on every call, so it can report changing
	 * progress; on a destroyed activity it returns without showing anything.
	 */
	public void showLoadProgress(String loadMessage) {
		if (isDestroyed()) {
			return;
		}
		if (mProDialog == null) {
			mProDialog = new CustomProgressDialog(this);
			mProDialog.setCancelable(true);
		}

		if (!mProDialog.isShowing()) {
			mProDialog.show();
		}
		mProDialog.setProgress(loadMessage);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		if (mProDialog != null && mProDialog.isShowing()) {
			mProDialog.dismiss();
		}
		super.onDestroy();
		// Undoes the registration made in onStart.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		toast.show();
	}
	
	public void hideLoading() {
		// Skipped once the activity is destroyed, when its windows are being torn down.
		if (mProDialog != null && mProDialog.isShowing()&&!isDestroyed()) {
			mProDialog.dismiss();
		}
	}

	protected String getYouquUserId() {
		// Yields an empty string when no id is stored, and the login checks treat that as logged
		// out.
		return SharePreferenceUtil.getString("uid", "");
	}
	protected boolean isLogin(){
		// Besides returning false, this opens LoginActivity, so callers only need to stop their
		// own action.
		if(StringUtils.isBlank(getYouquUserId())){
			StartActivityUtil.start(this, LoginActivity.class,false);
			return false;
		}
		return true;
	}
	protected boolean isHasLogin(){
		// Same blank test as isLogin but without opening the login screen.
		return StringUtils.isNotBlank(SharePreferenceUtil.getString("uid"));
	}

	protected boolean isAdmin() {
		int adminType = SharePreferenceUtil.getInt("admin_type");
		// Only the stored value 1 counts as admin; any other value does not.
		return adminType==1;
	}

	protected boolean isVip() {
		return SharePreferenceUtil.getBoolean("isVip",false);
	}
	protected boolean isAgreeAgreement() {
		return SharePreferenceUtil.getBoolean("agreement",false);
	}
	
	public void showConfirmDialog(String message, DialogInterface.OnClickListener sureListener,
								  DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setCancelable(true);
		builder.setPositiveButton("确定", sureListener);
		builder.setNegativeButton("取消", cancelListener);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Colours are set after show because AlertDialog builds its buttons only when shown, and
		// getButton returns null before that.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
	}


	public void showMessageDialog(String message, DialogInterface.OnClickListener sureListener) {
		// Returns early on a destroyed activity so that no dialog is shown for it.
		if (isDestroyed()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setCancelable(true);
		builder.setPositiveButton("确定", sureListener);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The home-key flag in YouQuApplication marks a return to the app; a login record is sent
		// then and the flag is cleared, so it fires once per return.
		if (YouQuApplication.isIsHomeKey()) {
			//登录统计埋点请求
            loginCountRecord();
        }
		YouQuApplication.setIsHomeKey(false);

		// Activity records and the public IP lookup run on every resume, but only after the user
		// has accepted the agreement.
		if (SharePreferenceUtil.getBoolean("agreement",false)){
			//活跃度统计
			addAccessRecord();
			getAddressIp();
		}
		// The start time is stored once, as whole seconds in a string: 98765 ms becomes "98".
		if (YouQuApplication.isIsStartTime()) {
			YouQuApplication.setStartTime(new Date().getTime()/1000+"");
			YouQuApplication.setIsStartTime(false);
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	//统计用户登录
    private void loginCountRecord() {
        LoginController controller = new LoginController(this);
        // Message 119 carries the current user id, which may be empty.
        controller.sendAsyncMessage(119, getYouquUserId());
    }

	/**
	 * 活跃度统计
	 */
	protected void addAccessRecord() {
		// A new controller is built for each call and sends message 101 with the user id.
		new LoginController(this).sendAsyncMessage(101,getYouquUserId());
	}

	public void getAddressIp() {
		// SystemUtil.getPublicIp runs on a new thread so the main thread is not blocked; the
		// result is written to "address_ip" when it returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharePreferenceUtil.putString("address_ip", SystemUtil.getPublicIp(false));
			}
		}).start();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		if (config.fontScale != 1) {//非默认值
			// Called only for its side effect of resetting a non-default font scale before the new
			// configuration is passed on.
			getResources();
		}
		super.onConfigurationChanged(config);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Any scale other than 1, for example 1.3 from a larger system font, is replaced by a
		// default configuration, so sp text stays at its designed size.
		if (res.getConfiguration().fontScale != 1) {//非默认值
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Also hands the results to EasyPermissions, with this activity as the receiver of its
		// callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

	}
}
