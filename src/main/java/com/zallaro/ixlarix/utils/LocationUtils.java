/*
 * Gets the device's current city once. checkLocation asks for fine-location permission,
 * openGPSSettings checks that network location is on, getLocation starts network-provider updates,
 * and the first non-null fix is geocoded through LocationCityUtils and handed to the listener.
 * mShowAlert decides whether a denied permission or a disabled provider shows a dialog; without it
 * those cases end silently and the listener is never called. The listener, the LocationManager and
 * the last fix live in fields shared by these steps. Updates stop on the first fix or when the
 * activity is destroyed.
 */
package com.zallaro.ixlarix.utils;

import rx.functions.Action1;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.CustomDialogUtil;

public class LocationUtils {

    private Activity mActivity;

    public LocationUtils(Activity activity) {
        mActivity = activity;
    }

    public interface HomeLocationListener {
        void onLocation(String cityName);
    }

    /**
     * Both are set on each checkLocation call, so a second call before the fix replaces the first
     * caller's listener and alert choice.
     */
    private boolean mShowAlert;
    private HomeLocationListener mHomeLocationListener;

    public void checkLocation(HomeLocationListener homeLocationListener) {
        checkLocation(homeLocationListener, false);
    }

    public void checkLocation(HomeLocationListener homeLocationListener, boolean showAlert) {
        // Without an activity nothing is requested and the listener is never called.
        if (mActivity != null) {
            mHomeLocationListener = homeLocationListener;
            mShowAlert = showAlert;
            new RxPermissions(mActivity).request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean value) {
                    // True only when the permission is granted.
                    if (value) {
                        openGPSSettings();
                    } else {
                        if (mShowAlert) {
                            String content = "定位权限未开启,可以在应用管理里重新开启";
                            CustomDialogUtil.normalDialog(mActivity, null, content, "确定", "取消", onClickListener, null, true);
                        }
                    }
                }
            });
        }
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Runs when the dialog button wired to this listener is pressed, and builds an
            // OpenPermissionUtil for the activity.
            OpenPermissionUtil openPermissionUtil = new OpenPermissionUtil(mActivity);
        }
    };

    private LocationManager locationManager;                                                                   // 位置管理器
    private Location currentLocation;      // 当前位置信息
    private String currentProvider;   // 当前位置提供者

    /**
     * 检查网络定位是否打开
     */
    private void openGPSSettings() {

        if (locationManager == null) {
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        }
        // Only the network provider is checked, since getLocation requests updates from it alone.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 开了定位服务
            getLocation();
        } else {
            if (mShowAlert) {
                // 没有开定位服务则提示打开系统界面
                String content = "您尚未开启网络位置服务，点击去开启";
                CustomDialogUtil.normalDialog(mActivity, null, content, "确定", "取消", onClickListener2, null, true);
            }
        }
    }

    private DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens the system location-source settings. Nothing rechecks the provider when the
            // user returns, so checkLocation has to be called again.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //设置位置信息
            mActivity.startActivity(intent);
        }
    };

    private LocationListener  locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored before the null check, so a null fix clears the last one and is otherwise
            // ignored.
            currentLocation = location;
            if (currentLocation != null) {
                LogUtil.LogE(LocationUtils.class,"onLocationChanged  lat = "+currentLocation.getLatitude()+"   lon = "+currentLocation.getLongitude());
                geocoder();    // 解析地址
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Reacts only to the activity this object was built with. It removes the updates so
            // the listener stops once that activity is gone, then unregisters itself.
            if (activity == mActivity) {
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    private void getLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        }
        currentProvider = LocationManager.NETWORK_PROVIDER;
        // Requests updates at most every 6000 ms and 100 m, but the first fix stops them in
        // geocoder(), and destroying the activity stops them otherwise.
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        // Removing first keeps the callbacks registered only once, even when getLocation runs
        // again.
        mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        locationManager.requestLocationUpdates(currentProvider, 6000, 100, locationListener);
    }

    private void geocoder() {
        if (currentLocation != null) {
            if (locationManager != null) {
                // Updates stop before geocoding, so later fixes don't call back again.
                locationManager.removeUpdates(locationListener);
            }
            String cityName = LocationCityUtils.geocoder(mActivity, currentLocation);
            if (mHomeLocationListener != null) {
                // Cleared after the call, so each checkLocation reports one city at most. The name
                // can be null when geocoding finds none.
                mHomeLocationListener.onLocation(cityName);
                mHomeLocationListener = null;
            }
        }
    }



}
