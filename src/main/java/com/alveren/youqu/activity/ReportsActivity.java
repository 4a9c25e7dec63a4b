/*
 * Statistics screen. On creation it requests the figures as message 130 and fills six counters
 * (visits and registrations for today, yesterday and in total) from the reply. Replies arrive
 * through onModerlChanged and are posted to MyHandler, which hands id 131 to handleResult.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.ReportsBean;
import com.alveren.youqu.controller.SetUpController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

public class ReportsActivity extends BaseActivity implements IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.today_text)
    TextView mTodayText;
    @BindView(R.id.yesterday_text)
    TextView mYesterdayText;
    @BindView(R.id.total_see_text)
    TextView mTotalSeeText;
    @BindView(R.id.today_register_text)
    TextView mTodayRegisterText;
    @BindView(R.id.yesterday_register_text)
    TextView mYesterdayRegisterText;
    @BindView(R.id.total_register_text)
    TextView mTotalRegisterText;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        ButterKnife.bind(this);
        // The title is set before the request is sent, and initController creates mHandler before
        // calling sendAsyncMessage, so a reply always finds the handler in place.
        initView();
        initController();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new SetUpController(this);
        mController.setListener(this);
        // request the statistics; the reply arrives as message 131
        mController.sendAsyncMessage(130);
    }

    private void initView() {
        mTitleTx.setText("报表统计");
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onModerlChanged(int id, Object... data) {
        // Only data[0] is forwarded; id becomes msg.what and must be 131 for the reply to be
        // shown.
        mHandler.obtainMessage(id, data[0]).sendToTarget();
    }

    static class MyHandler extends Handler {

        WeakReference<ReportsActivity> activity;

        public MyHandler(ReportsActivity reportsActivity) {
            this.activity = new WeakReference<>(reportsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reply is dropped once the activity is finishing or has been garbage collected.
            ReportsActivity reportsActivity = activity.get();
            if (reportsActivity == null || reportsActivity.isFinishing()) {
                return;
            }
            // Hidden before the id is checked, so any reply that gets this far clears the loading
            // state.
            reportsActivity.hideLoading();
            switch (msg.what) {
                case 131:
                    // Assumes the controller sends a ReportsBean for id 131; another type throws
                    // ClassCastException.
                    ReportsBean mBean = (ReportsBean) msg.obj;
                    reportsActivity.handleResult(mBean);
                    break;
            }
        }
    }

    private void handleResult(ReportsBean bean) {
        // The result is checked before the code, so an error reply without a result object shows
        // the generic network message instead of the server's message.
        if (bean == null || bean.getResult() == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        ReportsBean.ResultEntity result = bean.getResult();
        if (result != null) {
            // Each counter is set only when its value is non-null; a null field leaves that
            // TextView showing whatever it held before.
            if (result.getToday_visit() != null) {
                mTodayText.setText(result.getToday_visit());
            }
            if (result.getYesterday_visit() != null) {
                mYesterdayText.setText(result.getYesterday_visit());
            }
            if (result.getTotal_visit() != null) {
                mTotalSeeText.setText(result.getTotal_visit());
            }
            if (result.getToday_reg() != null) {
                mTodayRegisterText.setText(result.getToday_reg());
            }
            if (result.getYesterday_reg() != null) {
                mYesterdayRegisterText.setText(result.getYesterday_reg());
            }
            if (result.getTotal_reg() != null) {
                mTotalRegisterText.setText(result.getTotal_reg());
            }
        }
    }
}
