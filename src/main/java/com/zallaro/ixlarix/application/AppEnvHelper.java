/*
 * Derives the running environment from the build type, so Urls and MyApplicaion can switch hosts
 * and logging per build.
 */
package com.zallaro.ixlarix.application;

import com.zallaro.base.app.AppEnvEnum;
import com.zallaro.ixlarix.BuildConfig;

public class AppEnvHelper {

    public static AppEnvEnum currentEnv() {
        // Exact, case-sensitive match: every other build type, custom ones included, yields DEBUG.
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            return AppEnvEnum.ONLINE;
        } else {
            return AppEnvEnum.DEBUG;
        }
    }
    
}
