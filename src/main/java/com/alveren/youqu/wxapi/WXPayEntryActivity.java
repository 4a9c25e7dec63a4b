/*
 * Receives the WeChat payment result: the SDK hands each incoming intent to onResp, which acts
 * only on payment-type responses. Success posts "checkOrder" on the event bus and closes. A cancel
 * clears the stored "tradeNo" and closes. A communication error shows the SDK's message and closes
 * when the dialog is dismissed.
 */
package com.alveren.youqu.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String WEI_CHAT_KEY = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		ButterKnife.bind(this);
		// initView creates api here, so it exists before onNewIntent can use it.
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.d(TAG, "onResp TYPE=" + resp.getType());
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
			LogUtil.d(TAG, "onPayFinish,errCode=" + resp.errCode);

			// Other error codes match no case and take no action, leaving the activity open.
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK://交易成功

					// tradeNo stays stored on success, unlike the cancel case.
					EventBus.getDefault().post("checkOrder");
					finish();
					break;

				case BaseResp.ErrCode.ERR_USER_CANCEL://取消了订单
					SharePreferenceUtil.remove("tradeNo");
					new ToastDialog(this).showErrorMsg("支付已取消");
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM://交易失败
					showMessageDialog(resp.errStr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					break;
			}

		}
	}

	public void initView(){
		// Handling the launching intent here delivers the result that started this activity; later
		// ones arrive through onNewIntent.
		api = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, WEI_CHAT_KEY);
		api.handleIntent(getIntent(), this);
	}
}
