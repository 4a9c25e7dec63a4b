/*
 * Shows a list of locations whose header displays the device's current country, province and city.
 * onCreate binds the views, adds the header and adapter, then gates location access. On first use
 * a confirm dialog asks for consent and stores a flag. After that, the two location permissions
 * are checked, and location updates either start or are requested. setLocation runs directly or,
 * through its AfterPermissionGranted annotation, once the permissions are granted. Updates from
 * the location client reach mLocationListener, which writes the header text, and onDestroy stops
 * the client before unbinding.
 */
package com.alveren.youqu.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.LocaMineAdapter;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.zhy.autolayout.AutoLinearLayout;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LocationMineActivity extends BaseActivity {

    /**
     * hasPermissions passes only if both entries are granted; request code 0 used with this array
     * ties the request to setLocation's annotation.
     */
    final String[] perms = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    Unbinder unbinder;
    @BindView(R.id.location_list)
    ListView locationList;
    @BindView(R.id.cancel)
    AutoLinearLayout cancel;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_menu)
    AutoLinearLayout rightMenu;
    private View mHead;
    private TextView mLocMsg, mAllLoc;

    private LocaMineAdapter adapter;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_mine);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        centerTitle.setText("设置地区");
        // Inflated without a parent so it can serve as a list header; it is added before
        // setAdapter, which older Android releases require.
        mHead = LayoutInflater.from(this).inflate(R.layout.location_mine_head, null, false);
        mLocMsg = mHead.findViewById(R.id.location_msg);
        mAllLoc = mHead.findViewById(R.id.location_all);
        locationList.addHeaderView(mHead);
        adapter = new LocaMineAdapter();
        locationList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The flag defaults to false, so the first launch shows the consent dialog, and confirming
        // stores true so later launches go straight to the permission check. No action is attached
        // to the dialog's other button, so declining leaves the flag false and the dialog appears
        // again next time.
        if (!SharePreferenceUtil.getBoolean("canUseLocation", false)) {
            showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息，以便为您提供位置相关服务？", (dialog, which) -> {
                SharePreferenceUtil.putBoolean("canUseLocation", true);
                if (EasyPermissions.hasPermissions(this, perms)) {
                    LogUtil.i( "权限","已获取权限");
                    setLocation();
                }else {
                    EasyPermissions.requestPermissions(this, "为了为您提供位置相关服务，请授予应用位置权限。", 0, perms);
                }
            }, null);
        } else {
            if (EasyPermissions.hasPermissions(this, perms)) {
                LogUtil.i( "权限","已获取权限");
                setLocation();
            }else {
                EasyPermissions.requestPermissions(this, "为了为您提供位置相关服务，请授予应用位置权限。", 0, perms);
            }
        }
    }

    /**
     * Request code 0 matches both requestPermissions calls, so EasyPermissions calls this method
     * again once every permission in perms has been granted.
     */
    @AfterPermissionGranted(0)
    private void setLocation(){
        try {
            // The privacy consent flags are set before the client is constructed; any exception
            // from this setup is only logged, and no location updates run.
            AMapLocationClient.updatePrivacyAgree(this,true);
            AMapLocationClient.updatePrivacyShow(this,true, true);
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
            // Continuous mode keeps the listener firing repeatedly until onDestroy stops the
            // client.
            mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
            mLocationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A result with a nonzero error code is only logged, so the header keeps its last
            // shown text. On success the parts are joined with spaces, so country A, province B
            // and city C show as "A B C".
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {

                    String country = aMapLocation.getCountry();
                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();

                    mLocMsg.setText(country + " " + province + " " + city);

                } else {
                    //定位失败

                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Fields are cleared before the base class tears down. The location client is stopped
        // and destroyed first, so its listener no longer writes to mLocMsg.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Both ids route here, and clicking cancel closes the activity.
     */
    @OnClick({R.id.cancel, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

}
