/*
 * Public-field row for a listed house in a seller's list, with no behaviour.
 */
package com.zallaro.ixlarix.bean.sell;

public class SellHouseListVO {
    public int beds;
    public double listingPrice;
    public String refHouseId;
    public String regionCode;
    public int countDown;
    public String cityEnName;
    /**
     * refType is a boxed Integer and may be null, unlike the primitive fields.
     */
    public Integer refType;
    public String mlsno;
    public String cityChName;
    public int template;
    public String listingTime;
    public String pic;
    public int status;
    public int baths;
}
