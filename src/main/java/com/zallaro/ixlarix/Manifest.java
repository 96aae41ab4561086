/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.zallaro.ixlarix;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zallaro.ixlarix.permission.JPUSH_MESSAGE";
    }
}
