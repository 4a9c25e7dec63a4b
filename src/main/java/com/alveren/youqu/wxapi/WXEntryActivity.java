/*
 * Runs the WeChat login and share callbacks: the SDK hands each launching intent to onResp, which
 * either closes the screen with a toast or, for a successful login, starts a chain of async
 * controller requests. Each controller result comes back through onModerlChanged and is posted to
 * MyHandler on the main thread. Each result triggers the next step: the auth code gets an access
 * token, the token gets the user profile, and the profile gets the app login, whose result is
 * saved to shared preferences before the activity finishes. Share results only show a message and
 * reset the stored "share_type" value to "0".
 */
package com.alveren.youqu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.bean.FansBaseBean;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.bean.WeChatBean;
import com.alveren.youqu.bean.WeChatMsgBean;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.controller.WXEntryController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler,IModelChangedListener {

	/**
	 * The same id is used both to create the API instance and to register the app in onCreate.
	 */
	private static final String WEI_CHAT_KEY = "YOUR_WECHAT_APP_ID";

	private IWXAPI mWxapi;

	private MyHandler mHandler;

	private FansController  fansController;

	/**
	 * Compared with resp.getType() in onResp to tell a login response from a share response.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

	/**
	 * Receives results forwarded by fansController's listener; only what == 129 is acted on.
	 */
	private Handler FansHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 129) {
				FansBaseBean bean = (FansBaseBean) msg.obj;
				handleChangeResult(bean);
			}
		}
	};

	/**
	 * Last step of the login chain: a null bean closes quietly, and a code other than "success"
	 * shows the server message and closes; otherwise the session fields are stored and a success
	 * message is shown.
	 */
	private void handleLogin(LoginBean bean) {
		if (bean == null) {
			finish();
			return;
		}
		if (!"success".equals(bean.getCode())) {
			new ToastDialog(this).showErrorMsg(bean.getMsg());
			finish();
			return ;
		}
		EventBus.getDefault().post(true, "LoginOrExit_Success");
		// The start time is stored as whole seconds in text, since integer division drops the
		// milliseconds, e.g. 5,250 ms becomes "5".
		YouQuApplication.setStartTime(new Date().getTime() / 1000 + "");

		SharePreferenceUtil.putString("uid", bean.getUid());
		SharePreferenceUtil.putString("mobile", bean.getMobile());
		SharePreferenceUtil.putString("username", bean.getUsername());
		SharePreferenceUtil.putString("session_id", bean.getSession_id());
		SharePreferenceUtil.putInt("admin_type", bean.getAdmin_type());
		SharePreferenceUtil.putString("YOUQU_USER_IMG", bean.getHeadimg());
		new ToastDialog(this).showCorrectMsg(bean.getMsg());
		finish();
	}

	private void addAccessRecord(String uid) {
		LoginController loginController = new LoginController(this);
		loginController.sendAsyncMessage(101,uid);
	}

	/**
	 * Second result step: forwards the WeChat profile with flag 77. Location is province and city
	 * joined with no separator, e.g. "A" + "B" gives "AB", and sex is sent as text.
	 */
	private void handleWxUserInfo(WeChatMsgBean bean) {
		if (bean == null) {
			new ToastDialog(this).showErrorMsg("微信登录获取信息失败");
			finish();
			return;
		}
		mController.sendAsyncMessage(77,bean.getOpenid(),bean.getUnionid(),bean.getNickname(),
				bean.getSex()+"",bean.getHeadimgurl(),bean.getProvince() +bean.getCity() );
	}

	/**
	 * First result step: the access token and openid are passed on with flag 75 to fetch the
	 * profile; a null bean ends the login with an error.
	 */
	private void handleAccessToken(WeChatBean bean) {
		if (bean == null) {
			new ToastDialog(this).showErrorMsg("微信登录失败");
			finish();
			return;
		}
		mController.sendAsyncMessage(75,bean.getAccess_token(),bean.getOpenid());
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Controllers and the handler must exist before handleIntent runs, because a successful
		// login response calls mController at once.
		initController();
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWxapi = WXAPIFactory.createWXAPI(this, WEI_CHAT_KEY, false);
		// 将该app注册到微信
		mWxapi.registerApp(WEI_CHAT_KEY);
		// The SDK calls back onResp on this activity for the launching intent.
		handleIntent(getIntent());
	}

	private void initController() {
		mHandler = new MyHandler(this);
		mController = new WXEntryController(this);
		mController.setListener(this);

		fansController = new FansController(this);
		fansController.setListener(new IModelChangedListener() {

			@Override
			public void onModerlChanged(int flag, Object... args) {
					// args must hold at least one element; the first becomes the message object.
					FansHandler.obtainMessage(flag, args[0]).sendToTarget();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.e("WXEntryActivity","onNewIntent");
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
	    // Replaces the stored intent so later getIntent calls see the newest callback.
	    setIntent(intent);
		mWxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}



	@Override
	public void onResp(BaseResp resp) {
		// Success types other than login and share fall to the inner default without finish, so
		// the activity stays open.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Denial or cancel always finishes; for a share it also clears the pending share
				// type.
				if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
					SharePreferenceUtil.putString("share_type","0");
					Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				switch (resp.getType()) {
					case RETURN_MSG_TYPE_LOGIN:
						// A successful login response carries the auth code, which starts the
						// token request with flag 73.
						String code = ((SendAuth.Resp) resp).code;
						//第一步获取微信的令牌
						mController.sendAsyncMessage(73,code);
						break;
					case RETURN_MSG_TYPE_SHARE:
						// Only "1" and "2" show a message, but any non-empty value is reset to "0"
						// afterwards.
						String shareType = SharePreferenceUtil.getString("share_type");
						if (shareType != null && !shareType.equals("")){
							if (shareType.equals("1")){
								if (fansController != null){
									new ToastDialog(this).showCorrectMsg("分享微信好友成功");

								}
							}else if (shareType.equals("2")){
								if (fansController != null){
									new ToastDialog(this).showCorrectMsg("分享微信朋友圈成功");

								}
							}
							SharePreferenceUtil.putString("share_type","0");

						}
						finish();
						break;
					default:
						break;
				}
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	public void onModerlChanged(int flag, Object... args) {
		// Posting to MyHandler makes the result run on the main thread, where the handler was
		// created; args must hold at least one element.
		mHandler.obtainMessage(flag, args[0]).sendToTarget();
	}

	private void handleChangeResult(FansBaseBean bean) {}

	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity alive, and
	 * drops messages once it is gone or destroyed.
	 */
	static class MyHandler extends Handler {
		WeakReference<WXEntryActivity> activity;
		public MyHandler(WXEntryActivity a) {
			activity = new WeakReference<WXEntryActivity>(a);
		}

		public void handleMessage(final Message msg) {
			if (activity == null) {
				return;
			}
			WXEntryActivity a = activity.get();
			if (a == null || a.isDestroyed()) {
				return;
			}
			// Any result hides the loading indicator before dispatch, even one with an unknown
			// flag.
			a.hideLoading();

			// 74, 76 and 78 carry the token, profile and login results, in the order the chain
			// reaches them.
			switch (msg.what) {
				case 74:
					WeChatBean bean = (WeChatBean) msg.obj;
					a.handleAccessToken(bean);
					break;
				case 78:
					a.handleLogin((LoginBean) msg.obj);
					break;
				case 76:
					a.handleWxUserInfo((WeChatMsgBean) msg.obj);
					break;
				default:
					break;
			}
		}
	}
}
