/*
 * Lets the user pick a place, either one near the current location or one found by keyword, and
 * returns it to the calling screen. On create it asks for consent once, remembering the answer in
 * shared preferences, then checks location permissions and starts a single AMap location fix. The
 * fix supplies the city and coordinates for a POI search within 1000 metres of that point. Results
 * arrive asynchronously in onPoiSearched, which replaces the list on page 1 and appends later
 * pages. Typing, pull-to-refresh and load-more set or advance mPage and reissue the nearby or
 * keyword search, chosen by isSearch. Submit returns the last tapped item's text together with the
 * fix's coordinates.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.LocationSelectAdapter;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 地址选择页
 */
public class LocationSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
    OnRefreshLoadmoreListener, TextWatcher {

  /**
   * ButterKnife.bind in onCreate injects these views, so they are null before that call.
   */
  @BindView(R.id.title_tx)
  TextView mTitleTx;
  @BindView(R.id.search_ed)
  EditText mSearchEd;
  @BindView(R.id.recy_view)
  RecyclerView mRecyView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  /**
   * EasyPermissions.hasPermissions is true only when both of these are granted, so holding coarse
   * location alone still triggers a request.
   */
  final String[] perms = new String[]{
      "android.permission.ACCESS_COARSE_LOCATION",
      "android.permission.ACCESS_FINE_LOCATION"
  };
  /**
   * Stays null until the first location fix reports a non-empty city. onTextChanged uses that null
   * to skip the nearby search, and the keyword search then runs without a city.
   */
  private String mCity;
  /**
   * These hold the location fix, not the chosen POI's position, and they are what submit returns
   * for any item the user picks.
   */
  private double mLongitude, mLatitude;
  private LocationSelectAdapter mAdapter;

  /**
   * Created in getLocation. onDestroy stops and destroys it only when it exists.
   */
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption mLocationOption = null;
  /**
   * One-based page number sent with both kinds of query. Refresh and text changes reset it to 1,
   * and each load-more adds one, so the second load-more requests page 3.
   */
  private int mPage = 1;
  /**
   * True while the search box holds non-blank text. Refresh and load-more use it to choose between
   * the keyword query and the nearby query.
   */
  private boolean isSearch = false;
  private String mAddress = "";
  /**
   * The query most recently sent. onPoiSearched applies a response only if its query equals this
   * one, so a slower reply to an earlier keystroke is dropped.
   */
  private PoiSearch.Query mQuery;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_select);
    ButterKnife.bind(this);
    initView();

    boolean canUseLocation = SharePreferenceUtil.getBoolean("canUseLocation", false);
    if (!canUseLocation) {
      showConfirmDialog("是否允许" + getString(R.string.app_name) + "使用您的位置信息，以便为您提供位置相关服务？",
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The flag is saved before the permission check, so the dialog is skipped on later
              // launches even if the permission is then denied.
              SharePreferenceUtil.putBoolean("canUseLocation", true);
              // Request code 0 matches @AfterPermissionGranted(0) on getLocation, so the fix
              // starts after the user grants both permissions.
              if (EasyPermissions.hasPermissions(LocationSelectActivity.this, perms)) {
                // Already have permission, do the thing
                LogUtil.i(TAG, "已获取权限");
                getLocation();
              } else {
                // Do not have permissions, request them now
                EasyPermissions
                    .requestPermissions(LocationSelectActivity.this, "为了为您提供位置相关服务，请授予应用位置权限。", 0,
                        perms);
              }
            }
          }, null);
    } else {
      if (EasyPermissions.hasPermissions(LocationSelectActivity.this, perms)) {
        // Already have permission, do the thing
        LogUtil.i(TAG, "已获取权限");
        getLocation();
      } else {
        // Do not have permissions, request them now
        EasyPermissions
            .requestPermissions(LocationSelectActivity.this, "为了为您提供位置相关服务，请授予应用位置权限。", 0,
                perms);
      }
    }
  }

  @Override
  protected void onDestroy() {
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    super.onDestroy();
  }

  @OnClick({R.id.back_btn, R.id.submit_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Sends back the item text chosen by tapping, plus the fix's latitude and longitude,
      // whichever list item was tapped.
      case R.id.submit_btn:
        Intent intent = new Intent();
        intent.putExtra("Address_Location", mAddress);
        intent.putExtra("Address_Latitude", mLatitude);
        intent.putExtra("Address_Longitude", mLongitude);
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
      case R.id.back_btn:
        // No result is set on this path, so the caller receives the default cancelled result.
        onBackPressed();
        break;
      default:
        break;
    }
  }

  private void initView() {
    mTitleTx.setText("所在位置");
    mAdapter = new LocationSelectAdapter(this);
    mRecyView.setLayoutManager(new LinearLayoutManager(this));
    mRecyView.setAdapter(mAdapter);
    // The footer enables the load-more gesture that drives onLoadmore.
    mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
    mRefreshLayout.setOnRefreshLoadmoreListener(this);
    mSearchEd.addTextChangedListener(this);
    // A tap only records the item's data for submit; the second argument is ignored.
    mAdapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
      @Override
      public void onClickItemListener(String data, String value) {
        mAddress = data;
      }
    });
  }

  @AfterPermissionGranted(0)
  private void getLocation() {

    try {
      // The privacy flags are set before the client is constructed. If the constructor throws,
      // mLocationClient keeps its earlier value, which is null on the first call, and the check
      // below then shows a toast.
      AMapLocationClient.updatePrivacyAgree(this, true);
      AMapLocationClient.updatePrivacyShow(this, true, true);
      //初始化定位
      mLocationClient = new AMapLocationClient(this);
      //设置定位回调监听
      mLocationClient.setLocationListener(mLocationListener);
      //初始化AMapLocationClientOption对象
      mLocationOption = new AMapLocationClientOption();
      //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //设置定位间隔,单位毫秒
      mLocationOption.setInterval(1000);
      //获取一次定位结果
      mLocationOption.setOnceLocation(true);
      //给定位客户端对象设置定位参数
      mLocationClient.setLocationOption(mLocationOption);
      //启动定位
      mLocationClient.startLocation();

    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage(), e);
    }

    // The client is given this fresh option, with the SignIn purpose, in place of the one set
    // above. Stopping and then starting makes it apply to the request already running.
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

    if (mLocationClient != null) {
      mLocationClient.setLocationOption(option);
      mLocationClient.stopLocation();
      mLocationClient.startLocation();
    } else {
      showToast("位置信息获取失败");
    }
  }

  /**
   * A fix counts as successful only when it has a non-empty city, whatever its error code. On
   * success the client is stopped so no further fixes arrive, and the nearby search runs for the
   * current mPage. On failure a dialog appears whose button ends the screen with a cancelled
   * result.
   */
  public AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (aMapLocation.getCity() != null && !aMapLocation.getCity().isEmpty()) {
        if (mLocationClient != null) {
          mLocationClient.stopLocation();
        }
        mCity = aMapLocation.getCity();
        mLongitude = aMapLocation.getLongitude();
        mLatitude = aMapLocation.getLatitude();
        try {
          LogUtil.d(TAG, "doSearchQuery");
          doSearchQuery(mCity, mLatitude, mLongitude);
        } catch (Exception e) {
          LogUtil.e(TAG, e.getMessage(), e);
        }
      } else {
        //定位失败
        LogUtil.e(TAG, "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        showMessageDialog("位置信息获取失败，请稍后重试。", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            setResult(Activity.RESULT_CANCELED);
            LocationSelectActivity.this.finish();
          }
        });
      }
    }
  };

  /**
   * 城市定位后，搜索定位点周边的商户
   */
  protected void doSearchQuery(String city, double latitude, double longitude) throws Exception {
    // The nearby search sends no keyword. It filters by these pipe-separated categories inside the
    // circle set below.
    String type = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|"
        + "风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    PoiSearch.Query query = new PoiSearch.Query("", type, city);
    // 设置每页最多返回多少条poiitem
    query.setPageSize(20);
    // 设置查询页码
    query.setPageNum(mPage);
    // Set before the asynchronous search starts, so the response can be matched against it in
    // onPoiSearched.
    mQuery = query;

    PoiSearch poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(this);
    // Limits results to a circle with a radius of 1000 metres centred on the location fix.
    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000, true));
    poiSearch.searchPOIAsyn();

  }

  /**
   * 根据搜索关键字搜索商户
   */
  protected void doSearchQuery(String keyWord) throws Exception {
    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    PoiSearch.Query query = new PoiSearch.Query(keyWord, "", mCity != null ? mCity : "");
    // 设置每页最多返回多少条poiitem
    query.setPageSize(20);
    // 设置查询页码
    query.setPageNum(mPage);
    // 限定在城市内搜索
    query.setCityLimit(true);
    mQuery = query;

    PoiSearch poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();

  }

  @Override
  public void onPoiSearched(PoiResult poiResult, int i) {
    // The response is applied only if the code is 1000, the result and its query are non-null, and
    // the query equals mQuery. Every other response is dropped without any message to the user.
    if (i == 1000 && poiResult != null && poiResult.getQuery() != null
        && poiResult.getQuery().equals(mQuery)) {// 搜索poi的结果
      {
        ArrayList<PoiItem> mPoiItems = poiResult.getPois();
        // Page 1 replaces the list and passes mCity to the adapter; later pages append. Only the
        // response to the latest query is applied.
        if (mPage == 1) {
          mAdapter.setDatas(mPoiItems, mCity);
        } else {
          mAdapter.addDatas(mPoiItems);
        }
      }
    }
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  @Override
  public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
    mPage++;
    try {
      if (isSearch) {
        doSearchQuery(mSearchEd.getText().toString().trim());
      } else {
        doSearchQuery(mCity, mLatitude, mLongitude);
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage(), e);
    }
    refreshLayout.finishLoadmore(2000);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    mPage = 1;
    try {
      if (isSearch) {
        doSearchQuery(mSearchEd.getText().toString().trim());
      } else {
        doSearchQuery(mCity, mLatitude, mLongitude);
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage(), e);
    }
    refreshLayout.finishRefresh(2000);
  }

  //EditText变化监听
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Every keystroke resets paging and starts a new search. Clearing the box falls back to the
    // nearby search, which waits for the first location fix.
    mPage = 1;
    // Reads the field's text instead of s and trims it, so a box holding only spaces counts as
    // empty and returns to the nearby search.
    String keyword = mSearchEd.getText().toString().trim();
    if (keyword.isEmpty()) {
      isSearch = false;
      if (mCity == null) {
        return;
      }
      try {
        doSearchQuery(mCity, mLatitude, mLongitude);
      } catch (Exception e) {
        LogUtil.e(TAG, e.getMessage(), e);
      }
    } else {
      isSearch = true;
      try {
        doSearchQuery(keyword);
      } catch (Exception e) {
        LogUtil.e(TAG, e.getMessage(), e);
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
