/*
 * A bottom sheet whose two actions, camera and album, both call PictureSelectorUtil with the
 * stored request code, width and height. The cropped result therefore arrives in the host
 * activity's result handling under that code. Any tap, cancel included, dismisses the sheet first.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alveren.youqu.R;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.util.PictureSelectorUtil;

/**
 * 拍一张或从相册选一张图，按给定宽高裁剪，结果以requestCode回到Activity。
 */
public class SelectOrTakeOnePictureDialog extends Dialog implements View.OnClickListener {
    private final AppCompatActivity mActivity;
    private final int mRequestCode;
    private final int mWidth;
    private final int mHeight;

    public SelectOrTakeOnePictureDialog(AppCompatActivity activity, int requestCode, int width, int height,
                                        IStartActivityForResult startActivityForResult) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        mRequestCode = requestCode;
        mWidth = width;
        mHeight = height;
        setContentView(R.layout.dialog_select_or_take_picture);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById(R.id.picture_take).setOnClickListener(this);
        findViewById(R.id.picture_select).setOnClickListener(this);
        findViewById(R.id.picture_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first lets the cancel button fall through with no branch of its own.
        dismiss();
        if (v.getId() == R.id.picture_take) {
            // Crop mode is fixed at 1 here, unlike ImgSelectDialog, where setShape can change it.
            // mWidth and mHeight are passed through unchanged.
            PictureSelectorUtil.takePhoto(mActivity, mRequestCode, 1, mWidth, mHeight);
        } else if (v.getId() == R.id.picture_select) {
            PictureSelectorUtil.showPictureSelector(mActivity, mRequestCode, 1, mWidth, mHeight);
        }
    }
}
