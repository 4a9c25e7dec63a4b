/*
 * Feedback form with a title, content, a question type and an optional image. The type comes back
 * from QuestionTypeActivity and the image from the picture selector, both through
 * onActivityResultNestedCompat. Pressing complete sends message 7 to FeedBackController with the
 * image as a Base64 string. The reply arrives in onModerlChanged, is posted to MyHandler on the
 * main thread and is handled by handleResult, which clears the form on success.
 */
package com.alveren.youqu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.QuestionTypeActivity;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.FeedBackController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 提交反馈
 */
public class SubmitQueryFragment extends BaseFragment implements IModelChangedListener {
    /**
     * Request code for QuestionTypeActivity, matched in onActivityResultNestedCompat.
     */
    public static final int START_QUESTIONTYPEACTIVITY = 102;

    @BindView(R.id.add_img_btn)
    SimpleDraweeView mAddImgBtn;
    @BindView(R.id.title_ed)
    EditText mTitleEd;
    @BindView(R.id.content_ed)
    EditText mContentEd;
    @BindView(R.id.delete_btn)
    ImageView mDeleteBtn;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private int mType;

    /**
     * Local path of the chosen image, or null when none is attached. It is encoded only when the
     * form is sent.
     */
    private String mUrl;

    /**
     * Question type code sent with the form. It starts at 1 and is replaced by the value from
     * QuestionTypeActivity.
     */
    private int mTypeCode = 1;

    private MyHandler mHandler;

    @BindView(R.id.type_tx)
    TextView mTypeTx;

    /**
     * Runs replies on the main thread, and the weak reference drops messages once the fragment is
     * collected. Only code 8 is handled, but the loading indicator is hidden for every message.
     */
    static class MyHandler extends Handler {
        WeakReference<SubmitQueryFragment> fragment;

        public MyHandler(SubmitQueryFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null) {
                return;
            }
            SubmitQueryFragment fragmentMsg = fragment.get();
            if (fragmentMsg == null) {
                return;
            }
            fragmentMsg.hideLoading();
            switch (msg.what) {
                case 8:
                    fragmentMsg.handleResult((Bean) msg.obj);
                    break;
            }
        }
    }


    public static SubmitQueryFragment getInstance(int type) {
        SubmitQueryFragment fragment = new SubmitQueryFragment();
        fragment.mType = type;
        return fragment;
    }

    /**
     * On failure, shows the server message. On success, clears the image path, shows the message
     * and resets the fields and the image button. The null check on mTitleEd covers a reply that
     * arrives after onDestroyView, when the unbinder has cleared the views.
     */
    private void handleResult(Bean data) {
        if (data == null) {
            return;
        }
        if (!"success".equals(data.getCode())) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            new ToastDialog(getActivity()).showErrorMsg(data.getMsg());
        } else {
            mUrl = null;
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showCorrectMsg(data.getMsg());
            }
            if (mTitleEd == null) {
                return;
            }
            mTitleEd.setText("");
            mContentEd.setText("");

            mAddImgBtn.setImageResource(R.drawable.tjwt_shangchuantupian_icon);
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_query, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initView();
    }


    /**
     * The handler must exist before the listener is set, since onModerlChanged posts through it.
     */
    private void initController() {
        mHandler = new MyHandler(this);
        mController = new FeedBackController(getActivity());
        mController.setListener(this);
    }

    /**
     * The delete button shows only while an image is attached.
     */
    private void initView() {
        mDeleteBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.add_img_btn, R.id.complete_btn, R.id.delete_btn, R.id.type_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_img_btn:
                pictureSelector();
                break;
            case R.id.complete_btn:
                // Title and content are trimmed, so whitespace-only input counts as empty and
                // nothing is sent.
                String title = mTitleEd.getText().toString().trim();
                String content = mContentEd.getText().toString().trim();
                if (title.isEmpty() || content.isEmpty()) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    new ToastDialog(getActivity()).showErrorMsg("内容和标题不能为空");
                    return;
                }
                // With no image, an empty string is sent in its place.
                String imgBase = "";
                if (mUrl != null) {
                    imgBase = BitmapUtil.encodeBase64File(mUrl);
                }
                showLoading();
                // Arguments go as title, type code as a string, content and image.
                mController.sendAsyncMessage(7, title,
                        String.valueOf(mTypeCode), content, imgBase);
                break;

            case R.id.delete_btn:
                // Clears the attachment and restores the placeholder image.
                if (mUrl != null) {
                    mUrl = null;
                    mAddImgBtn.setImageResource(R.drawable.tjwt_shangchuantupian_icon);
                    mDeleteBtn.setVisibility(View.GONE);
                }
                break;

            case R.id.type_layout:
                Intent intent = new Intent(getActivity(), QuestionTypeActivity.class);
                startActivityForResult(intent, START_QUESTIONTYPEACTIVITY);
                break;
        }
    }

    @Override
    public void onModerlChanged(int dataType, Object... objects) {
        // Only the first object is forwarded, so callers must pass at least one.
        mHandler.obtainMessage(dataType, objects[0]).sendToTarget();
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResultNestedCompat requestCode:"+requestCode+" resultCode:"+resultCode);
        // Request code 10000 carries the picture selector's result. The first selected item's
        // available path becomes the attachment and is previewed with Glide.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            mUrl = selectList.get(0).getAvailablePath();
            Glide.with(this).load(mUrl).into(mAddImgBtn);
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else if (requestCode == START_QUESTIONTYPEACTIVITY && resultCode == Activity.RESULT_OK) {
            String typeName = data.getStringExtra("Type_Name");
            // A missing type code falls back to 1.
            int typeCode = data.getIntExtra("Type_Code", 1);
            mTypeTx.setText(typeName);
            mTypeCode = typeCode;
        }
    }

    /**
     * 照片选择器
     */
    private void pictureSelector() {
        // 是否询问过
        boolean isAsk = SharePreferenceUtil.getBoolean("submitQuery", false);
        // The flag is stored only in the accept callback, so the consent dialog appears on each
        // tap until the user accepts once. After that, the selector opens directly.
        if (!isAsk) {
            showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成问题反馈工作。",
                    (dialog, which) -> {
                        SharePreferenceUtil.putBoolean("submitQuery", true);
                        PictureSelectorUtil.showPictureSelector((AppCompatActivity) getActivity());
                    }, null);
        } else {
            PictureSelectorUtil.showPictureSelector((AppCompatActivity) getActivity());
        }
    }
}
