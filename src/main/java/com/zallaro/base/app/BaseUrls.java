/*
 * Base URLs held as reassignable public statics. Callers append a relative path, as the house chat
 * row does with HouseImageURL and listImage.
 */
package com.zallaro.base.app;

public class BaseUrls {

    public static String hostImageURL = "http://cdn-bucket.example/";

    public static String PhotoImageURL = "http://photo.listings.example/";
    public static String RentHouseImageURL = "http://renthouse.listings.example/";
    public static String SchoolImageURL = "http://school.listings.example/";
    public static String HouseImageURL = "http://house.listings.example/";
    public static String qusertionImageURL = "http://question.listings.example/";
    public static String bannerImageURL = "http://images.listings.example/";
    public static String zxBKImageURL = "http://images.listings.example/";
}
