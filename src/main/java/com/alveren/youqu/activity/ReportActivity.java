/*
 * Report form for one piece of content. The user picks a report type from the ReportAdapter list
 * and may type a description capped at MAX_NUM characters. The form is submitted as message 43,
 * carrying the "Content_Id" extra from the launching intent. The reply returns through
 * onModerlChanged and MyHandler, and for id 44 reaches handleResult, which opens
 * ReportSuccessActivity on success. mType stays null until the list reports a selection, and
 * submission is refused until then.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ReportAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.StartActivityUtil;

import java.lang.ref.WeakReference;

public class ReportActivity extends BaseActivity implements TextWatcher, IModelChangedListener {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.content_ed)
    EditText mContentEd;
    @BindView(R.id.number_tx)
    TextView mNumberTx;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    /**
     * Character limit enforced in afterTextChanged and used for the remaining-count label.
     */
    private final int MAX_NUM = 140;
    /**
     * Taken from the first argument of the adapter's item callback; the second argument is ignored
     * and only the latest selection is kept.
     */
    private String mType;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initController();
        initView();

    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
    }

    private void initView() {
        mTitleTx.setText("举报");
        ReportAdapter mAdapter = new ReportAdapter();
        // The list takes no part in nested scrolling, so it moves with its scrolling parent.
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        mContentEd.addTextChangedListener(this);
        mAdapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String str, String other) {
                mType = str;
            }
        });

    }

    @OnClick({R.id.left_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // The description may be empty after trimming; only the report type is required.
                String content = mContentEd.getText().toString().trim();
                if (mType == null) {
                    new ToastDialog(this).show("请选择举报类型");
                    return;
                }
                showLoading();
                // submit the report; the reply arrives as message 44
                mController.sendAsyncMessage(43, getIntent().getStringExtra("Content_Id"), mType, content);
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable inside afterTextChanged fires the watcher again; that second
        // pass sees exactly MAX_NUM characters and skips the delete. Example: pasting up to 150
        // characters removes the last 10 and shows 0 remaining.
        if (s.length() > MAX_NUM) {
            s.delete(MAX_NUM, s.length());
        }
        // Never negative, because the text was just cut to at most MAX_NUM characters.
        int length = MAX_NUM - s.length();
        mNumberTx.setText("字数还剩: " + length);
    }

    @Override
    public void onModerlChanged(int id, Object... data) {
        // Forwards only data[0] as the message object, with id as msg.what; an empty data array
        // would throw here.
        mHandler.obtainMessage(id, data[0]).sendToTarget();
    }

    /**
     * Weakly held handler created on the main thread in initController; it drops replies once the
     * activity is collected or destroyed.
     */
    static class MyHandler extends Handler {
        WeakReference<ReportActivity> activity;

        public MyHandler(ReportActivity reportActivity) {
            this.activity = new WeakReference<>(reportActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            ReportActivity reportActivity = activity.get();
            if (reportActivity == null || reportActivity.isDestroyed()) {
                return;
            }
            // Hidden before the id is checked, so any reply ends the loading state even if no case
            // matches.
            reportActivity.hideLoading();
            Bean mBean;
            switch (msg.what) {
                case 44:
                    mBean = (Bean) msg.obj;
                    reportActivity.handleResult(mBean);
                    break;

            }

        }
    }

    /**
     * A null reply is ignored silently; a non-"success" code shows the server message and the user
     * stays on the form to retry.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        StartActivityUtil.start(this, ReportSuccessActivity.class, true);
    }
}
