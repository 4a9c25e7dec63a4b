/*
 * Lets a logged-in user create a new group (id extra 0 or absent) or edit an existing one loaded
 * through GroupProvider, then submits it with GroupProvider.save. The Group in the group field is
 * the shared state: fillData copies it into the views, while the radio listener, onActivityResult
 * and save write back into it. The text fields are read only when save runs. onClick starts the
 * category, location and four image pickers with request codes, and onActivityResult dispatches on
 * those codes. Picked images are stored in the Group as Base64 text, and the two QR code images
 * are first scanned and rejected unless their content starts with an accepted prefix.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.UrlUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class EditGroupActivity extends BaseActivity {

    /**
     * Request codes for the two picker activities; onActivityResult matches on them, so each must
     * differ from the others and from the image codes below.
     */
    private final int REQUEST_SELECT_CATEGORY = 1;
    private final int REQUEST_SELECT_LOCATION = 2;
    /**
     * Request codes passed to PictureSelectorUtil for the image pickers; all four share one branch
     * in onActivityResult and are then told apart to choose the target view and Group field.
     */
    private final int CALLER_CHANGE_COVER = 10001;
    private final int CALLER_CHANGE_QRCODE = 10002;
    private final int CALLER_CHANGE_OWNER_QRCODE = 10003;
    private final int CALLER_CHANGE_QRONE = 10004;

    @BindView(R.id.cover)
    public ImageView mCover;

    @BindView(R.id.name)
    public EditText mName;

    @BindView(R.id.select_category)
    public View mSelectCategory;

    @BindView(R.id.category)
    public TextView mCategory;

    @BindView(R.id.description_count)
    public TextView mDescriptionCount;
    @BindView(R.id.description)
    public EditText mDescription;

    /**
     * Chooses between two upload modes. No shows mOneEnLl (one group QR code) and yes shows
     * mTwoEnLl (snapshot plus owner QR code). The listener set in init also writes the choice to
     * group.over200.
     */
    @BindView(R.id.over_200_group)
    RadioGroup mOver200Group;
    @BindView(R.id.one_en_ll)
    LinearLayout mOneEnLl;
    @BindView(R.id.get_line_tv)
    TextView mGetLineTv;

    @BindView(R.id.get_line_tv_one)
    TextView mGetLineTvOne;

    @BindView(R.id.get_line_tv_two)
    TextView mGetLineTvTwo;
    @BindView(R.id.two_en_ll)
    LinearLayout mTwoEnLl;

    @BindView(R.id.one_qrcode)
    ImageView mOneQrcode;

    @BindView(R.id.qrcode)
    public ImageView mQrcode;

    @BindView(R.id.owner_qrcode)
    public ImageView mOwnerQrcode;

    @BindView(R.id.agreement)
    public View mAgreement;

    @BindView(R.id.agree)
    public CheckBox mAgree;

    @BindView(R.id.save)
    public View mSave;

    @BindView(R.id.select_location)
    public TextView mSelectLocation;

    /**
     * Group being edited. init creates it for a new group, or the getGroup callback sets it to the
     * loaded one. Listeners then change it until save sends it; for an existing id it is null
     * until that callback assigns it.
     */
    private Group group;
    private GroupProvider groupProvider;
    /**
     * Id from the launching intent: 0 or negative creates a new group, positive loads that group.
     * fillData also hashes it to build image file names.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Underlines the three help links; setFlags replaces the whole flag set of each paint
        // rather than adding one flag.
        mGetLineTvOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mGetLineTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mGetLineTvTwo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // When the description holds more lines than it shows, the parent is asked to stop
        // intercepting touches, so a drag scrolls the text rather than the page; interception is
        // handed back on ACTION_UP. Returning false still lets the EditText handle the event
        // itself.
        mDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.description) {
                    if (canVerticalScroll(mDescription)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        id = getIntent().getIntExtra("id", 0);
        // Without a login the screen closes before groupProvider or group are set up.
        if (!isLogin()) {
            finish();
            return;
        }
        groupProvider = new GroupProvider(this);
        // New group: starts empty and owned by the current user, whose id string is parsed to an
        // int here.
        if (id <= 0) {
            group = new Group();
            group.userId = Integer.valueOf(getYouquUserId());
        } else {
            // Existing group: loads asynchronously. The views stay empty until fillData runs in
            // the callback, and a null result or an error closes the screen after a failure toast.
            groupProvider.getGroup(id, getYouquUserId(), new SimpleDataListener<Group>() {
                @Override
                public void onDataResponse(String status, Group group) {
                    if (group != null) {
                        EditGroupActivity.this.group = group;
                        fillData();
                    } else {
                        LogUtil.e(TAG, "get group id:" + EditGroupActivity.this.id + " return null.");
                        new ToastDialog(EditGroupActivity.this).showErrorMsg("数据加载失败。");
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                    new ToastDialog(EditGroupActivity.this).showErrorMsg("数据加载失败。");
                    finish();
                }
            });
        }

        // Live counter shown as length/500, e.g. 37 characters show 37/500; the 500 limit itself
        // is checked in save.
        mDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDescriptionCount.setText(s.length() + "/500");
            }
        });

        // Keeps the visible upload section and group.over200 in step. The check call in fillData
        // fires this listener too, so a loaded group shows its matching section.
        mOver200Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.over_200_no:
                        mOneEnLl.setVisibility(View.VISIBLE);
                        mTwoEnLl.setVisibility(View.GONE);
                        group.over200 = 0;
                        break;
                    case R.id.over_200_yes:
                        mOneEnLl.setVisibility(View.GONE);
                        mTwoEnLl.setVisibility(View.VISIBLE);
                        group.over200 = 1;
                        break;
                }
            }
        });
    }

    /**
     * True when the text has more lines than the view may show, e.g. with maxLines 8 a 9-line text
     * gives true and an 8-line text false.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    private void fillData() {
        // Any over200 value other than 1 selects no.
        if (group.over200 == 1) {
            mOver200Group.check(R.id.over_200_yes);
        } else {
            mOver200Group.check(R.id.over_200_no);
        }
        // modifyTime is passed with the stored path to getFullUrl. Glide shows the default cover
        // through fallback when the model is null and through error when loading fails.
        Glide.with(this).load(UrlUtils.getFullUrl(group.cover, group.modifyTime))
                .fallback(R.drawable.bg_default_edit_group_cover).error(R.drawable.bg_default_edit_group_cover).into(mCover);
        mName.setText(group.name);

        // Label is parent-child when the category has a parent, else just the child name, e.g.
        // parent A and child B show A-B.
        mCategory.setText((group.category.parent != null ? group.category.parent.name + "-" : "") + group.category.name);

        mDescription.setText(group.description);

        // File name suffix of the stored images, derived from the group id
        String key = MD5.hash((id + 360) + "888888").toLowerCase().subSequence(5, 10).toString();

        // The stored path ends in the plain name qrcode.jpg, which is rewritten to
        // qrcode_<key>.jpg before loading. The snapshot below is loaded as stored, without
        // getFullUrl or the key.
        if (!TextUtils.isEmpty(group.qrcode)) {
            Glide.with(this).load(UrlUtils.getFullUrl(group.qrcode.replace("qrcode.jpg",
                    String.format("qrcode_%s.jpg", key)), group.modifyTime)).into(mOneQrcode);
        }
        if (!TextUtils.isEmpty(group.snapshot)) {
            Glide.with(this).load(group.snapshot).into(mQrcode);
        }
        // Same rewrite as the group QR code, here from ownerQrcode.jpg to ownerQrcode_<key>.jpg.
        if (!TextUtils.isEmpty(group.ownerQrcode)) {
            Glide.with(this).load(UrlUtils.getFullUrl(group.ownerQrcode.replace("ownerQrcode.jpg",
                    String.format("ownerQrcode_%s.jpg", key)), group.modifyTime)).into(mOwnerQrcode);
        }

        mSelectLocation.setText(group.address);
    }

    /**
     * Checks run in a fixed order (agreement, name, description, category, then the images the
     * over200 mode needs) and stop at the first failure, so only one message shows. Name and
     * description are copied into group before the checks, so they change the Group even when a
     * check fails.
     */
    private void save() {
        if (!mAgree.isChecked()) {
            showMessageDialog("请先阅读并同意《发布须知》才能发布微信群哦。", null);
            return;
        }
        group.name = mName.getEditableText().toString();
        group.description = mDescription.getEditableText().toString();

        if (org.apache.commons.lang3.StringUtils.isBlank(group.name)) {
            new ToastDialog(this).showErrorMsg("请先填写群名");
            return;
        }
        // length counts UTF-16 units, so 12 Chinese characters pass while a 13-letter name fails.
        if (group.name.length() > 12) {
            new ToastDialog(this).showErrorMsg("群名不得超过12个字符");
            return;
        }

        if (org.apache.commons.lang3.StringUtils.isBlank(group.description)) {
            new ToastDialog(this).showErrorMsg("请先填写群介绍");
            return;
        }
        if (group.description.length() > 500) {
            new ToastDialog(this).showErrorMsg("群介绍不得超过500个字符");
            return;
        }
        // Both the id and the object are needed; the category result in onActivityResult sets them
        // together.
        if (group.categoryId <= 0 || group.category == null) {
            new ToastDialog(this).showErrorMsg("请先选择一个群标签");
            return;
        }

        // over200 of 0 needs only the group QR code; any other value needs both the snapshot and
        // the owner QR code, matching the two sections the radio group toggles.
        if (group.over200 == 0) {
            if (StringUtils.isBlank(group.qrcode)) {
                new ToastDialog(this).showErrorMsg("请先上传群二维码图片");
                return;
            }
        } else {
            if (StringUtils.isBlank(group.snapshot)) {
                new ToastDialog(this).showErrorMsg("请先上传满200人群截图");
                return;
            }
            if (StringUtils.isBlank(group.ownerQrcode)) {
                new ToastDialog(this).showErrorMsg("请先上传群主二维码图片");
                return;
            }

        }
        // Save stays disabled while the request runs, so a second tap cannot submit twice. Each
        // failure path below enables it again, and success closes the screen instead.
        showLoading("数据提交中，请稍候。");
        mSave.setEnabled(false);
        groupProvider.save(group, new SimpleDataListener<BaseBean<Group>>() {

            @Override
            public void onDataResponse(String status, BaseBean<Group> returnValue) {
                hideLoading();
                // Status "0" means success. Any other status shows the returned message when it is
                // not blank, else a generic failure text.
                if ("0".equals(status)) {
                    new ToastDialog(EditGroupActivity.this).showCorrectMsg("保存成功。");
                    finish();
                } else {
                    String msg = "保存失败";
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(returnValue.getMsg())) {
                        msg = returnValue.getMsg();
                    }
                    new ToastDialog(EditGroupActivity.this).showErrorMsg(msg);
                    mSave.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable error) {
                hideLoading();
                new ToastDialog(EditGroupActivity.this).showErrorMsg("保存失败。");
                mSave.setEnabled(true);
            }

        });

    }

    /**
     * ButterKnife routes clicks on every listed view here; a view missing from the list never
     * reaches this switch.
     */
    @OnClick({R.id.back, R.id.select_category, R.id.cover, R.id.qrcode, R.id.save, R.id.agreement, R.id.select_location, R.id.owner_qrcode,
            R.id.one_qrcode, R.id.get_line_tv, R.id.get_line_tv_one, R.id.get_line_tv_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_category:
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                // The current category, null for a new group, is passed under the extra category.
                intent.putExtra("category", group.category);
                startActivityForResult(intent, REQUEST_SELECT_CATEGORY);
                break;
            case R.id.save:
                save();
                break;
            case R.id.agreement:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://pages.example/Content?id=9");
                startActivity(intent);
                break;
            case R.id.get_line_tv:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://pages.example/Content?id=14");
                startActivity(intent);
                break;
            case R.id.get_line_tv_one:
            case R.id.get_line_tv_two:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://pages.example/Content?id=13");
                startActivity(intent);
                break;
            case R.id.select_location:
                intent = new Intent(this, LocationSelectActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_LOCATION);
                break;
            case R.id.one_qrcode:
                // On first use a consent dialog for album, camera and microphone access is shown.
                // Only accepting it stores the flag and opens the picker, and later taps open the
                // picker directly. Each image type has its own preference key, so consent is asked
                // once per type.
                if (!SharePreferenceUtil.getBoolean("changeQROne", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成群截图的添加或修改工作。", (dialog, which) -> {
                        SharePreferenceUtil.putBoolean("changeQROne", true);
                        PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_QRONE, 1, 1);
                    }, null);
                } else {
                    PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_QRONE, 1, 1);
                }
                break;
            case R.id.owner_qrcode:
                if (!SharePreferenceUtil.getBoolean("changeGroupOwnerQRCode", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成群主二维码的添加或修改工作。", (dialog, which) -> {
                        SharePreferenceUtil.putBoolean("changeGroupOwnerQRCode", true);
                        PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_OWNER_QRCODE, 1, 1);
                    }, null);
                } else {
                    PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_OWNER_QRCODE, 1, 1);
                }

                break;
            case R.id.cover:
                if (!SharePreferenceUtil.getBoolean("changeGroupCover", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成群封面的添加或修改工作。", (dialog, which) -> {
                        SharePreferenceUtil.putBoolean("changeGroupCover", true);
                        // The cover uses the other picker helper, with 480 by 480 as extra
                        // arguments; the three QR images use the publish picker.
                        PictureSelectorUtil.showPictureSelector(this, CALLER_CHANGE_COVER, 1, 480, 480);
                    }, null);
                } else {
                    PictureSelectorUtil.showPictureSelector(this, CALLER_CHANGE_COVER, 1, 480, 480);
                }
                break;
            case R.id.qrcode:
                if (!SharePreferenceUtil.getBoolean("changeGroupQRCode", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成群二维码的添加或修改工作。", (dialog, which) -> {
                        SharePreferenceUtil.putBoolean("changeGroupQRCode", true);
                        PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_QRCODE, 1, 1);
                    }, null);
                } else {
                    PictureSelectorUtil.showPublishPictureSelector(EditGroupActivity.this, CALLER_CHANGE_QRCODE, 1, 1);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult runs after every branch except the two invalid-QR returns, which
        // leave the method early.
        switch (requestCode) {
            case REQUEST_SELECT_CATEGORY:
                if (Activity.RESULT_OK == resultCode) {
                    // The picker returns parent and child separately. Only the child's id and
                    // object go into group; the parent is used only for the label.
                    GroupCategory parent = (GroupCategory) data.getSerializableExtra("parent");
                    GroupCategory category = (GroupCategory) data.getSerializableExtra("category");
                    group.categoryId = category.id;
                    group.category = category;
                    mCategory.setText(parent.name + "-" + category.name);
                }
                break;
            case REQUEST_SELECT_LOCATION:
                if (Activity.RESULT_OK == resultCode) {
                    String address = data.getStringExtra("Address_Location");
                    // Missing coordinates default to 0.
                    double latitude = data.getDoubleExtra("Address_Latitude", 0);
                    double longitude = data.getDoubleExtra("Address_Longitude", 0);
                    // The label uses a null-safe form of the address, while group.address keeps
                    // the raw value.
                    mSelectLocation.setText(StringUtil.returnNotNull(address));
                    group.address = address;
                    group.latitude = latitude;
                    group.longitude = longitude;
                }
                break;
            case CALLER_CHANGE_COVER:
            case CALLER_CHANGE_QRCODE:
            case CALLER_CHANGE_OWNER_QRCODE:
            case CALLER_CHANGE_QRONE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected item is used. Its file is encoded to Base64 once
                    // before the branch, and that text replaces the stored path in whichever Group
                    // field the request code selects.
                    List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                    String path = list.get(0).getAvailablePath();
                    LogUtil.d(TAG, "path=" + path);
                    String base64Str = BitmapUtil.encodeBase64File(path);
                    if (requestCode == CALLER_CHANGE_COVER) {
                        Glide.with(this).load(path).into(mCover);
                        group.cover = base64Str;
                    } else if (requestCode == CALLER_CHANGE_QRCODE) {
                        Glide.with(this).load(path).into(mQrcode);
                        group.snapshot = base64Str;
                    } else if (requestCode == CALLER_CHANGE_QRONE) {
                        //这里要判断是否是群组二维码信息
                        String qrcode = BitmapUtil.scanQRCode(BitmapFactory.decodeFile(path));
                        if (StringUtils.isBlank(qrcode) || (!qrcode.startsWith("https://weixin.qq.com/g/") && !qrcode.startsWith("https://work.weixin.qq.com/gm/"))) {
                            new ToastDialog(this).showErrorMsg("非有效的微信群二维码图片");
                            return;
                        } else {
                            Glide.with(this).load(path).into(mOneQrcode);
                            group.qrcode = base64Str;
                        }
                    } else if (requestCode == CALLER_CHANGE_OWNER_QRCODE) {
                        // Same scan-and-reject flow as the group QR code. The first accepted
                        // prefix differs from that check, the second is shared, and a rejection
                        // keeps the earlier ownerQrcode.
                        String qrcode = BitmapUtil.scanQRCode(BitmapFactory.decodeFile(path));
                        LogUtil.d(TAG, "path:" + path);
                        LogUtil.d(TAG, "qrcode:" + qrcode);
                        if (StringUtils.isBlank(qrcode) || (!qrcode.startsWith("https://u.wechat.com/") && !qrcode.startsWith("https://work.weixin.qq.com/gm/"))) {
                            new ToastDialog(this).showErrorMsg("请上传正确的群主二维码图片");
                            return;
                        } else {
                            Glide.with(this).load(path).into(mOwnerQrcode);
                            group.ownerQrcode = base64Str;
                        }
                    }
                }

                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
