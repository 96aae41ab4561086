/*
 * Developer checks for location lookup: testGeocoder walks fixed coordinate tables for six North
 * American regions and reverse-geocodes each point in English through geocoder. It logs each
 * point's address fields and, per region, a comma-joined list of place names. geocoder and
 * testGeocoder share the static str buffer, which testGeocoder clears before each region and
 * geocoder appends to. getFromProvider separately reads stored city coordinates from an external
 * content provider and returns the first row marked selected.
 */
package com.zallaro.ixlarix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.text.TextUtils;

import com.zallaro.ixlarix.application.MyApplicaion;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 描述：测试工具类
 */

public class TestUtils {

    /**
     * Collects place names across geocoder calls; geocoder only appends to it, so calls made
     * outside testGeocoder keep growing whatever it already holds until something resets it.
     */
    public static String str = "";

    /**
     * 依次解析各地区的测试坐标，并打印解析出的城市名
     */
    public static void testGeocoder() {
        //温哥华
        String[] vancouverNames = {"温哥华", "北温", "列治文", "本拿比", "西温", "素里", "高贵林", "高贵林港",
                "三角洲", "兰里", "新西敏", "白石", "枫树岭", "满地堡", "狮子湾", "宝云岛", "安莫尔",
                "匹特草原", "措瓦森"};
        // Names, latitudes and longitudes are parallel arrays matched by index; each loop runs to
        // the length of the names array, so a shorter coordinate array throws
        // ArrayIndexOutOfBoundsException and a longer one leaves its extra points unused.
        double[] vancouverLats = {49.2719881, 49.3055023, 49.1485869, 49.2194789, 49.341585, 49.025554,
                49.2309074, 49.2404284,
                49.1534464, 49.164065, 49.2139669, 49.0303619,
                49.208262, 49.277465,
                49.468226, 49.3562264,
                49.3117779, 49.217709,
                49.0351788};
        double[] vancouverLngs = {-123.1589515, -122.9535955, -123.1542131, -122.9396999, -123.2035688,
                -122.7740364, -122.8346494, -122.7777499,
                -122.9353784, -122.6627616, -122.90816, -122.828891,
                -122.646367, -122.8504159,
                -123.234793, -123.4160907,
                -122.848395, -122.690397,
                -123.0695214};
        LogUtil.LogE(LocationCityUtils.class, "--------温哥华---------");
        // Clearing before each region makes that region's closing log line show only its own
        // names.
        str = "";
        for (int i = 0; i < vancouverNames.length; i++) {
            // Each call is a synchronous lookup, so the method blocks the calling thread for the
            // sum of every point's lookup time across all tables.
            geocoder(vancouverNames[i], vancouverLats[i], vancouverLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------温哥华---------str = " + str);

        //多伦多
        String[] torontoNames = {"多伦多", "士嘉堡", "北约克", "烈治文山", "万锦镇", "密西沙加市", "约克",
                "旺市", "阿杰克斯", "克拉灵顿", "布鲁克", "奥沙瓦", "皮克林", "史乔各", "阿克斯桥",
                "惠特比", "伯灵顿", "夏顿山", "米尔顿", "奥克维尔", "宾顿市", "卡利登", "奥罗拉",
                "东贵林伯里", "乔治那镇", "王城镇", "纽马克", "怡陶碧谷"};
        double[] torontoLats = {43.7332555, 43.742465, 43.765793, 43.9426439, 43.8864152, 43.53724,
                44.1919595, 43.8006063, 43.8555467, 43.9168157, 44.4252635083271, 43.9297023, 43.8515065,
                44.1572859, 44.1282255210689, 43.9633499, 43.35856, 43.5776, 43.5226217, 43.4684395,
                43.6371344, 43.9441059, 43.973934, 44.0936966, 44.2386582, 43.898267, 44.0414203,
                43.635373};
        double[] torontoLngs = {-79.5020445, -79.21366, -79.383517, -79.4775919, -79.3138538, -79.7061218,
                -79.4902784, -79.624428, -79.0612064, -78.7983172, -79.1687840223312,
                -78.859426, -79.0672165, -78.9109029, -79.2609930038452,
                -78.9511515, -79.7563, -79.9292, -79.8924814, -79.6438425,
                -79.6449341, -79.7834718, -79.4775289, -79.4740871, -79.4733255,
                -79.6497386, -79.501121, -79.539482};
        LogUtil.LogE(LocationCityUtils.class, "--------多伦多---------");
        str = "";
        for (int i = 0; i < torontoNames.length; i++) {
            geocoder(torontoNames[i], torontoLats[i], torontoLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------多伦多---------str = " + str);

        //纽约
        String[] newYorkNames = {"曼哈顿", "布朗克斯", "皇后区", "布鲁克林", "斯塔滕岛"};
        double[] newYorkLats = {40.830722, 40.894625, 40.750275, 40.635310, 40.592890};
        double[] newYorkLngs = {-73.946334, -73.849770, -73.903780, -73.969785, -74.185730};
        LogUtil.LogE(LocationCityUtils.class, "--------纽约---------");
        str = "";
        for (int i = 0; i < newYorkNames.length; i++) {
            geocoder(newYorkNames[i], newYorkLats[i], newYorkLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------纽约---------str = " + str);

        //湾区 旧金山
        String[] sanFranciscoNames = {"旧金山","索诺马县","纳帕县","马林县","索拉诺县","康特拉科斯塔县",
                "阿拉米达县","圣马刁县","圣塔克拉拉县"};
        double[] sanFranciscoLats = {37.757466, 38.404639, 38.337788, 37.875862, 38.337409,
                37.997696, 37.836569, 37.678407, 37.332448};
        double[] sanFranciscoLngs = {-122.429117, -122.825144, -122.311960, -122.444748, -121.975252,
                -121.824091, -122.229331, -122.488487, -121.982921};
        LogUtil.LogE(LocationCityUtils.class, "--------旧金山---------");
        str = "";
        for (int i = 0; i < sanFranciscoNames.length; i++) {
            geocoder(sanFranciscoNames[i], sanFranciscoLats[i], sanFranciscoLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------旧金山---------str = " + str);

        //洛杉矶
        String[] losAngelesNames = {"洛杉矶县", "橙县", "圣贝纳迪诺县", "里弗赛德县", "文图拉县"};
        double[] losAngelesLats = {34.148815, 33.907004, 33.989198, 33.893595, 34.158842};
        double[] losAngelesLngs = {-118.441947, -117.918523, -117.659019, -117.191224, -119.161395};
        LogUtil.LogE(LocationCityUtils.class, "--------洛杉矶---------");
        str = "";
        for (int i = 0; i < losAngelesNames.length; i++) {
            geocoder(losAngelesNames[i], losAngelesLats[i], losAngelesLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------洛杉矶---------str = " + str);

        //西雅图
        String[] seattleNames = {"西雅图市", "斯诺霍米什县", "金县", "皮尔斯县"};
        double[] seattleLats = {47.632817, 47.987400, 47.735481, 47.203266};
        double[] seattleLngs = {-122.345716, -122.130800, -122.236288, -122.481995};
        LogUtil.LogE(LocationCityUtils.class, "--------西雅图---------");
        str = "";
        for (int i = 0; i < seattleNames.length; i++) {
            geocoder(seattleNames[i], seattleLats[i], seattleLngs[i]);
        }
        LogUtil.LogE(LocationCityUtils.class, "--------西雅图---------str = " + str);
    }

    /**
     * Reverse-geocodes one point with English place names and returns its locality, or null when
     * the lookup fails, finds nothing, or the first address has no locality; name is used only in
     * the log line.
     */
    public static String geocoder(String name, double latitude, double longitude) {
        String locality = null;

        //使用英文解析地名
        Geocoder geocoder = new Geocoder(MyApplicaion.getContext(), Locale.ENGLISH);
        List<Address> addresses = null;
        try {
            // Asks for at most one address; an IOException is printed and leaves addresses null,
            // so the method returns null without touching str.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() != 0) {
            android.location.Address address = addresses.get(0);
            String countryName = address.getCountryName();      //国家
            String adminArea = address.getAdminArea();          //省
            locality = address.getLocality();                   // 城市
            String subLocality = address.getSubLocality();      //区县

            // Appends to str: locality "X" with subLocality "Y" adds "X,Y,"; a subLocality that is
            // empty or equal to the locality adds only "X,"; with no locality but subLocality "Y"
            // it adds "Y,". The return value is still the locality in that last case, so it is
            // null even though str grew.
            if (!TextUtils.isEmpty(locality)) {
                str += locality;
                str += ",";
                if (!TextUtils.isEmpty(subLocality) && !subLocality.equals(locality)) {
                    str += subLocality;
                    str += ",";
                }
            } else if (!TextUtils.isEmpty(subLocality)) {
                str += subLocality;
                str += ",";
            }
            // Logged only when an address came back; any missing field is printed as null.
            LogUtil.LogE(LocationCityUtils.class, name + "-->国家 = " + countryName + "， 省 = " + adminArea + "， 城市 = " + locality + "， 区县 = " + subLocality);
        }
        //返回解析出的城市名
        return locality;
    }

    /**
     * 从ContentProvider中获取存储的城市及经纬度
     *
     * @return 经纬度
     */
    public static double[] getFromProvider(Context context) {
        // Stays null unless a selected row is found; on success, index 0 holds the latitude and
        // index 1 the longitude.
        double[] lngLat = null;

        //查询uri
        Uri queryCityUri = Uri.parse("content://com.devtester.contentprovider.myprovider/location");

        ContentResolver resolver = context.getContentResolver();
        // A null cursor, as when no provider answers the URI, skips the loop and the method
        // returns null.
        Cursor cursor = resolver.query(queryCityUri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                int selected = cursor.getInt(cursor.getColumnIndex("selected"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String cityWithLatLon = city + "->lat=" + latitude + "->lng=" + longitude;
                LogUtil.LogE(LocationCityUtils.class, "city=" + cityWithLatLon + ",selected=" + selected);
                // Rows before the first selected one are only logged; the break stops at the first
                // match, and the cursor is still closed because close sits after the loop.
                if (selected == 1) {
                    //只取第一个选中的城市和经纬度
                    lngLat = new double[]{latitude, longitude};
                    break;
                }
            }
            cursor.close();
        }
        return lngLat;
    }
}
