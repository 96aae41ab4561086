/*
 * Plain data holder for a house listing: public fields with no behaviour, filled and read directly
 * by callers; only buildingType is boxed, so only it can be null.
 */
package com.ixlarix.im;

/**
 * A house listing as carried in a chat message's attributes (see EaseChatRowHouse).
 */
public class HouseInfo {
    public String houseId;
    public String listImage;
    public String label;
    public String city;
    public int beds;
    public int baths;
    public Integer buildingType;
    public int marketDay;
    public int template;
    public double price;
    public double priceMin;
    public double priceMax;
}
