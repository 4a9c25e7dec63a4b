/*
 * Shows the number of points earned and closes itself three seconds later. showPoints sets the
 * text, shows the dialog unless its Activity is destroyed, and posts a DISMISS message to a
 * Handler that calls dismiss when it arrives.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveren.youqu.R;

/*签到成功提示框*/
public class CheckInSuccessDialog extends Dialog {
    private static final int DISMISS = 1;
    private TextView mPoints;
    private Context mContext;

    public CheckInSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_in_success);
        mContext = context;
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();                    //得到对话框层级控制对象
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;                //设置显示位置
        params.width = WindowManager.LayoutParams.MATCH_PARENT;         //设置显示宽度
        window.setAttributes(params);                       //以上参数生效
        window.setWindowAnimations(R.style.DialogWindowStyle);
        // Replaces the theme's window background with a transparent one, so only the layout's own
        // views are drawn.
        window.setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        mPoints = findViewById(R.id.points);
    }

    public void showPoints(int points) {
        mPoints.setText(String.valueOf(points));
        // Not shown for a destroyed Activity, as in CheckInDialog: adding a window for it throws.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {
            show();
        }
        // This is scheduled even when the dialog was not shown. For example, showPoints(15)
        // displays "15", and the dialog closes about 3000 ms later.
        handler.sendEmptyMessageDelayed(DISMISS, 3000);
    }

    /**
     * The no-argument Handler constructor runs while the dialog is built, so the handler uses the
     * constructing thread's Looper; that thread must have one, or the constructor throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISS) {
                dismiss();
            }
        }
    };
}
