/*
 * Public-field row for a claimable second-hand listing, carrying price, location, size, timing and
 * claim fields, with no logic of its own.
 */
package com.zallaro.ixlarix.bean.sell;

public class ClaimSecondHouseListVO {

    /**
     * priceMax, priceMin, buildingType and claimStatus are boxed Integers, so they can be null,
     * while the int and double fields default to 0.
     */
    public Integer priceMax;
    public Integer priceMin;
    public double priceCNY;
    public String marketTime;
    public String id;
    public int countDown;
    public String cityZH;
    public String city;
    public int valid;
    public Integer buildingType;
    public int marketDay;
    public int template;
    public String status;
    public String listImage;
    public boolean favorite;
    public int builtIn;
    public double floorSize;
    public double price;
    public String address;
    public int beds;
    public String mslno;
    public long createdAt;
    public int baths;
    public Integer claimStatus;
    public String community;
    public double longitude;
    public String region;
    public double latitude;
}
