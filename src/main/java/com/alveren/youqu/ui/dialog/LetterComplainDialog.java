/*
 * A report form for private letters: the user picks a reason from a radio group or types one, can
 * attach up to three images chosen through PictureSelectorUtil, and then submits. The host
 * activity must hand each picked path back through setImage with the view id that was passed to
 * showPictureSelector, because that id selects the slot. On submit the code only checks the
 * reason, disables the button and, two seconds later, shows a success toast and closes.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.util.PictureSelectorUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 私信举报弹框
 */
public class LetterComplainDialog extends Dialog {
    private final String TAG = "LetterComplainDialog";
    private AppCompatActivity mActivity;
    @BindView(R.id.reason_group)
    public RadioGroup mReasonGroup;
    @BindView(R.id.other_reason_radio)
    public RadioButton mOtherReasonRadio;
    @BindView(R.id.other_reason)
    public EditText mOtherReason;
    @BindView(R.id.image1)
    public ImageView mImage1;
    @BindView(R.id.image2)
    public ImageView mImage2;
    @BindView(R.id.image3)
    public ImageView mImage3;
    @BindView(R.id.submit)
    public View mSubmit;
    private String userId;
    private String sendUserId;
    private int groupId;

    public LetterComplainDialog(AppCompatActivity activity) {


        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_letter_complain);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // dialog's window. Every field use below depends on it.
        ButterKnife.bind(this);
        mActivity = activity;
        this.sendUserId = sendUserId;
        this.userId = userId;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Any focus change on the free-text box, gained or lost, checks the other-reason radio, so
        // typed text is what save reads.
        mOtherReason.setOnFocusChangeListener((v, hasFocus) -> mOtherReasonRadio.setChecked(true));
    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.clear_images, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
                PictureSelectorUtil.showPictureSelector(mActivity, view.getId(), 1, 0, 0);
                break;
            // Resets all three slots to the add-image icon and clears their tags, so no chosen
            // path stays attached to a slot.
            case R.id.clear_images:
                mImage1.setImageResource(R.drawable.fb_tianjiatupian_icon);
                mImage1.setTag(null);
                mImage2.setImageResource(R.drawable.fb_tianjiatupian_icon);
                mImage2.setTag(null);
                mImage3.setImageResource(R.drawable.fb_tianjiatupian_icon);
                mImage3.setTag(null);
                break;
            case R.id.submit:
                save();
                break;
        }
    }

    /**
     * Ids other than the three image ids are ignored. For a matching id the path is loaded by
     * Glide and also kept as the view's tag.
     */
    public void setImage(int id, String path) {
        switch (id) {
            case R.id.image1:
                Glide.with(mActivity).load(path).into(mImage1);
                mImage1.setTag(path);
                break;
            case R.id.image2:
                Glide.with(mActivity).load(path).into(mImage2);
                mImage2.setTag(path);
                break;
            case R.id.image3:
                Glide.with(mActivity).load(path).into(mImage3);
                mImage3.setTag(path);
                break;
        }
    }

    private void save() {
        int id = mReasonGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(id);
        String reason = radioButton.getText().toString();
        // For the other option, the typed text replaces the radio label. So with that option, a
        // blank typed text is what fails the check below.
        if (id == R.id.other_reason_radio) {
            reason = mOtherReason.getEditableText().toString();
        }

        if (StringUtils.isBlank(reason)) {
            new ToastDialog(mActivity).showErrorMsg("请填写举报原因。");
            return;
        }
        // Disabling submit blocks a second tap while the delayed message is pending. The button is
        // not re-enabled, because the dialog closes when the message arrives.
        mSubmit.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * This handler is bound to the looper of the thread that built the dialog, so handleMessage
     * runs there. Only what == 1 is acted on, after the 2000 ms delay set in save.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new ToastDialog(mActivity).showCorrectMsg("数据提交成功。");
                dismiss();
            }
            super.handleMessage(msg);
        }


    };


}
