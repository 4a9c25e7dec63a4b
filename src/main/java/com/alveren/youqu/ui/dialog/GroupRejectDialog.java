/*
 * Asks for a reason to reject a group, either chosen from radio buttons or typed, and hands it to
 * an OnSubmitClickListener with the list position and group id given at construction. The dialog
 * does no network work and does not dismiss itself on submit. Closing is left to the back key, an
 * outside tap, or the listener.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;

import org.apache.commons.lang3.StringUtils;

public class GroupRejectDialog extends Dialog {

    private final String TAG = GroupRejectDialog.class.getSimpleName();
    @BindView(R.id.reason_group)
    public RadioGroup mReasonGroup;
    @BindView(R.id.other_reason_radio)
    public RadioButton mOtherReasonRadio;
    @BindView(R.id.other_reason)
    public EditText mOtherReason;
    private OnSubmitClickListener onSubmitClickListener;
    private AppCompatActivity mActivity;
    private int groupId;
    private int position;

    public GroupRejectDialog(AppCompatActivity activity, int position, int groupId, OnSubmitClickListener onSubmitClickListener) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_group_reject);
        ButterKnife.bind(this);
        this.mActivity = activity;
        this.groupId = groupId;
        this.position = position;
        this.onSubmitClickListener = onSubmitClickListener;
        setCancelable(true); // 能通过back键取消dialog
        setCanceledOnTouchOutside(true); // 能通过外部点击取消dialog
        // Any focus change on the text box checks the other-reason radio, so typed text replaces
        // the radio label in save().
        mOtherReason.setOnFocusChangeListener((view, hasFocus) -> mOtherReasonRadio.setChecked(true));
    }

    @OnClick({R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                save();
                break;
        }
    }

    private void save() {
        int checkId = mReasonGroup.getCheckedRadioButtonId();
        // A blank result, such as an empty free-text box with the other radio checked, shows an
        // error toast, and the listener is not called.
        String reason = ((RadioButton) findViewById(checkId)).getText().toString();
        if (checkId == R.id.other_reason_radio) {
            reason = mOtherReason.getEditableText().toString();
        }
        if (StringUtils.isBlank(reason)) {
            new ToastDialog(mActivity).showErrorMsg("请填写举报原因。");
            return;
        }
        // The listener is optional; when it is null, a valid submit has no visible effect.
        if (onSubmitClickListener != null) {
            onSubmitClickListener.onSubmit(position, groupId, reason);
        }
    }

    public interface OnSubmitClickListener {
        void onSubmit(int position, int id, String message);
    }
}
