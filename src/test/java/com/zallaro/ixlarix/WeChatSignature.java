/*
 * Replaces the WeChat SDK's two signature checks with Robolectric @Implementation methods. A
 * signature array passes whenever it is not null. A package passes when the package manager knows
 * it, and an unknown name gives false.
 */
package com.zallaro.ixlarix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the installed WeChat app's part in the SDK's signature check: an installed
 * com.tencent.mm passes as the genuine app. Everything else in the SDK runs as it is.
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm", isInAndroidSdk = false)
public class WeChatSignature {
    @Implementation
    protected static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
        return signatures != null;
    }

    @Implementation
    protected static boolean validateAppSignatureForPackage(Context context, String pkg, boolean check) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
