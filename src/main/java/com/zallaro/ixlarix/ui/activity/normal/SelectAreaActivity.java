/*
 * Lets the user pick a city from three fixed regional lists, or the city found from the device
 * location. The chosen name is returned under "intent_extra_region" with RESULT_OK, and the
 * activity finishes. On the first resume it asks for fine location permission. Once permission is
 * granted, openGPSSettings checks the network provider and either starts location updates or shows
 * the row that leads to location settings. Each location update is turned into a city name by
 * LocationCityUtils and shown in tvLocation. location() later reads that text when the row is
 * tapped, and onDestroy removes the updates.
 */
package com.zallaro.ixlarix.ui.activity.normal;

import rx.functions.Action1;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.OpenPermissionUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_location_not_allow)
    TextView tvLocationNotAllow;

    @Bind(R.id.list_canada)
    ListViewForScrollView listCanada;

    @Bind(R.id.list_america)
    ListViewForScrollView listAmerica;

    @Bind(R.id.list_australia)
    ListViewForScrollView listAustralia;

    /**
     * Fetched lazily by openGPSSettings or getLocation, so it stays null until permission is
     * granted. onDestroy relies on that null check.
     */
    private LocationManager locationManager;
    /**
     * Latest fix from the listener. geocoder reads it, so it must be set before geocoder runs.
     */
    private Location currentLocation;
    private String currentProvider;

    /**
     * The three lists are kept as fields so each item-click listener can map a clicked position
     * back to its SelectCity.
     */
    private List<SelectCity> canadaCityList;
    private List<SelectCity> americaCityList;
    private List<SelectCity> australiaCityList;

    /**
     * Set before the request starts, so a resume that happens while the permission dialog is open
     * does not ask a second time.
     */
    private boolean locationPermissionRequested;

    /**
     * Positive button of the permission-denied dialog. The OpenPermissionUtil is built only for
     * what its constructor does, and no reference to it is kept.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new OpenPermissionUtil(mActivity);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or findRequiredView finds no views.
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        layoutBack.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvLocationNotAllow.setOnClickListener(this);

        canadaCityList = new ArrayList<>();
        // Canadian and American entries have an empty second argument. The Australian ones carry a
        // suffix label instead.
        canadaCityList.add(new SelectCity("温哥华", ""));
        canadaCityList.add(new SelectCity("多伦多", ""));
        SelectCityAdapter canadaAdapter = new SelectCityAdapter(SelectAreaActivity.this, canadaCityList, null);
        canadaAdapter.setLeftTextSize(16);
        listCanada.setAdapter(canadaAdapter);
        listCanada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only two Canadian entries exist, so position 0 logs "ChooseYVR" and position 1
                // logs "ChooseYTO". go() then logs its own region event as well.
                UmengAnalyticsHelper.umengEvent(position == 0 ? "ChooseYVR" : "ChooseYTO");
                go(canadaCityList.get(position).chineselng);
            }
        });
        americaCityList = new ArrayList<>();
        americaCityList.add(new SelectCity("纽约", ""));
        americaCityList.add(new SelectCity("旧金山", ""));
        americaCityList.add(new SelectCity("洛杉矶", ""));
        americaCityList.add(new SelectCity("西雅图", ""));
        SelectCityAdapter americaAdapter = new SelectCityAdapter(SelectAreaActivity.this, americaCityList, null);
        americaAdapter.setLeftTextSize(16);
        listAmerica.setAdapter(americaAdapter);
        listAmerica.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                go(americaCityList.get(position).chineselng);
            }
        });
        australiaCityList = new ArrayList<>();
        // Australian entries are shown but cannot be chosen. Their click listener only shows a
        // toast and sets no result.
        australiaCityList.add(new SelectCity("悉尼", "(敬请期待)"));
        australiaCityList.add(new SelectCity("墨尔本", "(敬请期待)"));
        SelectCityAdapter australiaAdapter = new SelectCityAdapter(SelectAreaActivity.this, australiaCityList, null);
        australiaAdapter.setLeftTextSize(16);
        listAustralia.setAdapter(australiaAdapter);
        listAustralia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToast("暂无该城市房源");
            }
        });
    }

    /**
     * Logs an event named "Choose" plus the region that LocationCityUtils maps the name to, then
     * returns the name to the caller. The caller must read the same "intent_extra_region" key.
     */
    private void go(String chineselng) {
        UmengAnalyticsHelper.umengEvent("Choose" + LocationCityUtils.getLargeAreaEnum(chineselng).getRegion());
        Intent intent = new Intent();
        intent.putExtra("intent_extra_region", chineselng);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is requested once. Later resumes re-check the provider when it is granted,
        // so coming back from the location settings screen switches between the two location views.
        if (!locationPermissionRequested) {
            locationPermissionRequested = true;
            checkLocationPermission();
        } else if (new RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            openGPSSettings();
        }
        // Starts the analytics page here, which onPause ends with the same page name, so each
        // visible period is counted once.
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
            case R.id.tv_location:
                location();
                break;
            case R.id.tv_location_not_allow:
                // Request code 110 is not handled in onActivityResult. Switching the location
                // views on return depends only on onResume.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 110);
                break;
        }
    }

    /**
     * Uses whatever text the geocoder last wrote. Empty text means no fix has arrived yet, so the
     * tap is ignored. A name that isOurCity rejects keeps the screen open and shows a dialog
     * asking the user to switch cities.
     */
    private void location(){
        String region = tvLocation.getText().toString();
        if(TextUtils.isEmpty(region)){
            return;
        }
        if(LocationCityUtils.isOurCity(region)){
            Intent intent = new Intent();
            intent.putExtra("intent_extra_region", region);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            CustomDialogUtil.normalDialog(mActivity, null, "该城市没有数据，请切换", "确定", null, null, null, true);
        }
    }

    /**
     * Only forwards to the superclass. No request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检验定位权限
     */
    private void checkLocationPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isok) {
                        if (isok) {
                            openGPSSettings();
                        } else {
                            CustomDialogUtil.normalDialog(mActivity, null, "定位权限未开启,可以在应用管理里重新开启", "确定", "取消", onClickListener, null, true);
                        }
                    }
                });
    }

    /**
     * Only NETWORK_PROVIDER is checked. When it is enabled, updates start and tvLocation is shown.
     * Otherwise only the settings prompt is visible, so exactly one of the two rows shows after
     * each call.
     */
    private void openGPSSettings() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            getLocation();
            tvLocation.setVisibility(View.VISIBLE);
            tvLocationNotAllow.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.GONE);
            tvLocationNotAllow.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings({"MissingPermission"})
    private void getLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        currentProvider = LocationManager.NETWORK_PROVIDER;
        // Asks for updates no more often than every 60000 ms (1000 * 60) and only after a move of
        // 100 metres. Each update goes to locationListener.
        locationManager.requestLocationUpdates(currentProvider, 1000 * 60, 100, locationListener);
    }

    /**
     * Only onLocationChanged acts. Provider and status changes are ignored, so turning the
     * provider off does not switch the views until the next resume.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
            // A null location leaves tvLocation unchanged, so location() keeps using the previous
            // city text.
            if (currentLocation != null) {
                LogUtil.LogE(SelectAreaActivity.class, "onLocationChanged  lat = " + currentLocation.getLatitude() + "   lon = " + currentLocation.getLongitude());
                geocoder();
            }
        }

    };

    /**
     * The text written here is the value location() returns to the caller, so it must be a name
     * that isOurCity can recognize.
     */
    private void geocoder(){
        String city = LocationCityUtils.geocoder(this, currentLocation);
        tvLocation.setText(city);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager exists only if permission was granted and a provider check ran. Without this
        // guard, destroying before that point would throw.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

}
