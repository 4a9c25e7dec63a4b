/*
 * A bottom sheet with three launch actions plus cancel; every tap dismisses it first. The camera
 * result comes back to the host activity under mRequestCode. The album picker reports through the
 * IStartActivityForResult callback with the same code. The poster option opens PosterActivity
 * without waiting for any result.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.PosterActivity;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.util.PictureSelectorUtil;

/**
 * 发布前选素材的底部框：拍摄、从相册选择（结果以requestCode交回调用者）、用海报发布。
 */
public class PublishSelectDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final int mRequestCode;
    private final IStartActivityForResult mStartActivityForResult;

    public PublishSelectDialog(Context context, IStartActivityForResult startActivityForResult) {
        // Defaults the request code to 188; the caller must match this code when reading the
        // result.
        this(context, 188, startActivityForResult);
    }

    public PublishSelectDialog(Context context, int requestCode, IStartActivityForResult startActivityForResult) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mRequestCode = requestCode;
        mStartActivityForResult = startActivityForResult;
        setContentView(R.layout.dialog_publish_select);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById(R.id.publish_camera).setOnClickListener(this);
        findViewById(R.id.publish_album).setOnClickListener(this);
        findViewById(R.id.publish_poster).setOnClickListener(this);
        findViewById(R.id.publish_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.publish_camera) {
            // Casts the context, so opening the camera requires an AppCompatActivity host.
            PictureSelectorUtil.openCamera((AppCompatActivity) mContext, mRequestCode, SelectMimeType.ofAll(), 2, 0, 0);
        } else if (id == R.id.publish_album) {
            // Uses the callback instead of the context, so the selection reaches whoever supplied
            // that callback.
            PictureSelectorUtil.showPublishPictureSelector(mRequestCode, mStartActivityForResult);
        } else if (id == R.id.publish_poster) {
            Intent intent = new Intent(mContext, PosterActivity.class);
            // Started with plain startActivity, so no result comes back to this dialog's caller.
            intent.putExtra("flag", 2);
            mContext.startActivity(intent);
        }
    }
}
