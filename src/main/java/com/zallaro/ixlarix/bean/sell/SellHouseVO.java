/*
 * Public-field record of one house offered for sale: description, address, sizes, price, fees,
 * status and three string lists, with no logic.
 */
package com.zallaro.ixlarix.bean.sell;

import java.util.List;

public class SellHouseVO {
    public String mlsno;
    public String houseIntro;
    public String address;
    public int builtIn;
    public int baths;
    public int buildingType;
    public String postCode;
    public double listingPrice;
    public String regionCode;
    public String city;
    public double floorSize;
    public int commissionDeadLine;
    public int beds;
    public double landSize;
    public int status;
    public double manageFee;
    /**
     * The three lists are plain references with no initializer, so each stays null until assigned.
     */
    public List<String> surroundingList;
    public List<String> supportingList;
    public List<String> picList;
}
