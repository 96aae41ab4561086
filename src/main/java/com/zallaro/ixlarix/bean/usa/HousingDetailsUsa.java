/*
 * Listing detail record in the usa package; beside flat fields it nests open-house times, untyped
 * maps, a SchoolUsa list and HistoricalPrice rows in pricetable.
 */
package com.zallaro.ixlarix.bean.usa;

import java.util.List;
import java.util.Map;

/**
 * 美国房屋详情
 */
public class HousingDetailsUsa {
    /**
     * Values are untyped Object, so readers must cast each entry.
     */
    public Map<String, Object> constructiontable;
    public String address;
    public double price;
    public long createdAt;
    public String city;
    public String description;
    public String id;
    public OpenhouseBean openhouse;
    public String region;
    public int beds;
    /**
     * Each key maps to an OthersInnerBean wrapping rows of untyped cells.
     */
    public Map<String, OthersInnerBean> others;
    public long updatedAt;
    public int baths;
    /**
     * A list here, where HousingDetails keeps imageslocal as one String.
     */
    public List<String> imageslocal;
    public Map<String, String> maintable;
    public double latitude;
    public boolean favorite;
    public double priceCNY;
    public Map<String, String> moreDetail;
    public String cityZH;
    public int marketDay;
    public Object residenceCompare;
    public List<SchoolUsa> schools;
    public double landSize;// 地皮大小
    public String mslno;
    public double floorsize;
    public double landTax;
    public int valid;
    public int builtIn;
    public double longitude;
    public int saleType;
    public String buildingType;
    public List<HistoricalPrice> pricetable;

    /**
     * Start and end of an open house, held as long values.
     */
    public static class OpenhouseBean {
        public long endDate;
        public long startDate;
    }

    public static class OthersInnerBean {
        public List<List<Object>> lists;
    }
}
