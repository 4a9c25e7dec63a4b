/*
 * Downloads a list of image or video URLs into the app's download folder while a progress dialog
 * is shown. downLoad first checks storage access for the running Android version and returns early
 * after prompting the user when it is missing. It then copies optional text to the clipboard,
 * shows the dialog and enqueues one FileDownloader task per URL, all sharing the queueTarget
 * listener. That listener forwards progress and completion to the dialog and asks the media
 * scanner to index each finished file. mDownLoadDialog is set by downLoad and read by the
 * listener, so the listener relies on downLoad having run first.
 */
package com.alveren.youqu.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.ui.dialog.DownLoadDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class DownManagerUtil {

    private final String TAG = "DownManagerUtil";
    /**
     * Runtime storage permissions checked and requested through EasyPermissions on API 23 and up,
     * below R.
     */
    final String[] perms23 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    final String[] perms33 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO};

    /**
     * Used for toasts, the download dialog, opening the settings screen and sending the media-scan
     * broadcast, so it must be a live Activity.
     */
    private final Activity mActivity;
    /**
     * Created anew on each downLoad call and read by queueTarget at callback time, so after a
     * second call, callbacks from earlier tasks update the newer dialog.
     */
    private DownLoadDialog mDownLoadDialog;

    public DownManagerUtil(Activity act) {
        this.mActivity = act;
    }

    /**
     * paths are remote URLs; type, contentTitle and isCopyable only shape the dialog text. A
     * non-blank copyContent goes to the clipboard before downloading starts. Nothing is downloaded
     * when paths is null or empty or access is missing, so the caller must call again once the
     * user grants access.
     */
    public void downLoad(List<String> paths, int type, String copyContent, String contentTitle, boolean isCopyable) {
        if (paths == null || paths.size() == 0) {
            new ToastDialog(mActivity).showErrorMsg("没有图片或视频可下载");
            return;
        }
        LogUtil.d(TAG, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        // On R and later only the all-files-access grant is checked; without it the user is sent
        // to the system settings page and the call ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new ToastDialog(mActivity).showErrorMsg("下载失败，无文件管理权限，请打开文件管理权限。");
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                mActivity.startActivity(intent2);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(mActivity, perms33)) {
                new ToastDialog(mActivity).showErrorMsg("下载失败，无多媒体文件读写权限。");
                if (mActivity != null && !mActivity.isDestroyed())
                    EasyPermissions.requestPermissions(mActivity, "下载失败，无多媒体文件读写权限，点击确定授权。", 0, perms33);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            // The request uses code 0, and its result goes to the Activity's permission callback;
            // the download is not retried from here.
            if (!EasyPermissions.hasPermissions(mActivity, perms23)) {
                new ToastDialog(mActivity).showErrorMsg("下载失败，无存储空间读写权限。");
                // The permission request needs an Activity that is not destroyed, so it is skipped
                // otherwise.
                if (mActivity != null && !mActivity.isDestroyed())
                    EasyPermissions.requestPermissions(mActivity, "下载失败，无存储空间读写权限，点击确定授权。", 0, perms23);
                return;
            }
        }

        // Copying happens before the dialog so the dialog can say whether text was copied.
        if (StringUtils.isNotBlank(copyContent)) {
            StringUtil.copyStr(mActivity, copyContent, false);
        }

        mDownLoadDialog = new DownLoadDialog(mActivity);
        mDownLoadDialog.setContentTx(type, paths.size(), contentTitle, isCopyable, StringUtils.isNotBlank(copyContent));
        mDownLoadDialog.show();
        // Prefix shared by every file in this batch: the download folder plus the current time in
        // milliseconds. The index and extension are appended directly, e.g. time 1000, index 2 and
        // ".jpg" give DOWN_PATH/10002.jpg.
        String push = Constants.DOWN_PATH + File.separator + System.currentTimeMillis();
        // 指定路径
        for (int i = 0; i < paths.size(); i++) {
            // Whatever getPathExtension returns is cut at the first '?', so a query string stays
            // out of the file name, e.g. ".jpg?w=200" becomes ".jpg".
            String houZhui = UrlUtils.getPathExtension(paths.get(i));
            if (houZhui.contains("?")) {
                houZhui = houZhui.substring(0, houZhui.indexOf("?"));
            }

            String savePath = push + i + houZhui;
            LogUtil.d(TAG, "save to:" + savePath);
            // Tasks are only queued here; asInQueueTask with the shared listener lets the later
            // start call run them in order as one queue.
            FileDownloader.getImpl().create(paths.get(i))
                    .setPath(savePath)
                    .setListener(queueTarget)
                    .asInQueueTask()
                    .enqueue();
        }
        // 按顺序开始队列里的所有任务
        FileDownloader.getImpl().start(queueTarget, true);
    }

    /**
     * Listener shared by every task of the queue; only progress, completed and error do any work.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Mode 0 reports bytes so far against total for the task that is downloading.
            mDownLoadDialog.setProgress(0, soFarBytes, totalBytes, task);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Mode 1 tells the dialog this task has finished.
            mDownLoadDialog.setProgress(1, 0, 0, task);
            LogUtil.i("--------------------", "--" + task.getPath());
            File file = new File(task.getPath());
            // The scan broadcast makes the new file visible to galleries and other media apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            mActivity.sendBroadcast(intent);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtil.e(TAG, e.getMessage(), e);
            // Making the dialog cancelable lets the user close it once a download fails.
            mDownLoadDialog.setCancelable(true);
            new ToastDialog(mActivity).showErrorMsg("下载失败，" + e.getMessage());
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

}
