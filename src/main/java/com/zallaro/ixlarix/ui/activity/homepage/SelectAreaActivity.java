/*
 * Shows a screen where the user picks a region, grouped by country, and returns the choice to the
 * calling activity as a JSON extra. The country list comes from a local cache or, if the cache is
 * empty, from the server, and setData inflates one block per country with a clickable city list.
 * On resume, unless the permission was turned down and is still missing, the code checks location
 * permission and then the network provider. If both pass, it registers a listener. The first fix
 * stops updates and goes to LocationUtils for address lookup. The answer comes back through
 * HomeLocationListener and fills tvLocation. Tapping tvLocation returns the located region if it
 * is supported.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.bean.CountryRegion;
import com.zallaro.ixlarix.bean.LocationAddress2;
import com.zallaro.ixlarix.bean.RegionBean;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.EasyPermissionsEx;
import com.zallaro.ixlarix.utils.LocationUtils;
import com.zallaro.ixlarix.utils.OpenPermissionUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectAreaActivity extends BaseActivity implements android.view.View.OnClickListener {

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_location_not_allow)
    TextView tvLocationNotAllow;
    @Bind(R.id.lay_content)
    LinearLayout layContent;
    /**
     * Created lazily by whichever of openGPSSettings or getLocation runs first;
     * removeLocationUpdatesListener does nothing while it is still null.
     */
    private LocationManager locationManager;
    private String currentProvider;
    /**
     * Latest fix from the network provider, read by geocoder for the address lookup.
     */
    private Location currentLocation;
    // Set when the user turns down the location permission, so onResume does not ask again.
    private boolean locationPermissionDenied = false;

    private LocationUtils locationUtils;// 定位管理类
    /**
     * location() reads exist, region and flag from this result to decide whether tapping the shown
     * city can return a region.
     */
    private LocationAddress2 locationAddress = null;// 地址解析类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // LocationUtils reports its address lookups through HomeLocationListener, which passes
        // them on to setLocationData.
        locationUtils = new LocationUtils(this);
        locationUtils.setLocale(Locale.CHINA);
        locationUtils.setmHomeLocationListener(new HomeLocationListener(this));
        ButterKnife.bind(this);
        setOnClick(this);
        tvLocation.setOnClickListener(this);
        tvLocationNotAllow.setOnClickListener(this);
        // The cached list is used as is. The server is asked only when the cache gives null, and
        // only a successful reply with data is cached and rendered. Any other reply leaves the
        // page without country blocks.
        mList = CommonUtil2.getCountryRegionList();
        if (mList != null) {
            setData();
        } else {
            HttpUtils.getInstance().getPost("", true, this).
                    listBigRegion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpUtils.RxObserver<ResultBean<List<CountryRegion>>>() {

                @Override
                public void onSuccess(ResultBean<List<CountryRegion>> object) {
                    if (object != null && object.success && object.data != null) {
                        mList = object.data;
                        CommonUtil2.saveCountryRegionList(mList);
                        setData();
                    }
                }
            });
        }
    }

    /**
     * Countries shown by setData; null until the cache or the server supplies them.
     */
    List<CountryRegion> mList;

    /**
     * Appends one block per non-null country to layContent without clearing it, so each call adds
     * the blocks again.
     */
    private void setData() {
        if (mList != null) {
            for (final CountryRegion countryRegion : mList) {
                if (countryRegion != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_select_area, null);
                    TextView name = (TextView) view.findViewById(R.id.tv_name);
                    ListViewForScrollView list = (ListViewForScrollView) view.findViewById(R.id.list_country);
                    name.setText(countryRegion.countryName);
                    Drawable icon = null;
                    // Only the codes ca, us and au get a flag icon; any other country shows its
                    // name without one.
                    if (countryRegion.countryCode.equals("ca")) {
                        icon = getResources().getDrawable(R.drawable.icon_pop_ca);
                    } else if (countryRegion.countryCode.equals("us")) {
                        icon = getResources().getDrawable(R.drawable.icon_pop_us);
                    } else if (countryRegion.countryCode.equals("au")) {
                        icon = getResources().getDrawable(R.drawable.icon_pop_au);
                    }
                    if (icon != null) {
                        name.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    }
                    List<SelectCity> data = new ArrayList<>();
                    if (countryRegion.regions != null) {
                        // Each region is stamped with its country's template and code, so go()
                        // serialises them together with the region. Regions whose flag is false
                        // show the placeholder text instead of the English name and cannot be
                        // chosen.
                        for (RegionBean bean : countryRegion.regions) {
                            bean.template = countryRegion.template;
                            bean.countryCode = countryRegion.countryCode;
                            data.add(new SelectCity(bean.chineselng, bean.flag ? bean.englishlng : "(敬请期待)"));
                        }
                        SelectCityAdapter adapter = new SelectCityAdapter(this, data, null);
                        list.setAdapter(adapter);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Rows are built in the same order as regions, so the clicked
                                // position indexes the matching RegionBean; position 2, for
                                // example, is the third region.
                                if (countryRegion.regions.get(position).flag) {
                                    go(countryRegion.regions.get(position));
                                } else {
                                    showToast("暂无该城市房源");
                                }
                            }
                        });
                    }
                    // The block is added even when regions is null, so the country name then
                    // appears above an empty list.
                    layContent.addView(view);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 121 is the request code that checkLocationPermission passes to
        // EasyPermissionsEx.requestPermissions and that goSettings2Permissions passes on here.
        switch (requestCode) {
            case 121:
                // Only the first result is checked. A grant goes straight on to the provider check
                // and location updates.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Corvin", "已获取权限!");
                    openGPSSettings();
                } else {
                    // Only a permanent denial leads to the settings prompt. onResume asks again
                    // only once the permissions have been granted elsewhere.
                    locationPermissionDenied = true;
                    if (EasyPermissionsEx.somePermissionPermanentlyDenied(this,
                            Constant.mNeedPermissionsList)) {
                        EasyPermissionsEx.goSettings2Permissions(this, "需要定位权限,但是该权限被禁止,你可以到设置中更改",
                                "去设置", 121);
                    }
                }
                break;
        }
    }

    /**
     * Sends an analytics event named after the region code, puts the region as JSON under
     * intent_extra_region with RESULT_OK, and closes the screen. A null bean does nothing.
     */
    private void go(RegionBean bean) {
        if (bean != null) {
            UmengAnalyticsHelper.umengEvent("Choose" + bean.code);
            Intent intent = new Intent();
            intent.putExtra("intent_extra_region", gson.toJson(bean));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume unless the permission was turned down and is still missing, so
        // coming back from the location settings screen checks the provider again and restarts
        // updates.
        if (!locationPermissionDenied || EasyPermissionsEx.hasPermissions(this, Constant.mNeedPermissionsList)) {
            // Clearing the flag here lets a later denial inside checkLocationPermission set it
            // again.
            locationPermissionDenied = false;
            checkLocationPermission();
        }
        MobclickAgent.onPageStart("activity_select_area");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_select_area");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_location_not_allow:
                // Opens the system location settings. When the user returns, onResume runs the
                // permission and provider checks again, which can switch tvLocation back on.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 110);
                break;
            case R.id.tv_location:
                location();
                break;
            default:
                break;
        }
    }

    private void location() {
        // Taps are ignored until a city name has been shown. A region is returned only for an
        // address that exists and whose region has flag set; otherwise a dialog asks the user to
        // switch.
        if (!TextUtils.isEmpty(tvLocation.getText().toString())) {
            if (locationAddress != null && locationAddress.exist && locationAddress.region != null && locationAddress.region.flag) {
                RegionBean regionBean = locationAddress.region;
                // Copies template and country onto the region the same way setData does for list
                // items, so go() returns the same shape from either path.
                regionBean.template = locationAddress.template;
                regionBean.countryCode = locationAddress.country;
                go(regionBean);
            } else {
                CustomDialogUtil.normalDialog(mActivity, null, "该城市没有数据，请切换", "确定", null, null, null, true);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click listener given to the dialog that checkLocationPermission shows when fine location is
     * refused; it hands off to OpenPermissionUtil.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new OpenPermissionUtil(mActivity);
        }
    };

    /**
     * 判断定位权限
     */
    private void checkLocationPermission() {
        // RxPermissions asks only for fine location. Once that is granted, the wider
        // Constant.mNeedPermissionsList is checked too; if it is not fully held, EasyPermissionsEx
        // requests it, and the answer arrives in onRequestPermissionsResult.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            //获得此权限的逻辑处理
                            if (EasyPermissionsEx.hasPermissions(SelectAreaActivity.this, Constant.mNeedPermissionsList)) {
                                openGPSSettings();
                            } else {
                                EasyPermissionsEx.requestPermissions(SelectAreaActivity.this, "需要定位权限",
                                        121, Constant.mNeedPermissionsList);
                            }
                        } else {
                            // With the flag set, onResume stops asking again until the permissions
                            // show up.
                            locationPermissionDenied = true;
                            CustomDialogUtil.normalDialog(mActivity, null, "定位权限未开启,可以在应用管理里重新开启", "确定", "取消", onClickListener, null, true);
                        }
                    }
                });
    }

    /**
     * Only the network provider decides the outcome. When it is off, tvLocationNotAllow replaces
     * tvLocation so the user can open the location settings.
     */
    private void openGPSSettings() {
        if (locationManager == null) {
            locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        }
        // 判断网络定位是否可用
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // tvLocation is shown even if getLocation returned early for lack of permission. It
            // then stays empty, and location() ignores taps on empty text.
            getLocation();
            tvLocation.setVisibility(View.VISIBLE);
            tvLocationNotAllow.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.GONE);
            tvLocationNotAllow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取位置信息
     */
    private void getLocation() {
        // 6.0以上需要判断定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns only when both fine and coarse location are missing; holding either one is
            // enough to continue.
            return;
        }
        if (locationManager == null) {
            locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        }
        // Zero time and distance ask for every update, but geocoder removes the listener at the
        // first fix, so each registration yields one lookup. Registering the same listener again
        // on a later resume replaces the earlier request.
        String providerName = LocationManager.NETWORK_PROVIDER;
        currentProvider = providerName;
        // 监听位置变化
        locationManager.requestLocationUpdates(providerName, 0, 0,
                locationListener);
    }

    /**
     * Receives the fixes registered by getLocation; only onLocationChanged does any work.
     */
    private LocationListener locationListener = new LocationListener() {
        /**
         * 位置信息变化时触发
         */
        public void onLocationChanged(Location location) {
            currentLocation = location;
            if (currentLocation != null) {
                LogUtil.LogE(SelectAreaActivity.class, "onLocationChanged" + "  lat = " + currentLocation.getLatitude() + "   lon = " + currentLocation.getLongitude());
                geocoder();
            }
        }

        /**
         * 定位状态变化时触发
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        /**
         * 定位提供器禁用时触发
         */
        public void onProviderDisabled(String provider) {
        }

        /**
         * 定位提供器开启时触发
         */
        public void onProviderEnabled(String provider) {
        }
    };

    // 地址解析
    private void geocoder() {
        // Updates are removed before the lookup, so later fixes do not start more lookups while
        // one is still running.
        removeLocationUpdatesListener();
        locationUtils.getByLocation(this, currentLocation);
    }

    /**
     * Called only with a non-null address. A known city shows its Chinese name. Otherwise the
     * sub-locality of the raw address is shown, and location() refuses it because exist is false.
     */
    private void setLocationData(LocationAddress2 locationAddress2) {
        locationAddress = locationAddress2;
        if (locationAddress.exist) {
            if (locationAddress.city != null) {
                tvLocation.setText(locationAddress.city.chineselng);
            }
        } else {
            if (locationAddress.locationAddress != null)
                tvLocation.setText(locationAddress.locationAddress.subLocality);
        }
    }

    /**
     * Being static, it holds no implicit reference to the activity, and results that arrive after
     * the activity has been collected are dropped.
     */
    private static class HomeLocationListener implements LocationUtils.HomeLocationListener {
        private final WeakReference<SelectAreaActivity> mParent;

        public HomeLocationListener(SelectAreaActivity fragment) {//弱引用,避免持有Activity造成内存泄漏
            mParent = new WeakReference<SelectAreaActivity>(fragment);
        }

        @Override
        public void onLocation(LocationAddress2 locationAddress) {
            // A null address is ignored, so tvLocation keeps its previous text.
            if (locationAddress != null) {
                SelectAreaActivity fragment = mParent.get();
                if (fragment != null) {// 增加判空,防止释放引用后出现NPE异常
                    fragment.setLocationData(locationAddress);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Updates are removed before destruction, because a fix that never arrived would leave the
        // listener registered with the system service.
        removeLocationUpdatesListener();
        super.onDestroy();
    }

    /**
     * 结束定位
     */
    public void removeLocationUpdatesListener() {
        // 6.0以上需要判断定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat
                .checkSelfPermission(mActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removal is skipped if neither location permission is held or if the manager was never
        // created, which happens when no location step ran.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }
}
