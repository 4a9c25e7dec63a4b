package com.alveren.youqu.util;

import android.content.Context;
import android.location.LocationManager;

import com.alveren.youqu.listener.LocationChangedListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位 over the AMap location SDK. A fix goes to onLocationChanged(type, longitude, latitude,
 * country, province, city, district); any AMap error (no key, no network, no permission) goes to
 * onLocateFailed(code, info).
 */
public class LocationUtil implements AMapLocationListener {
    private static final String TAG = "LocationUtil";
    private static LocationUtil sInstance;

    private Context mContext;
    private AMapLocationClient mLocationClient;
    private LocationChangedListener mListener;

    /**
     * @throws Exception when AMap cannot create its client
     */
    public static LocationUtil getInstance(Context context) throws Exception {
        if (sInstance == null) {
            sInstance = new LocationUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private LocationUtil(Context context) throws Exception {
        mContext = context;
        // The privacy consent must be set before the client is created, or the constructor throws.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    public void setLocationListener(LocationChangedListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    public boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (mListener == null || location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            mListener.onLocationChanged(location.getLocationType(), location.getLongitude(), location.getLatitude(),
                    location.getCountry(), location.getProvince(), location.getCity(), location.getDistrict());
        } else {
            LogUtil.e(TAG, "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            mListener.onLocateFailed(location.getErrorCode(), location.getErrorInfo());
        }
    }
}
