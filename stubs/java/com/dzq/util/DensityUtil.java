/*
 * Stand-in for com.dzq.util.DensityUtil of the private com.dzq toolkit (not published anywhere).
 * Written from the app's calls: dp/px and screen helpers, number and date formatting, UUIDs and the
 * app version.
 */
package com.dzq.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /** Display width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** At most two decimals, trailing zeros dropped: 1.2 gives "1.2", 35.0 gives "35". */
    public static String formatNumber(double value) {
        return decimalFormat("0.##").format(value);
    }

    /** Always two decimals: 3.5 gives "3.50". */
    public static String formatDecimal(double value) {
        return decimalFormat("0.00").format(value);
    }

    /** The value rounded to scale decimals with a BigDecimal rounding mode (1 = DOWN, 4 = HALF_UP). */
    public static double round(double value, int scale, int roundingMode) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.valueOf(roundingMode))
                .doubleValue();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** versionName of the running app, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static DecimalFormat decimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
