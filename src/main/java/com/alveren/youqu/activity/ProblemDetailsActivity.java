/*
 * Shows the details of one feedback question. onCreate immediately asks FeedBackController for the
 * entry named by the id extra, using message 11. The reply comes back through onModerlChanged and
 * is posted to MyHandler, and on code 12 it fills the title, date, description, type, answer and
 * image views. Other reply codes only hide the loading indicator.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.QuestionInfoBean;
import com.alveren.youqu.controller.FeedBackController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

/**
 * @Description: 意见反馈
 */
public class ProblemDetailsActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.title_name_tx)
    TextView mTitleNameTx;
    @BindView(R.id.date_tx)
    TextView mDateTx;
    @BindView(R.id.content_tx)
    TextView mContentTx;
    @BindView(R.id.state_tx)
    TextView mStateTx;
    @BindView(R.id.result_tx)
    TextView mResultTx;
    @BindView(R.id.img)
    ImageView mImg;
    /**
     * Created before the request is sent, because the reply is posted to it.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_deatail);
        ButterKnife.bind(this);
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new FeedBackController(this);
        mController.setListener(this);
        // The request goes out inside initController, so the handler and listener must both be set
        // up before this call.
        mController.sendAsyncMessage(11, getIntent().getStringExtra("id"));
    }

    private void initView() {
        mTitleTx.setText("问题详情");
    }

    @Override
    public void onModerlChanged(int what, Object... parameters) {
        // Forwards only parameters[0] as the message object, to be handled later on the main
        // thread by MyHandler.
        mHandler.obtainMessage(what, parameters[0]).sendToTarget();
    }

    static class MyHandler extends Handler {
        /**
         * Weak reference to the activity, so a late reply neither keeps it alive nor updates a
         * destroyed screen.
         */
        WeakReference<ProblemDetailsActivity> fragment;

        public MyHandler(ProblemDetailsActivity activity) {
            this.fragment = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) {
                return;
            }
            ProblemDetailsActivity frag = fragment.get();
            if (frag != null) {
                // Loading is hidden for any reply that reaches a live activity, but only code 12
                // is parsed.
                if (!frag.isDestroyed()) {
                    frag.hideLoading();
                    if (msg.what == 12) {
                        frag.handleResult((QuestionInfoBean) msg.obj);
                    }
                }
            }
        }
    }

    private void handleResult(QuestionInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Any code other than success shows the server message as an error and leaves every field
        // empty.
        if (!"success".equals(bean.getCode())) {
            ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.showErrorMsg(bean.getMsg());
            return;
        }
        QuestionInfoBean.DataEntity info = bean.getData();
        mTitleNameTx.setText(info.getTitle());
        mDateTx.setText(info.getAdd_time());
        mContentTx.setText(info.getDesc());
        mStateTx.setText("问题类型：" +info.getTname());
        // Status 0 shows the fixed pending label; any other status shows the answer text, even if
        // that answer is empty.
        mResultTx.setText(info.getStatus() == 0 ? "待处理" : info.getAswer());
        Glide.with(this).load(info.getImages()).into(mImg);
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }
}
