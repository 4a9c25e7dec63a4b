/*
 * Tracks one batch of downloads. setContentTx resets the counters and text for a new batch, and
 * each setProgress call either moves the bar for the current file or counts a finished file. The
 * dialog cannot be cancelled, and its close button stays hidden, until the finished count reaches
 * the batch size.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.alveren.youqu.R;

/**
 * 下载进度框：显示正在下载第几个文件和当前文件的进度，全部完成后提示已保存，可以关闭。
 * 下载过程中不能取消。
 */
public class DownLoadDialog extends Dialog {
    private final TextView mContentTx;
    private final TextView mCountTx;
    private final ProgressBar mProgressBar;
    private final View mCloseBtn;
    private String mTypeName = "文件";
    private int mCount;
    private int mFinished;
    private boolean mCopied;

    public DownLoadDialog(Activity activity) {
        super(activity, R.style.ActionDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        setCancelable(false);
        mContentTx = (TextView) findViewById(R.id.download_content);
        mCountTx = (TextView) findViewById(R.id.download_count);
        mProgressBar = (ProgressBar) findViewById(R.id.download_progress);
        mCloseBtn = findViewById(R.id.download_close);
        mCloseBtn.setOnClickListener(v -> dismiss());
    }

    /**
     * @param type     2 图片，3 视频
     * @param count    要下载的文件数
     * @param copied   文案是否已复制到剪贴板
     */
    public void setContentTx(int type, int count, String contentTitle, boolean isCopyable, boolean copied) {
        // Type 3 reads as video; every other type reads as image.
        mTypeName = type == 3 ? "视频" : "图片";
        mCount = count;
        mFinished = 0;
        mCopied = copied;
        mContentTx.setText("正在保存" + mTypeName + "...");
        mCountTx.setText("0/" + count);
        mProgressBar.setProgress(0);
        mCloseBtn.setVisibility(View.GONE);
    }

    /**
     * @param state 0 下载中（soFarBytes/totalBytes 是当前文件的进度），1 一个文件下载完成
     */
    public void setProgress(int state, int soFarBytes, int totalBytes, BaseDownloadTask task) {
        if (state == 0) {
            // Multiplying by 100L keeps the product in long range, since 30,000,000 bytes times
            // 100 would pass the int limit. Example: 5,000,000 of 20,000,000 bytes gives 25.
            mProgressBar.setProgress(totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : 0);
            return;
        }
        // Any state other than 0 counts as one finished file and fills the bar.
        mFinished++;
        mCountTx.setText(mFinished + "/" + mCount);
        mProgressBar.setProgress(100);
        if (mFinished >= mCount) {
            mContentTx.setText(mTypeName + "已保存到相册" + (mCopied ? "，文案已复制" : ""));
            mCloseBtn.setVisibility(View.VISIBLE);
            setCancelable(true);
        }
    }
}
