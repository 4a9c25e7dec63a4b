/*
 * Shows a seven-slot daily check-in card and sends the check-in request. The constructor fills the
 * slots from a list of CheckInInfo: entry 0 supplies the streak count, and entry 1 is the slot the
 * check-in button marks. It then wires the button and the close view to onClick. A successful
 * VipDataProvider.checkIn call updates the card, records the time under "lastSignIn", posts
 * "refreshCheckIn" on EventBus and opens CheckInSuccessDialog with the awarded points. Failures
 * become error toasts or switch the card to the already-checked-in state. show is skipped when the
 * context is null or a destroyed Activity.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.CheckInInfo;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/*每日签到*/
public class CheckInDialog extends Dialog implements View.OnClickListener {
    private final String TAG = "CheckInDialog";
    private TextView mCheckIn;
    /**
     * Holds the streak count from entry 0 so that a successful check-in can display it plus one.
     */
    private int signCount = 0;
    private Context mContext;

    public CheckInDialog(Context context, List<CheckInInfo> datas) {
        super(context, R.style.ActionDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_in);
        mContext = context;
        initWindow();
        initViews(datas);
    }

    private void initWindow() {
        Window window = getWindow();                    //得到对话框层级控制对象
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;                //设置显示位置
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;         //设置显示宽度
        window.setAttributes(params);                       //以上参数生效
        window.setWindowAnimations(R.style.DialogWindowStyle);
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog, but taps outside it do not.
        setCancelable(true);
    }

    private void initViews(List<CheckInInfo> list) {
        // The list needs at least seven entries, or get throws IndexOutOfBoundsException. Only
        // entries 3 to 6 supply dates, so date views 1 to 3 keep the text the layout gives them.
        signCount = list.get(0).signCount;
        ((TextView) findViewById(R.id.days)).setText(String.valueOf(signCount));
        ((TextView) findViewById(R.id.point1)).setText("+" + list.get(0).point);
        ((TextView) findViewById(R.id.point2)).setText("+" + list.get(1).point);
        ((TextView) findViewById(R.id.point3)).setText("+" + list.get(2).point);
        ((TextView) findViewById(R.id.point4)).setText("+" + list.get(3).point);
        ((TextView) findViewById(R.id.point5)).setText("+" + list.get(4).point);
        ((TextView) findViewById(R.id.point6)).setText("+" + list.get(5).point);
        ((TextView) findViewById(R.id.point7)).setText("+" + list.get(6).point);
        ((TextView) findViewById(R.id.date4)).setText(list.get(3).date);
        ((TextView) findViewById(R.id.date5)).setText(list.get(4).date);
        ((TextView) findViewById(R.id.date6)).setText(list.get(5).date);
        ((TextView) findViewById(R.id.date7)).setText(list.get(6).date);
        // A slot is marked as signed by putting its point, dot and date views in the selected
        // state; any value other than 1 leaves the slot unmarked.
        if (list.get(0).signed == 1) {
            findViewById(R.id.point1).setSelected(true);
            findViewById(R.id.dot1).setSelected(true);
            findViewById(R.id.date1).setSelected(true);
        }
        mCheckIn = findViewById(R.id.check_in);
        // When entry 1 is signed, today's check-in is done: the button is disabled and gets the
        // same label that a successful request sets.
        if (list.get(1).signed == 1) {
            findViewById(R.id.point2).setSelected(true);
            findViewById(R.id.dot2).setSelected(true);
            findViewById(R.id.date2).setSelected(true);
            mCheckIn.setEnabled(false);
            mCheckIn.setText("今天已签到");
        }
        mCheckIn.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.check_in:
                new VipDataProvider(mContext).checkIn(new SimpleDataListener<BaseBean<Integer>>(){
                    @Override
                    public void onDataResponse(String code, BaseBean<Integer> info) {
                        // Only a "success" code, in any letter case, counts as success. For
                        // example, a signCount of 4 is shown as 5 days.
                        if ("success".equalsIgnoreCase(code)) {
                            ((TextView) findViewById(R.id.days)).setText(String.valueOf(signCount + 1));
                            findViewById(R.id.point2).setSelected(true);
                            findViewById(R.id.dot2).setSelected(true);
                            findViewById(R.id.date2).setSelected(true);
                            mCheckIn.setEnabled(false);
                            mCheckIn.setText("今天已签到");
                            SharePreferenceUtil.putLong("lastSignIn", System.currentTimeMillis());
                            EventBus.getDefault().post("refreshCheckIn");

                            // It is created with the same context; showPoints shows it and
                            // schedules its own dismissal, while this card stays open.
                            CheckInSuccessDialog dialog = new CheckInSuccessDialog(mContext);
                            dialog.showPoints(info.getResult().intValue());
                        } else {
                            // A message mentioning a repeat ("重复") disables the button and stores
                            // the time, as success does, but posts no EventBus event and opens no
                            // success dialog. A message mentioning login ("登录") shows nothing.
                            if (info.getMsg().contains("重复")) {
                                mCheckIn.setEnabled(false);
                                mCheckIn.setText("今天已签到");
                                SharePreferenceUtil.putLong("lastSignIn", System.currentTimeMillis());
                            }else if(!info.getMsg().contains("登录")) {
                                // The "签到失败，" prefix is added only when the message lacks it:
                                // "网络繁忙" becomes "签到失败，网络繁忙", while "签到失败" is shown unchanged.
                                new ToastDialog(mContext).showErrorMsg((info.getMsg().contains("签到失败") ? "" : "签到失败，") + info.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors show the throwable's message after a fixed prefix, and the button
                        // stays enabled, so the user can tap it again.
                        new ToastDialog(mContext).showErrorMsg("签到失败：" + t.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    public void show() {
        // Adding a window for a destroyed Activity throws, so in that case the dialog is silently
        // not shown; with a non-null, non-Activity context it is always shown.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed())) {
            super.show();
        }
    }

}
