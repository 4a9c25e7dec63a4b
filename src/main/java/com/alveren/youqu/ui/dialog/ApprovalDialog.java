/*
 * Offers a list of rejection reasons and reports the chosen action to a single
 * IOnButtonClickListener. setDatas builds a fresh ApprovalAdapter whose selection writes the
 * reason field, which the submit and batch-disapproval buttons read; batch hide needs no reason.
 * setTitle picks the mode: a title containing "批量不通过" shows the batch bar and hides the single
 * submit button, and any other title, or null, does the reverse. Each button that passes its check
 * dismisses the dialog whether or not a listener is set.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ApprovalAdapter;
import com.alveren.youqu.bean.NoAgreeBean;
import com.alveren.youqu.util.StringUtil;

import java.util.List;

/*审批选项*/
public class ApprovalDialog extends Dialog {
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private final Context mContext;
    private View mSubmit, mBatchHide, mBatchDisapproval, mBatchBar;
    /**
     * Stays null until an item is selected in the adapter; setDatas does not clear it, so a reason
     * picked from an earlier list carries over.
     */
    private String reason;
    private IOnButtonClickListener mListener;

    public ApprovalDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
        setContentView(R.layout.approval_item);
        mContext = context;
        Window window = getWindow();                //得到对话框层级控制对象
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;             //设置显示位置
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;     //设置显示宽度
        window.setAttributes(params);//设置以上参数生效
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recy_view);
        mSubmit = findViewById(R.id.submit_btn);
        mBatchBar = findViewById(R.id.batch_bar);
        mBatchHide = findViewById(R.id.batch_hide);
        mBatchDisapproval = findViewById(R.id.batch_disapproval);
        mSubmit.setOnClickListener(view -> {
            // When StringUtil reports the reason empty, the dialog stays open and shows a prompt
            // to pick a reason instead of calling the listener.
            if (StringUtil.getInstance().IsEmpty(reason)) {
                new ToastDialog(mContext).show("请选择一个不通过原因");
                return;
            }
            if (mListener != null) {
                mListener.onSubmit(reason);
            }
            dismiss();
        });
        mBatchHide.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onBatchHide();
            }
            dismiss();
        });
        mBatchDisapproval.setOnClickListener(view -> {
            if (StringUtil.getInstance().IsEmpty(reason)) {
                new ToastDialog(mContext).show("请选择一个不通过原因");
                return;
            }
            if (mListener != null) {
                mListener.onBatchDisapproval(reason);
            }
            dismiss();
        });
    }

    public void setDatas(List<NoAgreeBean.ResultEntity> datas) {
        ApprovalAdapter adapter = new ApprovalAdapter();
        // The RecyclerView has no adapter until this runs, so no reason can be chosen before
        // setDatas is called.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new ApprovalAdapter.IOnItemClickListener() {
            @Override
            public void onSelect(String reason) {
                ApprovalDialog.this.reason = reason;
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // For example, a title of "批量不通过" selects batch mode, while "不通过" alone does not; a null
        // title is passed to setText first and then falls to single mode.
        if (title != null && title.contains("批量不通过")) {
            mSubmit.setVisibility(View.GONE);
            mBatchBar.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setVisibility(View.VISIBLE);
            mBatchBar.setVisibility(View.GONE);
        }
    }

    public void setOnButtonClickListener(IOnButtonClickListener listener) {
        mListener = listener;
    }

    public interface IOnButtonClickListener {
        void onSubmit(String reason);

        void onBatchHide();

        void onBatchDisapproval(String reason);
    }

    /**
     * The methods are empty, so a subclass overrides only the callbacks it handles.
     */
    public static class OnButtonClickListener implements IOnButtonClickListener {

        @Override
        public void onSubmit(String reason) {

        }

        @Override
        public void onBatchHide() {

        }

        @Override
        public void onBatchDisapproval(String reason) {

        }
    }

}
