/*
 * Shows the user agreement or the privacy policy by reading an asset text file and rendering it as
 * HTML, chosen by the "type" intent extra. As an IModelChangedListener it posts each model event
 * to MyHandler. MyHandler runs on the looper it was built on, hides loading, and hands event 28
 * results to handleResult. The handler holds the activity weakly, so queued messages do not keep a
 * finished activity in memory.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.commons.io.IOUtil;

public class AgreementActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.left_btn)
    View mLeftBtn;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The handler is created before the controller sends request 27, so onModerlChanged has
     * somewhere to post the reply.
     */
    private void initController() {
        mHandler = new MyHandler(this);
        mController = new LoginController(this);
        mController.setListener(this);
        mController.sendAsyncMessage(27);
    }

    /**
     * A null bean shows a network message, and a code other than "success" shows the server's
     * message. A success result shows nothing.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    private void initView() {
        // The default of 1 makes a missing extra show the agreement. Any other value leaves the
        // title and content unset and opens no stream.
        int type = getIntent().getIntExtra("type", 1);

        InputStream inputStream = null;

        try {
            switch (type) {
                case 1:
                    mTitleTx.setText("用户协议");

                    inputStream = getAssets().open("agreement.txt");
                    // IOUtil.toString reads the whole stream into one string, and Html.fromHtml
                    // turns its markup into styled text.
                    mContentTv.setText(Html.fromHtml(IOUtil.toString(inputStream)));
                    break;
                case 2:
                    mTitleTx.setText("隐私政策");

                    inputStream = getAssets().open("privacy_policy.txt");
                    mContentTv.setText(Html.fromHtml(IOUtil.toString(inputStream)));
                    break;
            }
            // The stream stays null when no case matched, so there is nothing to close.
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onModerlChanged(int event, Object... args) {
        // The event code becomes msg.what and only args[0] is carried as msg.obj, so callers must
        // pass at least one argument.
        mHandler.obtainMessage(event, args[0]).sendToTarget();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread.
     */
    static class MyHandler extends Handler {

        WeakReference<AgreementActivity> activity;

        public MyHandler(AgreementActivity activity) {
            super();
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            AgreementActivity activity = this.activity.get();
            // Skips messages that arrive after the activity has been collected or destroyed, so no
            // views are touched then.
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // Loading is hidden for every message, before the event code is checked.
            activity.hideLoading();

            switch (msg.what) {
                case 28:
                    activity.handleResult((Bean) msg.obj);
                    break;
            }
        }
    }
}
