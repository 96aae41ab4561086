/*
 * Resolves city names: it checks a name against the bundled city-zh-en.json asset, maps a name to
 * a LargeAreaEnum from that file's grouping, and turns coordinates into a locality name through
 * the platform Geocoder. Both asset lookups reread and reparse the file on every call and share no
 * state. The geocoder methods block until the lookup returns, and they return null when it yields
 * nothing. The static arrays feed only testGeocoder, which geocodes each point and logs the parts
 * of its address.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationCityUtils {

    /**
     * Labels for testGeocoder. Entry i goes with lat[i] and lng[i], so the three arrays must keep
     * the same length and order.
     */
    static String strings[]=new String[]{"三角洲","温哥华","宝云岛","新西敏","列治文","北温","本拿比"};
    static double lat[]=new double[]{49.02406,49.2666467,49.3909805,49.200074,49.1633969,49.308448,49.237175};
    static double lng[]=new double[]{-123.07104,-123.2078415,-123.3265575,-122.9549538,-123.1311539,-122.948982,-123.001443};

    /**
     * 判断城市是否在城市列表中
     */
    public static boolean isOurCity(String city) {
        boolean boo = false;
        if (TextUtils.isEmpty(city)) {
            return boo;
        }

        String jsonString = "";

        try {
            InputStreamReader stream = new InputStreamReader(MyApplicaion.getContext().getAssets().open("city-zh-en.json"), "UTF-8");
            BufferedReader br = new BufferedReader(stream);
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            stream.close();
            jsonString = builder.toString();

            if (!TextUtils.isEmpty(jsonString)) {
                // A plain substring test on the whole file text, so a name counts as found if it
                // appears anywhere in it, whether in a key, a value or inside a longer entry.
                if (jsonString.toString().contains(city)) {
                    boo=true;
                }
            }
        } catch (Exception e) {
            // Any read failure, including a missing asset, is printed and leaves the result false.
            e.printStackTrace();
        }

        return boo;
    }

    /**
     * 获取枚举
     */
    public static LargeAreaEnum getLargeAreaEnum(String city){
        // Stays NONE for an empty name, an empty or unreadable file, or no matching entry.
        LargeAreaEnum areaEnum=LargeAreaEnum.NONE;
        if(TextUtils.isEmpty(city)){
            return areaEnum;
        }

        String jsonString="";

        try{
            InputStreamReader stream = new InputStreamReader(MyApplicaion.getContext().getAssets().open("city-zh-en.json"), "UTF-8");
            BufferedReader br = new BufferedReader(stream);
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            stream.close();
            jsonString = builder.toString();

            if(!TextUtils.isEmpty(jsonString)) {
                // The file must be a JSON object of objects of strings. Each outer key is passed
                // to LargeAreaEnum.createWithArea, and each inner key is a city name whose value
                // is read as its English name.
                Map<String, Map<String, String>> jsonMap=new Gson().fromJson(jsonString,Map.class);
                if(jsonMap!=null){
                    Iterator<Map.Entry<String, Map<String, String>>> iterator=jsonMap.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<String, Map<String, String>> entry=iterator.next();
                        String key=entry.getKey();
                        Map<String, String> cityMap=entry.getValue();
                        if(cityMap!=null){
                            Iterator<Map.Entry<String, String>> myIterator=cityMap.entrySet().iterator();
                            while (myIterator.hasNext()){
                                Map.Entry<String, String> myEntry=myIterator.next();
                                String jsonHouseCity=myEntry.getKey();
                                String jsonHouseCityEn=myEntry.getValue();
                                // Matches when either string contains the other, in either
                                // language, and the first entry reached wins. For example, a key
                                // "AB" matches both the city "ABC" and the city "A". The English
                                // test is skipped for empty values, since every string contains
                                // the empty string.
                                if(jsonHouseCity.contains(city)||city.contains(jsonHouseCity)||(!TextUtils.isEmpty(jsonHouseCityEn)&&(city.contains(jsonHouseCityEn)||jsonHouseCityEn.contains(city)))){
                                    return LargeAreaEnum.createWithArea(key);
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception e){

        }

        return areaEnum;
    }

    /**
     * Returns null for a null location, a geocoder IOException or no result. Otherwise it returns
     * the first address's locality, which can itself be null.
     */
    public static String geocoder(Context context, Location location) {
        String cityName = null;
        if (location != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> result = null;
            try {
                // Asks for at most one address and blocks until the lookup returns.
                result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();

            }
            if (result != null && result.size() != 0) {
                Address addr = result.get(0);
                String countryName = addr.getCountryName();// 国家
                LogUtil.LogE(LocationCityUtils.class, "国家名称  countryName = " + countryName);
                cityName = addr.getLocality();
                LogUtil.LogE(LocationCityUtils.class, "城市名称  locality = " + cityName);
            }
        }
        return cityName;
    }

    /**
     * Runs one lookup per entry of the static arrays and discards the results; only the log lines
     * show them.
     */
    public static void testGeocoder(){
        for (int i=0;i<strings.length;i++){
            geocoder(strings[i],lat[i],lng[i]);
        }
    }

    /**
     * The same lookup on raw coordinates, using the application context. s serves only as the
     * label in the log line.
     */
    public static String geocoder(String s, double lat, double lng) {
        String cityName = null;
            Geocoder geocoder = new Geocoder(MyApplicaion.getContext(), Locale.getDefault());
            List<Address> result = null;
            try {
                result = geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();

            }
            if (result != null && result.size() != 0) {
                Address addr = result.get(0);
                String countryName = addr.getCountryName();// 国家
                String adminArea=addr.getAdminArea();//省

                cityName = addr.getLocality();

                LogUtil.LogE(LocationCityUtils.class, s+"-->国家名称 = "+countryName+"， 省 = "+adminArea+"， 城市名称 = "+cityName+"， 区县 = "+addr.getSubLocality());
            }
        return cityName;
    }
}
