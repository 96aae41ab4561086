/*
 * Server and H5 page addresses. The base hosts are mutable statics, and every getter joins the
 * host that AppEnvHelper selects at call time with a relative page path, so a change to a base
 * field shows up in all later calls. Image hosts are fixed per content type. Map paths end in "&",
 * and detail paths end in "/", so callers append query pairs or an id directly.
 */
package com.zallaro.ixlarix.application;

import com.zallaro.base.app.AppEnvEnum;

public class Urls {

    /**
     * Non-final, so MyApplicaion.changeServerHostFromProvider can point both environments at one
     * host at runtime.
     */
    public static String BASE_URL_TEST = "http://test.estate-portal.example/";

    public static String BASE_URL_ONLINE = "http://m.estate-portal.example:14002/";


    public static String H5_URL_TEST = "http://test.estate-portal.example/";

    public static String H5_URL_ONLINE = "http://m.estate-portal.example:14002/";

    /**
     * Release builds get the ONLINE host and all others the TEST host; this is decided on every
     * call, not cached.
     */
    public static String dynamicBaseUrl() {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.ONLINE) {
            return BASE_URL_ONLINE;
        } else {
            return BASE_URL_TEST;
        }
    }


    public static String dynamicBaseUrlForH5() {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.ONLINE) {
            return H5_URL_ONLINE;
        } else {
            return H5_URL_TEST;
        }
    }

    public static String hostImageURL = "http://images-cdn.example/";

    public static String PhotoImageURL = "http://images.photo.estate-portal.example/";

    public static String RentHouseImageURL = "http://images.renthouse.estate-portal.example/";

    public static String SchoolImageURL = "http://images.school.estate-portal.example/";

    public static String HouseImageURL = "http://images.house.estate-portal.example/";

    public static String qusertionImageURL = "http://images.question.estate-portal.example/";

    public static String bannerImageURL = "http://images.estate-portal.example/";

    public static String zxBKImageURL = "http://images.estate-portal.example/";

    /**
     * Relative paths have no leading slash, because every base URL ends in one.
     */
    private static String userAgreementUrl = "mobile/#/xieyi?hideTitle=true";

    public static String getUserAgreementUrl() {
        return dynamicBaseUrlForH5() + userAgreementUrl;
    }

    /**
     * Each map path ends in "&" after its fixed parameters, so name=value pairs can be appended
     * with no separator check.
     */
    private static String mapHouse = "mobile/#/mapHouse?hideTitle=true&isApp=android&";

    private static String mapHouseSingle = "mobile/#/mapHouseSingle?hideTitle=true&isApp=android&";

    private static String mapSchool = "mobile/#/mapSchool?hideTitle=true&isApp=android&";

    private static String mapSchoolHouse = "mobile/#/mapSchoolHouse?hideTitle=true&isApp=android&";

    private static String mapSchoolSingle = "mobile/#/mapSchoolSingle?hideTitle=true&isApp=android&";

    private static String mapHouseCompare = "mobile/#/mapHouseCompare?hideTitle=true&isApp=android&";

    public static String getMapHouse() {
        return dynamicBaseUrlForH5() + mapHouse;
    }

    public static String getMapHouseSingle() {
        return dynamicBaseUrlForH5() + mapHouseSingle;
    }

    /**
     * The single-listing map page at the given place; swipeShow lets the page be swiped (the
     * full-screen map).
     */
    public static String getMapHouseSingle(double latitude, double longitude, String address) {
        return getMapHouseSingle() + "latitude=" + latitude + "&longitude=" + longitude + "&address=" + address;
    }

    public static String getMapHouseSingle(double latitude, double longitude, String address, boolean swipeShow) {
        // With swipeShow false nothing is appended, so the result equals the three-argument form.
        return getMapHouseSingle(latitude, longitude, address) + (swipeShow ? "&swipeShow=true" : "");
    }

    public static String getMapSchool() {
        return dynamicBaseUrlForH5() + mapSchool;
    }

    public static String getMapSchoolHouse() {
        return dynamicBaseUrlForH5() + mapSchoolHouse;
    }

    public static String getMapSchoolSingle() {
        return dynamicBaseUrlForH5() + mapSchoolSingle;
    }

    public static String getMapHouseCompare() {
        return dynamicBaseUrlForH5() + mapHouseCompare;
    }

    private static String houseH5URL = "mobile/#/detailContent/";

    /**
     * A separate US detail page; callers choose between getHouseH5URL and getHouseH5URL_US
     * themselves.
     */
    private static String houseH5URL_US = "mobile/#/detailContentUS/";

    private static String baikeH5URL = "mobile/#/encDetail/";

    private static String zixunH5URL = "mobile/#/msgDetail/";

    private static String qusertionH5URL = "mobile/#/askDetail/";

    public static String getHouseH5URL() {
        return dynamicBaseUrlForH5() + houseH5URL;
    }

    public static String getHouseH5URL_US() {
        return dynamicBaseUrlForH5() + houseH5URL_US;
    }

    public static String getZixunH5URL() {
        return dynamicBaseUrlForH5() + zixunH5URL;
    }

    public static String getBaikeH5URL() {
        return dynamicBaseUrlForH5() + baikeH5URL;
    }

    public static String getQusertionH5URL() {
        return dynamicBaseUrlForH5() + qusertionH5URL;
    }

    private static String rentHouseH5URL = "mobile/#/rentDetail/";

    private static String newHouseH5URL = "mobile/#/newHouseDetail/";

    // 分享链接: the H5 page of the item, to which the caller appends its id and query.

    public static String getHouseH5UrlShare() {
        // The share getters return the same URLs as the detail getters; the rent and new-house
        // detail pages are reachable only through their share getters.
        return getHouseH5URL();
    }

    public static String getHouseH5UrlShare_US() {
        return getHouseH5URL_US();
    }

    public static String getRentHouseDetailShare() {
        return dynamicBaseUrlForH5() + rentHouseH5URL;
    }

    public static String getNewHouseContentShare() {
        return dynamicBaseUrlForH5() + newHouseH5URL;
    }

    public static String getZixunH5UrlShare() {
        return getZixunH5URL();
    }

    public static String getBaikeH5UrlShare() {
        return getBaikeH5URL();
    }

    public static String getQusertionH5UrlShare() {
        return getQusertionH5URL();
    }



}
