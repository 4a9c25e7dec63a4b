/*
 * Shows a small popup of actions for one content entity: copy, an optional save, and a daily sign
 * action. The constructor takes the entity, hands it to a ContentSaveUtils helper and inflates the
 * layout. It sizes the popup by content type and wires the three buttons. Each button dismisses
 * the popup. showPopupWindow then places it centred just above a touch point, or closes it if it
 * is already open.
 */
package com.alveren.youqu.ui.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DailySignActivity;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.ui.dialog.TipsDialog;
import com.alveren.youqu.util.ContentSaveUtils;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;

public class CopyPopupWindow extends PopupWindow{
	
	private ContentSaveUtils contentSaveUtils;
	private final String TAG = "CopyPopupWindow";
	
	/**
	 * With a null entity the constructor returns before inflating anything, so the popup has no
	 * content view and no listeners.
	 */
	public CopyPopupWindow(final Activity mActivity,final DetailBean.ResultEntity entity) {
		super(mActivity);
		if(entity == null){
			try {
				dismiss();
			} catch (Exception e) {
			}
			return;
		}
			
		LogUtil.d(TAG, "content type:" + entity.getContent_type());
		contentSaveUtils = new ContentSaveUtils(mActivity);
		contentSaveUtils.setEntity(entity);
		
		View contentView= LayoutInflater.from(mActivity).inflate(R.layout.copy_popupwindow, null);
		setContentView(contentView);
		LinearLayout bg = (LinearLayout)contentView.findViewById(R.id.bg);
		final TextView save_btn = (TextView)contentView.findViewById(R.id.save_btn);
		View line = contentView.findViewById(R.id.line);
		
		ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
		// Content types "2" and "3" get a 235dp window, a 225dp background and a visible save
		// button with its divider. Every other type gets 170dp and 150dp, with both hidden.
		if("2".equals(entity.getContent_type()) || "3".equals(entity.getContent_type())){
			setWidth(DensityUtil.dip2px(mActivity, 235));
			layoutParams.width = DensityUtil.dip2px(mActivity, 225);
			bg.setLayoutParams(layoutParams);
			
			line.setVisibility(View.VISIBLE);
			save_btn.setVisibility(View.VISIBLE);
		}else{
			setWidth(DensityUtil.dip2px(mActivity, 170));
			layoutParams.width = DensityUtil.dip2px(mActivity, 150);
			bg.setLayoutParams(layoutParams);
			
			line.setVisibility(View.GONE);
			save_btn.setVisibility(View.GONE);
		}
		// The fixed 70dp height is what showPopupWindow subtracts to lift the popup above the
		// touch point.
		setHeight(DensityUtil.dip2px(mActivity, 70));
		setFocusable(true);// 设置PopupWindow可获得焦点  
		setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		update();
		// The colour 0X0000000 has alpha zero, so the background drawable is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0X0000000));
		
		contentView.findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentSaveUtils.copyContent(true,true);
				dismiss();
			}
		});
		
		contentView.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving first copies with both flags false and then saves, all after the popup is
				// closed.
				dismiss();
				contentSaveUtils.copyContent(false,false);
				contentSaveUtils.saveContent();
			}
		});
		
		contentView.findViewById(R.id.daily_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// A user who is not logged in is stopped here, after the popup has already been
				// dismissed.
				if(!Utils.isLogin(mActivity))
					return;
				
				// 未点赞、未评论且非VIP时提示先互动
				if(!(entity.isIs_comment() || entity.isIs_praise()) && !SharePreferenceUtil.getBoolean("isVip")){
					TipsDialog tipsDialog = new TipsDialog(mActivity, "喜欢这条内容吗？", "请先给作者点赞\n或留下您的评论鼓励一下吧！");
					tipsDialog.setPsVisibility(View.VISIBLE);
					tipsDialog.showAlert();
					return;
				}
				
				// This is reached only by a logged-in user who has commented or praised, or who
				// has the stored isVip flag. The entity's text goes along as the "content" extra.
				Intent intent = new Intent(mActivity,DailySignActivity.class);
				intent.putExtra("content", entity.getContent());
				mActivity.startActivity(intent);
			}
		});
	}
	
	/**
	 * 需要传递触摸页面的Y坐标
	 * @param root 锚定的View
	 * @param x 触摸点X坐标
	 * @param y 触摸点Y坐标
	 */
	public void showPopupWindow(View root,float x,float y){
		// Calling this again while the popup is showing closes it, so repeated calls toggle it.
		// For example, with a 470px width, a 140px height and a touch at (500, 800), the popup's
		// top-left is placed at (265, 655).
		if(!this.isShowing()){
			showAtLocation(root, Gravity.NO_GRAVITY, (int)x - getWidth()/2, (int)y - getHeight() - 5);
		}else{
			dismiss();
		}
	}
}
