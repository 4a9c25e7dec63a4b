/*
 * Shows and edits the signed-in member's profile: avatar, nickname, gender, signature, region and
 * QR code image. It also handles logout and captures the device location to preselect the region
 * picker. Every profile change goes through postHttp as message 25 on the MineController, with
 * null for each field that is not changing. Profile reads go out as message 13. Controller replies
 * arrive on onModerlChanged, are moved onto the Handler built in onCreate, and are dispatched by
 * message code: 26 goes to handleResult and 14 goes to handleMemberInfo. Each successful update
 * triggers another read, so the screen refreshes itself.
 */
package com.alveren.youqu.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.LocationChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class InfoActivity extends BaseActivity implements IModelChangedListener, LocationChangedListener {

    /**
     * The avatar URL from the latest member reply, passed to editing screens as Head_Url when it
     * is not empty.
     */
    private String mHeadimg;
    private Intent intent;
    private MyHandler mHandler;
    /**
     * Stays null until a member reply with code "success" arrives, so the QR code click checks it
     * before use.
     */
    private MemberBean.MemberEntity member;
    private LocationUtil mLocationUtil;

    /**
     * Both coarse and fine location must be held before getLocation runs directly.
     */
    final String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private String mProvince, mCity, mDistrict;
    /**
     * Must be initialised with the activity in onCreate before showCityPicker configures and shows
     * it.
     */
    CityPickerView mPicker = new CityPickerView();

    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.center_title)
    TextView mCenterTitle;
    @BindView(R.id.head_img)
    SimpleDraweeView mHeadImg;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.qrcode)
    ImageView mQrcode;
    @BindView(R.id.top_layout)
    AutoRelativeLayout mTopLayout;
    @BindView(R.id.youqu_id)
    TextView mYouquId;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);

        unbinder = ButterKnife.bind(this);
        // The controller and the location flow start before initView. initView only reads stored
        // preferences, so the location callbacks can overwrite mProvince, mCity and mDistrict
        // afterwards.
        initController();
        initView();
        mPicker.init(this);
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new MineController(this);
        mController.setListener(this);
        // Requests the member profile; a code-14 reply fills the views through handleMemberInfo.
        mController.sendAsyncMessage(13);
        // Location is only requested after the user has accepted the in-app notice once. The flag
        // is stored on acceptance, so later visits skip the dialog. Returning here keeps the
        // system permission prompt from appearing before the user agrees.
        if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
            showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息，以便为您提供位置相关服务？",
                    (dialog, which) -> {
                        // 用户同意使用位置信息
                        SharePreferenceUtil.putBoolean("canUseLocation", true);
                        if (EasyPermissions.hasPermissions(this, perms)) {
                            LogUtil.i("权限", "已获取权限");
                            getLocation();
                        } else {
                            // Request code 0 matches @AfterPermissionGranted(0) on getLocation, so
                            // EasyPermissions can call getLocation again once all of perms are
                            // granted.
                            EasyPermissions.requestPermissions(this, "为了为您提供位置相关服务，请授予应用位置权限。", 0, perms);
                        }
                    }, null);
            return;
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i("权限", "已获取权限");
            getLocation();
        } else {
            EasyPermissions.requestPermissions(this, "为了为您提供位置相关服务，请授予应用位置权限。", 0, perms);
        }
    }

    @AfterPermissionGranted(0)
    private void getLocation() {
        // Any exception while starting location is logged and shown as an error toast instead of
        // ending the screen.
        try {
            mLocationUtil = LocationUtil.getInstance(this);
            mLocationUtil.setLocationListener(this);
            mLocationUtil.startLocation();

        } catch (Exception e2) {
            LogUtil.e(TAG, e2.getMessage(), e2);
            new ToastDialog(this).showErrorMsg("位置信息获取失败");
        }
    }

    private void initView() {

        // Reads the value stored by onLocationChanged in the form province-city-district. An empty
        // string means no location has been saved yet, and the picker then opens without a
        // preselection.
        String mprovine_c_d = SharePreferenceUtil.getString("Province_C_D");
        if (!mprovine_c_d.isEmpty()) {
            // A limit of -1 keeps trailing empty pieces: "A-B-" splits into "A", "B" and "" rather
            // than two parts, so index 2 exists.
            String[] split = mprovine_c_d.split("-", -1);
            mProvince = split[0];
            mCity = split[1];
            mDistrict = split[2];

        }
        mRightBtn.setVisibility(View.GONE);
        mBackIcon.setImageResource(R.drawable.zccg_fanhui_icon);
        mCenterTitle.setText("详细资料");
        mCenterTitle.setTextColor(Color.parseColor("#ffffff"));
        mTopLayout.setBackgroundResource(R.color.title_color);
        mYouquId.setText(SharePreferenceUtil.getString("username"));
    }

    @Override
    public void onLocationChanged(int errorCode, double lon, double lat, String country, String province, String city, String district) {
        // Fixes without a city are ignored and location keeps running. The first fix with a city
        // stops updates and is saved, so it also preselects the picker on the next visit.
        if (!city.isEmpty()) {
            if (mLocationUtil != null) {
                mLocationUtil.stopLocation();
            }
            // Joins and then splits the names so the fields and the stored preference hold the
            // same three parts. For example "P", "C" and "D" are stored as "P-C-D".
            String pcd = province + "-" + city + "-" + district;
            SharePreferenceUtil.putString("Province_C_D", pcd);
            String[] split = pcd.split("-", -1);
            mProvince = split[0];
            mCity = split[1];
            mDistrict = split[2];
        }

    }
    @Override
    public void onLocateFailed(int errorCode, String errorInfo) {
        // errorCode:错误码；errorInfo：错误信息
        if (mLocationUtil != null) {
            // Location is stopped on failure so the listener does not keep reporting errors.
            mLocationUtil.stopLocation();
        }
        showMessageDialog("获取位置信息失败，请确认是否已授予应用定位权限。", null);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super clears the bound view fields and listeners while the activity is
        // still valid.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.head_img, R.id.back, R.id.qrcode, R.id.sex_layout, R.id.sign_layout, R.id.name_layout, R.id.area_layout, R.id.icon_btn, R.id.qrcode_btn, R.id.exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Logging out overwrites the stored uid, mobile, username and session with empty
            // strings and resets admin_type to 0. It then posts true under the
            // "LoginOrExit_Success" tag for any subscribers and opens the login screen.
            case R.id.exit_login:
                SharePreferenceUtil.putString("uid", "");
                SharePreferenceUtil.putString("mobile", "");
                SharePreferenceUtil.putString("username", "");
                SharePreferenceUtil.putString("session_id", "");
                SharePreferenceUtil.putInt("admin_type", 0);
                EventBus.getDefault().post(true, "LoginOrExit_Success");
                setResult(RESULT_OK);
                StartActivityUtil.start(this, LoginActivity.class, true);
                break;
            case R.id.head_img:
                // Request code 200 makes onActivityResult reload the profile when the preview
                // screen returns OK.
                toIntent(PreviewHeadActivity.class, 0, 200);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.sex_layout:
                // The type extra chooses what ModifyActivity edits: 0 is the name, 1 is gender and
                // 2 is the signature. All three return under request code 100.
                toIntent(ModifyActivity.class, 1, 100);
                break;
            case R.id.name_layout:
                toIntent(ModifyActivity.class, 0, 100);
                break;
            case R.id.sign_layout:
                toIntent(ModifyActivity.class, 2, 100);
                break;
            case R.id.area_layout:
                showCityPicker();
                break;
            case R.id.icon_btn:
                // The same consent pattern as for location. The "icon" flag is saved before the
                // selector opens, so the dialog appears only until the user first agrees.
                if (!SharePreferenceUtil.getBoolean("icon", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成头像的添加或修改工作。", (dialog, which) -> {
                        // 用户同意访问相册、相机及麦克风
                        SharePreferenceUtil.putBoolean("icon", true);
                        // The clicked view's id is passed to the selector; onActivityResult
                        // switches on the same ids R.id.icon_btn and R.id.qrcode_btn to tell which
                        // image was picked.
                        PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                    }, null);
                    return;
                }
                PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                break;
            case R.id.qrcode_btn:
                if (!SharePreferenceUtil.getBoolean("qrcode", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成二维码的添加或修改工作。", (dialog, which) -> {
                        // 用户同意访问相册、相机及麦克风
                        SharePreferenceUtil.putBoolean("qrcode", true);
                        PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                    }, null);
                    return;
                }
                PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                break;
            case R.id.qrcode:
                // If a QR code already exists, tapping it opens a full-screen view of that image
                // instead of the picker. The picker is reached only when no code has been set.
                if (member != null && !StringUtils.isBlank(member.getMy_qrcode())) {
                    ImageShowActivity.startImageActivity(this, new ImageView[]{(ImageView) view}, new ArrayList(Arrays.asList(member.getMy_qrcode())), 0);
                    return;
                }
                if (!SharePreferenceUtil.getBoolean("qrcode", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成二维码的添加或修改工作。", (dialog, which) -> {
                        // 用户同意访问相册、相机及麦克风
                        SharePreferenceUtil.putBoolean("qrcode", true);
                        PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                    }, null);
                    return;
                }
                PictureSelectorUtil.showPictureSelector(this, view.getId(), 1, 200, 200);
                break;
        }
    }

    /**
     * Sends the current nickname and signature so the editing screen starts from them. Area and
     * sex are always sent as empty strings, and Head_Url is only added when an avatar URL is
     * known.
     */
    private void toIntent(Class activity, int type, int requestCode) {
        intent = new Intent(this, activity);
        intent.putExtra("type", type);
        if (!TextUtils.isEmpty(mHeadimg)) {
            intent.putExtra("Head_Url", mHeadimg);
        }
        intent.putExtra("NickName", mNickName.getText().toString());
        intent.putExtra("area", "");
        intent.putExtra("Gx_Sign", mSign.getText().toString());
        intent.putExtra("sex", "");
        startActivityForResult(intent, requestCode);
    }

    private void showCityPicker() {
        // PRO_CITY_DIS shows three wheels. The saved province, city and district preselect them,
        // and null values from a missing location leave the picker at its defaults.
        CityConfig cityConfig = new CityConfig.Builder()
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .visibleItemsCount(6)
                .province(mProvince)
                .city(mCity)
                .district(mDistrict)
                .setCustomItemLayout(R.layout.item_city_two)
                .setCustomItemTextViewId(R.id.city_name)
                .setShowGAT(true)
                .setLineHeigh(2)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String mprovince = province.getName();
                String mcity = city.getName();
                String mdistrict = district.getName();
                // The three names are joined with no separator, so "A", "B" and "C" are sent as
                // the location "ABC". The other fields are null so only the region changes.
                postHttp(null, null,  null, mprovince + mcity + mdistrict,  null, null);
            }

            @Override
            public void onCancel() {

            }
        });
        mPicker.showCityPicker();
    }

    private void postHttp(String headImg, String gender, String name, String location,  String gx_sign, String qrcode) {
        // The loading indicator stays up until the next controller reply reaches the Handler,
        // which hides it for every message code.
        showLoading();

        // Arguments follow the order of the postHttp parameters: headImg, gender, name, location,
        // gx_sign, qrcode.
        mController.sendAsyncMessage(25, headImg, gender, name,
                location, gx_sign, qrcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing and send no request.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            case R.id.icon_btn:
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // Only the first selected item is used.
                LocalMedia localMedia = selectList.get(0);
                // A compressed copy is uploaded when one exists; otherwise the original path is
                // used. The path is parsed as a URI and resolved to a file path before being
                // Base64-encoded as the new avatar.
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                postHttp(BitmapUtil.encodeBase64File(Utils.getRealPathFromURI(this, Uri.parse(path))), null , null, null, null, null);
                break;
            case R.id.qrcode_btn:
            case R.id.qrcode:
                List<LocalMedia> selectList3 = PictureSelector.obtainSelectorList(data);
                LocalMedia localMedia2 = selectList3.get(0);
                // getAvailablePath already picks the path to read, so it is encoded directly as
                // the new QR code image.
                postHttp(null, null, null, null, null, BitmapUtil.encodeBase64File(localMedia2.getAvailablePath()));
                break;
            case 100:
                // The modify screen returns name, gender and signature together, and all three are
                // posted in one update. Any extra it did not set arrives as null.
                String name = data.getStringExtra("Name");
                String gender = data.getStringExtra("Gender");
                String gxsign = data.getStringExtra("Gx_Sign");
                postHttp(null, gender, name, null, gxsign,  null);
                break;
            case 200:
                // Code 200 only reloads the profile, because the preview screen made its own
                // changes.
                mController.sendAsyncMessage(13);
        }
    }

    private void handleResult(Bean mDefaultDialogBean) {
        if (mDefaultDialogBean == null) {
            return;
        }
        // Only the exact code "success" counts as success. It shows the message and then requests
        // code 13 again so the views show the saved values; any other code shows the message as an
        // error.
        if ("success".equals(mDefaultDialogBean.getCode())) {
            new ToastDialog(this).showCorrectMsg(mDefaultDialogBean.getMsg());
            mController.sendAsyncMessage(13);
        } else {
            new ToastDialog(this).showErrorMsg(mDefaultDialogBean.getMsg());
        }
    }

    private void handleMemberInfo(MemberBean memberBean) {
        if (memberBean == null) {
            return;
        }
        if ("success".equals(memberBean.getCode())) {
            member = memberBean.getMember();

            try {
                // If reading the avatar fails, mHeadimg falls back to an empty string, which also
                // leaves Head_Url out of later editing intents.
                mHeadimg = member.getHeadimg();
            } catch (Exception e) {
                e.printStackTrace();
                mHeadimg = "";
            }
            mHeadImg.setImageURI(mHeadimg);
            mNickName.setText(member.getName());
            // Gender 1 shows 男 and every other value shows 女, so 0 or 2 both display as 女.
            mSex.setText(member.getGender() == 1 ? "男" : "女");
            mArea.setText(member.getRegion());
            mSign.setText(member.getGx_sign());
            // The application context is used for loading, and the placeholder shows until the QR
            // code image loads or if it has no URL.
            Glide.with(YouQuApplication.getContext()).load(member.getMy_qrcode()).apply(new RequestOptions().placeholder(R.drawable.ic_qrcode)).into(mQrcode);
        }
    }

    @Override
    public void onModerlChanged(int type, Object... objects) {
        // Only the first object is forwarded, as msg.obj, so an empty objects array would throw
        // here. Posting to the Handler moves the reply onto the thread that created it in onCreate
        // before any views are touched.
        mHandler.obtainMessage(type, objects[0]).sendToTarget();

    }

    /**
     * A static class with a weak reference, so queued messages do not keep a finished activity in
     * memory.
     */
    static class MyHandler extends Handler {
        WeakReference<InfoActivity> activity;

        public MyHandler(InfoActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            InfoActivity mActivity = activity.get();
            // Replies that arrive after the activity is gone or destroyed are dropped before any
            // view is touched.
            if (mActivity == null || mActivity.isDestroyed()) {
                return;
            }
            // Loading is hidden for every message, including unknown codes, before dispatch.
            mActivity.hideLoading();
            switch (msg.what) {
                case 26:
                    mActivity.handleResult((Bean) msg.obj);
                    break;
                case 14:
                    mActivity.handleMemberInfo((MemberBean) msg.obj);
                    break;
                default:
                    break;
            }

        }
    }
}
