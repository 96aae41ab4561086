/*
 * Static helpers with no shared state: a price is shortened to a count of ten-thousands (万) once
 * it reaches 10000, the area unit is chosen from the market template, and a new JPEG entry is
 * inserted into the media store, returning its content Uri.
 */
package com.zallaro.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dzq.util.DensityUtil;
import com.zallaro.base.bizenum.TemplateEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseCommonUtil {

    /**
     * Three bands: from 100000 up the ten-thousands count is cut to an integer, e.g. 123456 →
     * 12.3456 → "12万"; from 10000 to 99999 it keeps the fraction DensityUtil.round returns; below
     * 10000 the plain integer is shown, e.g. 9800 → "9800".
     */
    public static String secondHouseListPriceFormat(double price) {
        String str = "";
        if (price >= 100000) {
            str = (int) DensityUtil.round(price * 1.e-4, 0, 4) + "万";
        } else if (price >= 10000) {
            str = DensityUtil.round(price * 1.e-4, 2, 4) + "万";
        } else {
            str = "" + (int) DensityUtil.round(price, 0, 4);
        }
        return str;
    }

    /**
     * Square feet unless the template is AU, which uses square metres; null also gives square
     * feet.
     */
    public static String getAreaUnit(TemplateEnum templateEnum) {
        String unit = "平方英尺";
        if (templateEnum != null) {
            if (templateEnum == TemplateEnum.AU) {
                unit = "平方米";
            }
        }
        return unit;
    }

    /**
     * Uses the external image table when storage is mounted, else the internal one; any exception
     * is swallowed and null returned, so callers must check the Uri.
     */
    public static Uri createImagePathUri(Context context) {
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        //获取时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        // The name is the current time to the second, so two calls in the same second share a
        // display name; the same instant fills DATE_TAKEN.
        String imageName = timeFormat.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
                imageFilePath = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                imageFilePath = context.getContentResolver().insert(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {

        }
        return imageFilePath;
    }
}
