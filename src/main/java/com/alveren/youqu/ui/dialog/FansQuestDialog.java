/*
 * Shows a centered, full-width dialog from the fans_question_dialog layout, whose only wired
 * control is a close icon. The constructor follows the same order as FansHintDialog: content view,
 * window settings, view lookup, then listener.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alveren.youqu.R;

public class FansQuestDialog extends Dialog {
    private Context mContext;
    private ImageView mCloseImg;
    private DownBackListener mDownListener;


    public FansQuestDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
        setAll(context);
    }

    private void setAll(Context mContext) {
        setContentView(R.layout.fans_question_dialog);
        this.mContext = mContext;
        initWindow();
        initViews();
        initVars();
    }

    private void initWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗体宽度
        mWindow.setAttributes(lp);
    }

    private void initViews() {
        // The close image must exist in this layout, or initVars throws when it adds the listener
        // to a null view.
        mCloseImg = (ImageView) findViewById(R.id.close_fans_img);
    }

    private void initVars() {
        mCloseImg.setOnClickListener(onClickListener);
    }

    public void setmDownListener(DownBackListener mDownListener) {
        this.mDownListener = mDownListener;
    }

    /**
     * The clicked view is compared by identity with mCloseImg, so a click from any other view does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mCloseImg) {
                dismiss();
            }
        }
    };

    public interface DownBackListener {
        void downBack();
    }
}
