/*
 * Explains why a VIP-gated action is blocked and offers ways around it: exchanging points, buying
 * VIP or a promotion, or watching a rewarded video. The constructor stores the tips type, the
 * quotas and the button label. initViews then picks the title, message and visible buttons for
 * that type, and showJoinVipBtns chooses the purchase buttons from Utils.getJoinVipType. Each
 * button click opens a matching activity and dismisses the dialog, and show() displays nothing
 * once the activity is destroyed.
 */
package com.alveren.youqu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.MyIntegralActivity;
import com.alveren.youqu.activity.RewardedVideoActivity;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;

import java.text.DecimalFormat;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class VipTipsDialog extends Dialog implements View.OnClickListener {
	
	private final String TAG = "VipTipsDialog"; 
	/**
	 * tipsType picks the texts in initViews, which handles 1 to 7; adQuota is printed on the
	 * watch-video button, and quota only enters the type 6 message.
	 */
	private int tipsType = 1, adQuota = 3, quota;
	private TextView mTitle;
	private TextView mMessage;
	private TextView mPrice;
	private TextView mName;
	private TextView mWatchVideoTextCount;
	private TextView mWatchVideoTextRight;
	private String watchVideoTextRight = "下载";
	private View mExchangeVip;
	private View mJoinVip;
	private View mWatchVideo;
	private View mPromotion;
	@SuppressLint("StaticFieldLeak")
	private Activity mContext;

	public VipTipsDialog(Activity context) {
		this(context, 1);
	}

	public VipTipsDialog(Activity context, int tipsType) {
		this(context, tipsType, 0, 3);
	}

	public VipTipsDialog(Activity context, int tipsType, int quota, int adQuota) {
		this(context, tipsType, quota, adQuota, "下载");
	}
	
	/**
	 * Every shorter constructor ends here, with defaults of type 1, quota 0, ad quota 3 and the
	 * default label.
	 */
	public VipTipsDialog(Activity context, int tipsType, int quota, int adQuota, String watchVideoTextRight) {
		// 初始化style
		super(context, R.style.ActionDialogStyle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_vip_tips);
		
		mContext = context;
		this.tipsType = tipsType;
		this.quota = quota;
		this.adQuota = adQuota;
		this.watchVideoTextRight = watchVideoTextRight;
		// The fields must be set before initViews, which reads them to fill the views.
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
		window.setAttributes(wl);

		// 设置出入场动画
		window.setWindowAnimations(R.style.DialogWindowStyle);
		// Tapping outside the dialog or pressing back closes it.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@SuppressLint({ "CutPasteId", "SetTextI18n" })
	private void initViews() {
		mTitle = this.findViewById(R.id.title);
		mMessage = this.findViewById(R.id.message);
		mExchangeVip = this.findViewById(R.id.exchange_vip);
		mJoinVip = this.findViewById(R.id.join_vip);
		mWatchVideo = this.findViewById(R.id.watch_video);
		mPromotion = this.findViewById(R.id.promotion);
		mPrice = this.findViewById(R.id.price);
		mName = this.findViewById(R.id.name);
		mWatchVideoTextCount = this.findViewById(R.id.watch_video_text_count);
		mWatchVideoTextRight = this.findViewById(R.id.watch_video_text_right);
		mExchangeVip.setOnClickListener(this);
		mJoinVip.setOnClickListener(this);
		mWatchVideo.setOnClickListener(this);
		mPromotion.setOnClickListener(this);
		mWatchVideoTextCount.setText(String.valueOf(adQuota));
		mWatchVideoTextRight.setText(watchVideoTextRight);
		switch(tipsType) {
		case 1:
			mTitle.setText("您今天的保存次数已用完");
			mMessage.setText((Utils.isShowAd2(mContext, 3) ? "观看广告可获取3次下载机会。\n" : "")
					.concat("升级为VIP可无限制保存文案素材！"));
			// The same Utils.isShowAd2 check decides both the message prefix and whether the
			// watch-video button shows, so the two stay consistent.
			mWatchVideo.setVisibility(Utils.isShowAd2(mContext, 3) ? View.VISIBLE : View.GONE);
			
			String json = SharePreferenceUtil.getString("promotion", null);
			// A stored promotion replaces the join button only when the join type contains "2" and
			// the saved JSON is not blank. If parsing fails, the exception is swallowed and
			// neither purchase button is changed here.
			if(Utils.getJoinVipType(mContext).contains("2") && StringUtils.isNotBlank(json)) {
				try {
					JSONObject promotion = new JSONObject(json);
					int price = promotion.getInt("price");
					String name = promotion.getString("name");
					// The price is divided by 100 and printed with up to two decimals, so 1990
					// gives "19.9" and 2000 gives "20".
					mPrice.setText(new DecimalFormat("0.##").format(price / 100d));
					mName.setText("元" + name);
					mJoinVip.setVisibility(View.GONE);
					mPromotion.setVisibility(View.VISIBLE);
				} catch(Exception e) {}
			} else {
				showJoinVipBtns();
			}
			break;
		case 7:
			mTitle.setText("您今天合成海报次数已用完");
			mMessage.setText((Utils.isShowAd2(mContext, 3) ? "观看广告可增加一次合成机会。\n" : "")
					.concat("升级为VIP可无限制合成海报！"));
			mWatchVideo.setVisibility(Utils.isShowAd2(mContext, 3) ? View.VISIBLE : View.GONE);
			showJoinVipBtns();
			break;
		case 3:
			mTitle.setText("一键保存为VIP专属功能");
			mMessage.setText("一键保存为VIP专属功能，开通VIP体验批量保存、无限制下载、专属标识等尊享服务。");
			mWatchVideo.setVisibility(View.GONE);
			showJoinVipBtns();
			break;
		case 4:
			mTitle.setText("此模板为VIP专享");
			mMessage.setText("开通VIP体验专属定制海报、无限制保存文案素材、VIP专属标识等尊享服务。");
			mWatchVideo.setVisibility(View.GONE);
			showJoinVipBtns();
			break;
		case 2:
			mTitle.setText("置顶功能不可用");
			mMessage.setText("置顶功能暂时只对vip用户开放。");
			mWatchVideo.setVisibility(View.GONE);
			showJoinVipBtns();
			break;
		case 5:
			mTitle.setText("您今天的加群次数已用完");
			mMessage.setText((Utils.isShowAd2(mContext, 3)
					? "观看广告可保存当前群二维码。\n"
							: "")
					.concat("升级为VIP可无限制添加更多群！"));
			mWatchVideo.setVisibility(Utils.isShowAd2(mContext, 3) ? View.VISIBLE : View.GONE);
			showJoinVipBtns();
			break;
		case 6:
			mTitle.setText("您的群创建次数已用完");
			// %s receives quota, so with quota 3 the count shown in the message is 3.
			mMessage.setText(String.format("您的免费建群个数已到达%s个。升级为VIP可创建更多群哦，更能享受定制专属海报、无限制保存文案素材，VIP专属标识等APP尊享服务。", quota));
			mWatchVideo.setVisibility(View.GONE);
			showJoinVipBtns();
			break;
		}
	}
	
	/**
	 * Maps the join type string: "1" shows only the exchange button, "2" only the join button,
	 * "12" or "21" shows both by falling through, and any other value changes neither.
	 */
	private void showJoinVipBtns() {
		switch (Utils.getJoinVipType(mContext)) {
		case "1":
			mExchangeVip.setVisibility(View.VISIBLE);
			break;
		case "12":
		case "21":
			mExchangeVip.setVisibility(View.VISIBLE);
			// 不要break;
		case "2":
			mJoinVip.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.exchange_vip:
			intent = new Intent(mContext, MyIntegralActivity.class);
			mContext.startActivity(intent);
			dismiss();
			break;
		case R.id.join_vip:
		case R.id.promotion:
			intent = new Intent(mContext, MerchListActivity.class);
			mContext.startActivity(intent);
			dismiss();
			break;
		case R.id.watch_video:
			intent = new Intent(mContext, RewardedVideoActivity.class);
			// 加群5 或 合成海报7
			intent.putExtra("type", Arrays.binarySearch(new int[] {5, 7}, tipsType) > -1 ? 2 : 1);
			mContext.startActivity(intent);
			dismiss();
			break;
		}
	}

	@Override
	public void show() {
		// Skips showing once the activity is destroyed, which avoids attaching to a dead
		// activity's window.
		if(mContext != null && (!(mContext instanceof Activity) || !mContext.isDestroyed())) {
			super.show();
		}
	}
}
