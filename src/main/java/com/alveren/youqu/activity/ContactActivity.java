/*
 * Shows contact text fetched through SetUpController. onCreate binds views, creates the handler,
 * starts the controller request and sets the title. The controller reports back through
 * onModerlChanged, and MyHandler carries the result onto the looper of the thread that created it,
 * here the main thread, to render it as HTML.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.ContactBean;
import com.alveren.youqu.controller.SetUpController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;

public class ContactActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.contact_text)
    TextView mContactText;

    private MyHandler mHandler;

    /**
     * Holds the activity weakly so a pending message does not keep a finished activity alive;
     * messages for a collected or destroyed activity are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ContactActivity> activity;
        public MyHandler(ContactActivity activity){
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            ContactActivity a = activity.get();
            if (a != null) {
                if (a.isDestroyed()) return;
                // Loading is hidden for any message code, not only the contact reply.
                a.hideLoading();
                switch (msg.what) {
                    case 24: // 联系信息返回
                        a.handleResult((ContactBean) msg.obj);
                        break;
                }
            }
        }
    }

    private void handleResult(ContactBean obj) {
        // A null bean counts as a failed request and shows an error toast instead of touching the
        // text.
        if (obj == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (obj.getResult() != null) {
            mContactText.setText(Html.fromHtml(obj.getResult()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        initController();
        initView();

    }

    private void initController() {
        // The handler is created before the request is sent, so a reply always has a handler to
        // post to.
        mHandler = new MyHandler(this);
        mController = new SetUpController(this);
        mController.setListener(this);
        // 请求联系信息
        mController.sendAsyncMessage(23);
    }

    private void initView() {
        mTitleTx.setText("联系我们");
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onModerlChanged(int eventCode, Object... params) {
        // Only params[0] is forwarded, as msg.obj, with the event code as msg.what; a call with no
        // params throws.
        mHandler.obtainMessage(eventCode, params[0]).sendToTarget();
    }
}
