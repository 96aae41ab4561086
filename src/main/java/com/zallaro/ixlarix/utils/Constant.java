/*
 * Shared constants and factory maps for listings and the home menu; the two home menu maps use the
 * same five keys, so a menu type yields both an icon and a title.
 */
package com.zallaro.ixlarix.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Scale type of every listing, news and banner picture: fill the frame, crop the overflow.
     */
    public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * Where the camera writes the photo taken from the picture chooser
     * (SelectPicturePopupWindowUtils); read back in onActivityResult for request code 103.
     */
    public static Uri uri;

    /**
     * A new default second-hand listing filter: the chosen city's region, no other restriction.
     * Callers add their own entries, so each call returns a fresh map.
     */
    public static Map<String, String> getOriginalMap() {
        // Each call builds a new map so callers can add filters without affecting each other. The
        // region is read from getLargeAreaEnum at call time, so it follows its current value.
        Map<String, String> map = new HashMap<>();
        map.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
        return map;
    }

    /**
     * Home menu icon by the menu type from cfg/config.json.
     */
    public static Map<String, Integer> getHomeMenuImageMap() {
        // A menu type not listed here has no icon: get returns null for it.
        Map<String, Integer> map = new HashMap<>();
        map.put("secondHouse", R.drawable.icon_home_menu_second_house);
        map.put("schoolHouse", R.drawable.icon_home_menu_school_house);
        map.put("consult", R.drawable.icon_home_menu_consult);
        map.put("knowledge", R.drawable.icon_home_menu_knowledge);
        map.put("saleHouse", R.drawable.icon_home_menu_sale_house);
        return map;
    }

    /**
     * Home menu title by the menu type from cfg/config.json.
     */
    public static Map<String, String> getHomeMenuTitleMap() {
        // Keys must stay in step with getHomeMenuImageMap so every menu type with an icon also has
        // a title.
        Map<String, String> map = new HashMap<>();
        map.put("secondHouse", "二手房");
        map.put("schoolHouse", "学区找房");
        map.put("consult", "买房资讯");
        map.put("knowledge", "房产百科");
        map.put("saleHouse", "卖房/出租");
        return map;
    }

    /**
     * 问答动态的两个标签: 回复你的 (replies) first, 赞你的 (likes) second.
     */
    public static final String[] QA_TRENDS_TAB_ARR = {"回复我的", "赞我的"};
}
