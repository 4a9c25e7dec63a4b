/*
 * Builds and launches PictureSelector flows: a camera capture, a single-image gallery pick with
 * optional cropping, and two multi-select publishing galleries. Each flow is wired to shared
 * engines: Luban compression writing into Constants.DOWN_PATH, UCrop cropping that loads previews
 * through Glide, and permission listeners that show an explanation banner or a go-to-settings
 * dialog. The short public overloads delegate to the fullest overload with default request code
 * 10000, showMode 2 and zero size. Engines and listeners are created fresh for each launch and
 * keep no state between calls. Results arrive in the launching activity or fragment under the
 * given request code.
 */
package com.alveren.youqu.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorUtil {

    private static final String TAG = "PictureSelectorUtil";

    /**
     * Compression engine handed to the selector; it forwards a whole batch of picked URIs to Luban
     * and reports each result back per source key.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Size threshold passed to Luban's ignoreBy; Luban skips compressing files below this
         * size, and every caller here uses 200.
         */
        private int ignoreSize;

        public ImageFileCompressEngine(int ignoreSize) {
            this.ignoreSize = ignoreSize;
        }

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Compressed copies go into Constants.DOWN_PATH under fresh names, so the originals
            // are left in place.
            Luban.with(context).load(source).ignoreBy(ignoreSize).setTargetDir(Constants.DOWN_PATH)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the source extension: "/x/pic.png" gives ".png" and a name
                            // like CMP_<time>.png; a path with no dot falls back to ".jpg".
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // The selector matches each compressed path to its original through the source
                    // key.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    // On failure the source is reported with a null path rather than being
                    // dropped, so the selector still gets a callback for every input.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * Shows a usage explanation while the selector's permission request is pending and removes it
     * when the request ends; the add and the remove rely on the same view tag.
     */
    private static class MyOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            // requireView throws if the fragment has no view yet, so this expects the fragment's
            // view to exist; the banner is added only when the root is a ViewGroup.
            View fragmentView = fragment.requireView();
            if (fragmentView instanceof ViewGroup) {
                // isCamera is false here, so the banner uses ConstraintLayout params anchored
                // below the title bar.
                addPermissionDescription(false, (ViewGroup) fragmentView, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            View fragmentView = fragment.requireView();
            removePermissionDescription((ViewGroup) fragmentView);
        }
    }

    /**
     * After a denial, shows a dialog whose text is picked from the first denied permission, with a
     * button that opens the system settings page.
     */
    private static class MyOnPermissionDeniedListener implements OnPermissionDeniedListener {

        @Override
        public void onDenied(final Fragment fragment, String[] permissionArray, final int requestCode, OnCallbackListener<Boolean> call) {
            String permissionText;
            // Expects at least one entry in permissionArray; camera is checked first, then record
            // audio, and any other permission gets the storage text.
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                permissionText = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
                permissionText = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                permissionText = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
            }
            final RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), permissionText);
            dialog.setButtonText("去设置");
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes requestCode along so the selector can recheck the permission when the
                    // user comes back from settings.
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Crop engine that starts UCrop from the selector's fragment; width and height size the Glide
     * previews, and options holds the UCrop settings chosen by the caller.
     */
    private static class ImageFileCropEngine implements CropFileEngine {

        private UCrop.Options options;
        private int width;
        private int height;

        public ImageFileCropEngine(int width, int height, UCrop.Options options) {
            this.width = width;
            this.height = height;
            // Only the reference is stored, so changes made to options after construction still
            // apply when cropping starts.
            this.options = options;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, final ImageView imageView) {
                    // Returns without loading when ImageLoaderUtils.assertValidRequest rejects the
                    // context.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Preview images are resized to the crop target size passed to the
                    // constructor.
                    Glide.with(context)
                            .load(url)
                            .override(width, height)
                            .into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Decodes a bitmap for the crop view, capped at the maxWidth and maxHeight
                    // that UCrop requests.
                    Glide.with(context)
                            .asBitmap()
                            .override(maxWidth, maxHeight)
                            .load(url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // call receives the decoded bitmap, or null through
                                    // onLoadFailed, so UCrop always gets an answer.
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable drawable) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }
                            });
                }
            });
            // Starting with both the activity and the fragment sends the crop result to the
            // fragment under requestCode.
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }
    }


    /**
     * Shortcut: request code 10000, photo or video capture, circular dim layer and no size limits.
     */
    public static void openCamera(AppCompatActivity activity) {
        openCamera(activity, 10000, SelectMimeType.ofAll(), 2, 0, 0);
    }

    /**
     * Same as openCamera but limited to still photos, with the caller's request code, crop style
     * and size.
     */
    public static void takePhoto(AppCompatActivity activity, int requestCode, int showMode, int width, int height) {
        openCamera(activity, requestCode, SelectMimeType.ofImage(), showMode, width, height);
    }

    /**
     * showMode 1 shows the crop frame and grid, 2 shows a circular dimmed layer, and any other
     * value shows neither.
     */
    public static void openCamera(AppCompatActivity activity, int requestCode, int cameraMode, int showMode, int width, int height) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(90);// 图片压缩到90%
        options.setShowCropFrame(showMode == 1);//是否显示裁剪框
        options.setShowCropGrid(showMode == 1);//是否显示裁剪框网格
        options.setCircleDimmedLayer(showMode == 2);//是否裁剪圆形或方形
        // Both sizes must be positive. For 300x300 the crop box is fixed at 1:1 and the output is
        // capped at 300x300; otherwise the aspect ratio and output size are left free.
        if (width > 0 && height > 0) {
            options.withMaxResultSize(width, height);//裁剪后返回图片的宽高
            options.withAspectRatio(width, height);//裁剪框宽高比例
        }
        // Recording is capped at ten minutes. The crop and compress engines are set even when no
        // size is given.
        PictureSelector.create(activity)
                .openCamera(cameraMode)
                .setCompressEngine(new ImageFileCompressEngine(200))
                .setCropEngine(new ImageFileCropEngine(width, height, options))
                .setRecordVideoMaxSecond(10 * 60)
                .setPermissionDeniedListener(new MyOnPermissionDeniedListener())
                .setPermissionDescriptionListener(new MyOnPermissionDescriptionListener())
                .forResultActivity(requestCode);
    }


    /**
     * Shortcut with request code 10000 and zero size, so no crop engine is set.
     */
    public static void showPictureSelector(AppCompatActivity activity) {
        showPictureSelector(activity, 10000, 2, 0, 0);
    }

    public static void showPictureSelector(AppCompatActivity activity, int requestCode) {
        // Zero size means no cropping, so the false canUseOriginalImg has no effect on this path.
        showPictureSelector(activity, requestCode, 2, 0, 0, false);
    }

    public static void showPictureSelector(AppCompatActivity activity, int requestCode, int showMode, int width, int height) {
        // Uses canUseOriginalImg true, so cropping keeps the aspect ratio but does not cap the
        // output size.
        showPictureSelector(activity, requestCode, showMode, width, height, true);
    }

    public static void showPictureSelector(AppCompatActivity activity, int requestCode, int showMode, int width, int height, boolean canUseOriginalImg) {
        LogUtil.d(TAG, "showPictureSelector requestCode=" + requestCode);
        // Single-image gallery with four columns and no GIFs; the camera tile is hidden when
        // YouQuApplication.getChannelName() matches one specific channel string.
        PictureSelectionModel selector = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewImage(true)
                .setCameraImageFormat(".jpeg")
                .isSelectZoomAnim(true)//图片列表预览动画效果
                .setCompressEngine(new ImageFileCompressEngine(200))
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(!"vivo".equals(YouQuApplication.getChannelName()));
        selector.isGif(false)
                .isOpenClickSound(false);
        // A crop engine is attached only when both sizes are positive; otherwise the picked image
        // is returned uncropped.
        if (width > 0 && height > 0) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(90);// 图片压缩到90%
            options.setShowCropFrame(showMode == 1);//是否显示裁剪框
            options.setShowCropGrid(showMode == 1);//是否显示裁剪框网格
            options.setCircleDimmedLayer(showMode == 2);//是否裁剪圆形或方形
            // Hides the bottom controls and locks the crop frame, so the user can only move the
            // image under the frame.
            options.setHideBottomControls(true);//是否显示底下的标题栏
            options.setFreeStyleCropEnabled(false);//是否可移动裁剪框
            options.setCircleDimmedLayer(showMode == 2);//是否裁剪圆形或方形
            // Cropped files are written to the same DOWN_PATH directory that the compressor uses.
            options.setCropOutputPathDir(Constants.DOWN_PATH);
            options.isDragCropImages(true);
            // The engine is attached before the aspect or size is set; this still works because
            // the engine holds the same options object (see above).
            selector.setCropEngine(new ImageFileCropEngine(width, height, options));
            // true fixes only the aspect ratio and keeps full resolution; false caps the output at
            // width x height with no fixed ratio.
            if (canUseOriginalImg) {
                options.withAspectRatio(width, height);//裁剪框宽高比例
            } else {
                options.withMaxResultSize(width, height);
            }
        }
        selector.forResult(requestCode);
    }

    /**
     * The caller must be an Activity or a Fragment that implements IStartActivityForResult;
     * anything else only shows a toast and nothing is launched.
     */
    public static void showPublishPictureSelector(int selectPublishDynamicPhoto, IStartActivityForResult startActivityForResult) {
        // admin_type is read from shared preferences on every call, so a change takes effect on
        // the next launch.
        int userType = SharePreferenceUtil.getInt("admin_type");
        PictureSelector selector;
        if (startActivityForResult instanceof Activity) {
            selector = PictureSelector.create((Activity) startActivityForResult);
        } else if (startActivityForResult instanceof Fragment) {
            selector = PictureSelector.create((Fragment) startActivityForResult);
        } else {
            ToastUtils.show("参数错误");
            return;
        }
        // Multi-select of up to nine items, at most one of them a video, with the camera tile
        // hidden; videos shorter than one second are filtered out.
        PictureSelectionModel model = selector.openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(9)
                .setMaxVideoSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isPreviewAudio(false)
                .isDisplayCamera(false)
                .setCameraImageFormat(".jpeg")
                .isSelectZoomAnim(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine(200))
                .isGif(false)
                .isOpenClickSound(false)
                .setFilterVideoMinSecond(1);
        // no upper video duration filter when admin_type is 1
        if (userType != 1) {
            // For other users, videos longer than three minutes are filtered out.
            model.setFilterVideoMaxSecond(180);
        }
        // The result comes back to the activity or fragment under selectPublishDynamicPhoto.
        model.forResult(selectPublishDynamicPhoto);
    }

    /**
     * The third argument is passed on as the overload's requestCode, which picks the media type,
     * and 10000 becomes the actual result code.
     */
    public static void showPublishPictureSelector(AppCompatActivity activity, int requestCode, int selectCount) {
        showPublishPictureSelector(activity, 10000, requestCode, selectCount);
    }

    /**
     * requestCode does not become the result code; a value of 1 limits the gallery to images, and
     * any other value allows images and video. The result uses selectPublishDynamicPhoto.
     */
    public static void showPublishPictureSelector(AppCompatActivity activity, int selectPublishDynamicPhoto, int requestCode, int selectCount) {
        int userType = SharePreferenceUtil.getInt("admin_type");
        // Unlike the nine-item variant, selectCount sets the item limit and video preview is left
        // at the library default.
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery((requestCode == 1) ? SelectMimeType.ofImage() : SelectMimeType.ofAll())
                .setMaxSelectNum(selectCount)
                .setMaxVideoSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .setCameraImageFormat(".jpeg")
                .isSelectZoomAnim(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine(200))
                .isGif(false)
                .isOpenClickSound(false)
                .setFilterVideoMinSecond(1);
        // no upper video duration filter when admin_type is 1
        if (userType != 1) {
            // The video limit here is ten seconds, much shorter than the three-minute limit in the
            // other publishing variant.
            model.setFilterVideoMaxSecond(10);
        }
        model.forResult(selectPublishDynamicPhoto);
    }


    /**
     * Adds a white, framed text banner to the selector view: a bold title line followed by a usage
     * line, chosen from the first permission in the same order as the denial dialog.
     */
    private static void addPermissionDescription(boolean isCamera, ViewGroup parent, String[] permissionArray) {
        int padding = com.luck.picture.lib.utils.DensityUtil.dip2px(parent.getContext(), 10);
        int paddingHeight = com.luck.picture.lib.utils.DensityUtil.dip2px(parent.getContext(), 15);
        MediumBoldTextView explain = new MediumBoldTextView(parent.getContext());
        // removePermissionDescription finds the banner by this tag, so the two values must stay
        // the same.
        explain.setTag("TAG_EXPLAIN_VIEW");
        explain.setTextSize(14);
        explain.setTextColor(Color.parseColor("#333333"));
        explain.setPadding(padding, paddingHeight, padding, paddingHeight);
        String explains;
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            explains = "相机权限使用说明";
            explains += "\n用户app用于拍照/录视频";
        } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
            // Record audio gets a microphone-for-video text when isCamera is true and a plain
            // audio text otherwise.
            if (isCamera) {
                explains = "麦克风权限使用说明";
                explains += "\n用户app用于录视频时采集声音";
            } else {
                explains = "录音权限使用说明";
                explains += "\n用户app用于采集声音";
            }
        } else {
            explains = "存储权限使用说明";
            explains += "\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        // spans cover the title line only
        int index = explains.indexOf("\n");
        SpannableStringBuilder spannable = new SpannableStringBuilder(explains);
        // The title is drawn at 16dp while the body stays at the 14sp text size set above.
        spannable.setSpan(new AbsoluteSizeSpan(com.luck.picture.lib.utils.DensityUtil.dip2px(parent.getContext(), 16)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(0xFF333333), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        explain.setText(spannable);
        explain.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_white_with_gray_frame_and_round_conner));
        // true is for a RelativeLayout parent and places the banner below the status bar height;
        // false is for a ConstraintLayout parent and anchors it below R.id.title_bar. Any other
        // parent type does not match these params.
        if (isCamera) {
            RelativeLayout.LayoutParams explainParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            explainParam.topMargin = DensityUtil.getStatusBarHeight(parent.getContext());
            explainParam.leftMargin = padding;
            explainParam.rightMargin = padding;
            parent.addView(explain, explainParam);
        } else {
            ConstraintLayout.LayoutParams explainParam = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            explainParam.topToBottom = R.id.title_bar;
            explainParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            explainParam.leftMargin = padding;
            explainParam.rightMargin = padding;
            parent.addView(explain, explainParam);
        }
    }

    /**
     * Removes only the first view found with the tag.
     */
    private static void removePermissionDescription(ViewGroup parent) {
        View removeView = parent.findViewWithTag("TAG_EXPLAIN_VIEW");
        parent.removeView(removeView);
    }
}
