/*
 * Listing detail record in the canada package; several sections come as raw strings, such as the
 * fields ending in Table, while schools arrive as a typed School list and moreDetail as a string
 * map.
 */
package com.zallaro.ixlarix.bean.canada;

import java.util.List;
import java.util.Map;

/**
 * 住宅详情
 */
public class HousingDetails {
    public String address;
    /**
     * price is an int here, while priceCNY, landTax and the size fields are doubles.
     */
    public int price;
    public int valid;//可用
    public int baths;
    public long createdAt;
    public String languageChart;
    public int saleType;// 售卖类型
    public String otherschool;
    public int propertyfrontage;
    public String detailsTable;
    public String featuresTable;
    public String id;
    public String city;
    public String buildingTable;
    /**
     * images is a single String, unlike the List form used in HousingResources.
     */
    public String images;

    public String region;//地区
    public String elementary;
    public String landTable;
    public int stories;

    public double interiorfloorspace;
    public String cityZH;
    public String secondary;
    public List<School> schools;
    public double landdepth;
    public int beds;


    public String roomsTable;
    public double latitude;
    public double landTax;
    public String mslno;
    public int fireplace;
    public double priceCNY;
    public int builtIn;
    public double longitude;

    public String buildingType;//房屋类型
    public int marketDay;
    public double landSize;// 	地皮大小
    public long updatedAt;
    public String description;
    public boolean favorite;
    public String imageslocal;
    /**
     * Free-form extra details, keyed and valued by strings.
     */
    public Map<String, String> moreDetail;

}
