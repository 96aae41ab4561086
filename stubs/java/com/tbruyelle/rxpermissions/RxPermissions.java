/*
 * Stand-in for com.tbruyelle.rxpermissions.RxPermissions 0.9.x, the RxJava 1 flavour (not served
 * by the Maven repository). request(...) answers from the permissions' current grant state,
 * read when the Observable is subscribed: true only when every permission is granted. It shows
 * no system dialog, so a permission that is not granted yet stays refused. isGranted(...) reads
 * the same state at once.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(isGranted(permissions));
            }
        });
    }

    /**
     * The library's isGranted takes a single permission and does not throw; this one takes several
     * and throws when given none.
     */
    public boolean isGranted(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
