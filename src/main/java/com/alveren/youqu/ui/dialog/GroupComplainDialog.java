/*
 * Collects a group complaint: a reason, either chosen from radio buttons or typed, plus up to
 * three evidence images, and sends it through GroupProvider. Image slots open a picture picker
 * with the slot's view id. setImage takes that id and a file path, shows the image and keeps the
 * path in the view's tag; the tags are the only record of chosen images. save() validates the
 * input, Base64-encodes each tagged file, sends the complaint, and reports the result in a
 * ToastDialog, dismissing only on success.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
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
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 群举报
 */
public class GroupComplainDialog extends Dialog {

    private final String TAG = GroupComplainDialog.class.getSimpleName();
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
    private AppCompatActivity mActivity;
    private int groupId;
    private String userId;

    public GroupComplainDialog(AppCompatActivity activity, int groupId, String userId) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_group_complain);
        // ButterKnife fills the @BindView fields and click bindings here. The fields are null
        // before this call, so it must follow setContentView and come before the focus listener
        // below.
        ButterKnife.bind(this);
        this.mActivity = activity;
        this.groupId = groupId;
        this.userId = userId;
        // groupProvider is declared at the bottom of the class; it is created once per dialog from
        // the activity.
        groupProvider = new GroupProvider(activity);
        setCancelable(true); // 能通过back键取消dialog
        setCanceledOnTouchOutside(true); // 能通过外部点击取消dialog
        // Any focus change on the free-text box, gained or lost, checks the other-reason radio, so
        // the typed text is what save() reads.
        mOtherReason.setOnFocusChangeListener((view, hasFocus) -> mOtherReasonRadio.setChecked(true));
    }

    @OnClick({R.id.submit, R.id.image1, R.id.image2, R.id.image3, R.id.clear_images})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
                // The clicked view's id is passed on with 1, 0, 0; setImage switches on the same
                // three ids to find the slot.
                PictureSelectorUtil.showPictureSelector(mActivity, view.getId(), 1, 0, 0);
                break;
            case R.id.clear_images:
                // Each slot goes back to the placeholder drawable and loses its tag. save() looks
                // only at tags, so resetting the picture alone would not empty the slot.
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
     * Any id other than the three slots is ignored. Glide loads the path asynchronously, while the
     * tag is set at once.
     */
    public void setImage(int id, String res) {
        switch (id) {
            case R.id.image1:
                Glide.with(mActivity).load(res).into(mImage1);
                mImage1.setTag(res);
                break;
            case R.id.image2:
                Glide.with(mActivity).load(res).into(mImage2);
                mImage2.setTag(res);
                break;
            case R.id.image3:
                Glide.with(mActivity).load(res).into(mImage3);
                mImage3.setTag(res);
                break;
        }
    }

    private void save() {
        // The reason defaults to the checked radio's label. For the other-reason radio, the typed
        // text replaces it, so an empty box fails the blank check below.
        int checkId = mReasonGroup.getCheckedRadioButtonId();
        String reason = ((RadioButton) findViewById(checkId)).getText().toString();
        if (checkId == R.id.other_reason_radio) {
            reason = mOtherReason.getEditableText().toString();
        }
        if (StringUtils.isBlank(reason)) {
            new ToastDialog(mActivity).showErrorMsg("请填写举报原因。");
            return;
        }
        // At least one slot must hold a tag, that is, a picked file path.
        if (mImage1.getTag() == null && mImage2.getTag() == null && mImage3.getTag() == null) {
            new ToastDialog(mActivity).showErrorMsg("最少上传一张证据图片。");
            return;
        }
        GroupComplaint complaint = new GroupComplaint();
        complaint.groupId = groupId;
        // userId must parse as a decimal int, or Integer.valueOf throws NumberFormatException
        // before anything is sent.
        complaint.userId = Integer.valueOf(userId);
        complaint.reason = reason;
        // Each file is read and encoded on the calling thread. Empty slots leave their field
        // unset, so img2 can be filled while img1 is not.
        if (mImage1.getTag() != null) {
            complaint.img1 = BitmapUtil.encodeBase64File((String) mImage1.getTag());
        }
        if (mImage2.getTag() != null) {
            complaint.img2 = BitmapUtil.encodeBase64File((String) mImage2.getTag());
        }
        if (mImage3.getTag() != null) {
            complaint.img3 = BitmapUtil.encodeBase64File((String) mImage3.getTag());
        }
        groupProvider.complaint(complaint, new SimpleDataListener<String>() {
            @Override
            public void onDataResponse(String s, String msg) {
                // Only the status string "0" counts as success. Any other value, including null,
                // shows a failure toast and leaves the dialog open for another try.
                if ("0".equals(s)) {
                    new ToastDialog(mActivity).showCorrectMsg("已提交举报，请等待管理员审核。");
                    dismiss();
                } else {
                    new ToastDialog(mActivity).showErrorMsg("提交失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.e(TAG, t.getMessage(), t);
                new ToastDialog(mActivity).showErrorMsg("提交失败");
            }
        });
    }

    private GroupProvider groupProvider;
}
