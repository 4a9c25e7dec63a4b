/*
 * A bottom action sheet that the caller sets up through setters and then shows. show() reads the
 * current type, URL, image list and content to decide which buttons appear, so every setter must
 * run before it. A tap on any button dismisses the sheet first. The tap then either starts the
 * camera or photo picker on the host activity, or hands URLs to DownManagerUtil for saving. Saving
 * goes through canSave(), which blocks content that has an id until mCanDownload is set, and shows
 * a tip instead.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alveren.youqu.R;
import com.alveren.youqu.util.DownManagerUtil;
import com.alveren.youqu.util.PictureSelectorUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 长按图片（或视频、头像）弹出的操作框。
 * type 0 是自己的头像：可拍照或从相册选一张（结果以请求码10000回到Activity），也可保存；
 * type 1 是图片：保存这张，或保存全部图片并复制文案；type 2 是视频：保存视频。
 * 内容里的图片要先点赞或评论（canDownload）才能保存。
 */
public class ImgSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * The take and select actions cast this to AppCompatActivity, so those two buttons need such a
     * host.
     */
    private final Activity mActivity;
    private final TextView mSaveBtn;
    private final View mTakePhotoBtn;
    private final View mSelectPhotoBtn;
    private final View mSaveAllBtn;
    private String mUrl;
    private int mType;
    /**
     * Crop mode passed to PictureSelectorUtil; it stays 1 unless setShape is called.
     */
    private int mShape = 1;
    private int mWidth;
    private int mHeight;
    private List<String> mImages;
    private String mContent;
    /**
     * While this is null, canSave() never blocks, so items without a content id, such as the
     * user's own avatar, can always be saved.
     */
    private String mContentId;
    private boolean mCanDownload;

    public ImgSelectDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        setContentView(R.layout.dialog_img_select);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        mTakePhotoBtn = findViewById(R.id.img_take_photo);
        mSelectPhotoBtn = findViewById(R.id.img_select_photo);
        mSaveBtn = (TextView) findViewById(R.id.img_save);
        mSaveAllBtn = findViewById(R.id.img_save_all);
        mTakePhotoBtn.setOnClickListener(this);
        mSelectPhotoBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mSaveAllBtn.setOnClickListener(this);
        findViewById(R.id.img_cancel).setOnClickListener(this);
    }

    /**
     * @param type 0 自己的头像，1 图片，2 视频
     */
    public void setHeadImg(String url, int type) {
        mUrl = url;
        mType = type;
    }

    /**
     * 裁剪方式，见PictureSelectorUtil的showMode
     */
    public void setShape(int shape) {
        mShape = shape;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setImagesAndContent(List<String> images, String content) {
        mImages = images;
        mContent = content;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setCanDownload(boolean canDownload) {
        mCanDownload = canDownload;
    }

    @Override
    public void show() {
        int changeVisibility = mType == 0 ? View.VISIBLE : View.GONE;
        mTakePhotoBtn.setVisibility(changeVisibility);
        mSelectPhotoBtn.setVisibility(changeVisibility);
        mSaveBtn.setText(mType == 2 ? "保存视频" : "保存图片");
        mSaveBtn.setVisibility(StringUtils.isNotBlank(mUrl) ? View.VISIBLE : View.GONE);
        // Example: type 1 with two images gives hasMore true and shows the save-all button. One
        // image with blank content hides it. A blank URL hides the single-save button whatever the
        // type.
        boolean hasMore = mImages != null && (mImages.size() > 1 || StringUtils.isNotBlank(mContent));
        mSaveAllBtn.setVisibility(mType == 1 && hasMore ? View.VISIBLE : View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before branching means the cancel button needs no case of its own.
        dismiss();
        int id = v.getId();
        if (id == R.id.img_take_photo) {
            PictureSelectorUtil.takePhoto((AppCompatActivity) mActivity, 10000, mShape, mWidth, mHeight);
        } else if (id == R.id.img_select_photo) {
            PictureSelectorUtil.showPictureSelector((AppCompatActivity) mActivity, 10000, mShape, mWidth, mHeight);
        } else if (id == R.id.img_save) {
            if (canSave()) {
                // Downloads only this one URL with no content text, passing 3 for a video (type 2)
                // and 2 otherwise.
                new DownManagerUtil(mActivity).downLoad(Collections.singletonList(mUrl), mType == 2 ? 3 : 2,
                        null, mContentId, false);
            }
        } else if (id == R.id.img_save_all) {
            if (canSave()) {
                // Reachable only when show() found a non-null list, so mImages is set here. The
                // list is copied before it is handed over, and the content text goes along.
                new DownManagerUtil(mActivity).downLoad(new ArrayList<>(mImages), 2, mContent, mContentId, true);
            }
        }
    }

    private boolean canSave() {
        if (mContentId != null && !mCanDownload) {
            new TipsDialog(mActivity, "喜欢这条内容吗？", "请先给作者点赞\n或留下您的评论鼓励一下吧！").setPsVisibility(View.VISIBLE).showAlert();
            return false;
        }
        return true;
    }
}
