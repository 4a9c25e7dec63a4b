/*
 * Shows the user's head image full-screen and lets them replace it. The image URL comes in as the
 * Head_Url extra, and the menu button opens an image-picker dialog, asking once for consent first.
 * A picked image is returned through onActivityResult, turned into a file path and a Base64
 * string, and sent to MineController as message 25. The controller's reply arrives through
 * onModerlChanged, is handed to MyHandler, and only message 26 is then processed by handleResult,
 * which reloads the preview from the local file.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PreviewHeadActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.preview_head)
    PhotoView previewHead;
    @BindView(R.id.center_title)
    TextView centerTitle;
    /**
     * Value of the Head_Url extra; stays null if the extra is absent, in which case nothing is
     * loaded into the preview.
     */
    private String mHeadUrl;
    private Bitmap mBitmap;
    /**
     * Local file path of the image most recently sent for upload; handleResult reloads the preview
     * from it once the server reports success.
     */
    private String mPath;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_icon);
        ButterKnife.bind(this);
        // The handler and controller are created before the view is set up, so the handler already
        // exists when the controller first calls back.
        initController();
        initView();
    }

    private void initView() {
        // Turns on PhotoView's gesture handling so the user can zoom and pan the preview.
        previewHead.enable();
        centerTitle.setText("个人头像");
        mHeadUrl = getIntent().getStringExtra("Head_Url");
        if (mHeadUrl != null) {
            Glide.with(this).load(mHeadUrl).into(previewHead);
        }
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new MineController(this);
        mController.setListener(this);
    }

    @OnClick({R.id.back, R.id.right_menu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {// 返回
            finish();
        } else if (id == R.id.right_menu) {// 更多
            ImgSelectDialog imgSelectDialog = new ImgSelectDialog(PreviewHeadActivity.this);
            // Hands the current URL and the Type extra (0 if absent) to the dialog, and asks for
            // shape 1 at 200 by 200.
            imgSelectDialog.setHeadImg(mHeadUrl, getIntent().getIntExtra("Type", 0));
            imgSelectDialog.setShape(1);
            imgSelectDialog.setWidth(200);
            imgSelectDialog.setHeight(200);
            // The changeHead flag records consent. The first time, the dialog opens only after the
            // user accepts the prompt, which also stores true. Declining passes no listener, so
            // the flag stays false and the prompt returns on the next tap.
            boolean tishi = SharePreferenceUtil.getBoolean("changeHead", false);
            if (!tishi) {
                showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成头像的添加或修改工作。", (dialog, which) -> {
                    SharePreferenceUtil.putBoolean("changeHead", true);
                    imgSelectDialog.show();
                }, null);
            } else {
                imgSelectDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 with RESULT_OK is handled; cancelled picks and other request
        // codes leave mPath and the preview unchanged.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {// 选取图片
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                LocalMedia media = result.get(0);
                // Uses the compressed copy when the picker made one, otherwise the original path;
                // either way the path is then resolved to a real file path before Base64 encoding.
                if (media.isCompressed()) {
                    mPath = media.getCompressPath();
                } else {
                    mPath = media.getPath();
                }
                mPath = Utils.getRealPathFromURI(this, Uri.parse(mPath));
                String encode = BitmapUtil.encodeBase64File(mPath);
                showLoading();
                // Sent with the loading indicator showing; the handler hides it for any reply
                // code, not only 26.
                mController.sendAsyncMessage(25, encode, null, null, null, null, null);
            }
        }
    }

    @Override
    public void onModerlChanged(int what, Object... parameters) {
        // The controller may call back off the main thread, so only the first parameter is posted
        // to mHandler, which runs on the main looper it was created on.
        mHandler.obtainMessage(what, parameters[0]).sendToTarget();
    }

    static class MyHandler extends Handler {
        /**
         * A weak reference, so queued replies do not keep a finished activity alive; a cleared or
         * destroyed activity makes the message a no-op.
         */
        WeakReference<PreviewHeadActivity> activity;

        public MyHandler(PreviewHeadActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            PreviewHeadActivity act = activity.get();
            if (act != null) {
                if (!act.isDestroyed()) {
                    act.hideLoading();
                    if (msg.what == 26) {
                        act.handleResult((Bean) msg.obj);
                    }
                }
            }
        }
    }

    /**
     * On a success code, shows the server message, displays the newly uploaded local file, and
     * sets RESULT_OK so the caller can refresh the head. The screen stays open. Any other code
     * shows the message as an error and leaves the preview alone.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            ToastDialog toastDialog = new ToastDialog(PreviewHeadActivity.this);
            toastDialog.showErrorMsg(bean.getMsg());
            return;
        }
        ToastDialog toastDialog = new ToastDialog(PreviewHeadActivity.this);
        toastDialog.showCorrectMsg(bean.getMsg());
        Glide.with(this).load(new File(mPath)).into(previewHead);
        setResult(RESULT_OK);
    }
}
