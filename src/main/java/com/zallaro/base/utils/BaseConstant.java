/*
 * Shared string keys: the IM_ group names fields carried in chat messages (sender and callee name
 * and avatar, plus house summary fields such as price, beds and template), and the INTENT_EXTRA_
 * group names Intent extras passed between screens. Writer and reader must use the same constant
 * for a value to be found.
 */
package com.zallaro.base.utils;

public class BaseConstant {
    public static final String IM_TYPE = "type";
    /**
     * Unlike its neighbours this holds a Chinese label rather than a camelCase field name.
     */
    public static final String IM_TYPE_HOUSE_INFO = "自定义消息";
    public static final String IM_USER_NAME = "username";
    public static final String IM_USER_AVATAR = "userAvatar";
    public static final String IM_CAL_USER_NAME = "callUserName";
    public static final String IM_CALL_USER_AVATAR = "callUserPhoto";
    //消息内自定义信息
    public static final String IM_LIST_IMAGE = "listImage";
    public static final String IM_BEDS = "beds";
    public static final String IM_BATHS = "baths";
    public static final String IM_PRICE = "price";
    public static final String IM_PRICE_MIN = "priceMin";
    public static final String IM_PRICE_MAX = "priceMax";
    public static final String IM_NEW_BUILDING_TYPE = "NewBuildingType";
    public static final String IM_TEMPLATE = "template";
    public static final String IM_CITY_ZH = "cityZH";
    public static final String IM_MARKET_DAY = "marketDay";
    public static final String IM_HOUSE_ID = "HouseId";
    public static final String IM_FLOOR_SIZE = "floorSize";

    public static final String INTENT_EXTRA_DATA = "intent_extra_data";
    /**
     * 传递的参数
     */
    public static final String INTENT_EXTRA_DATA2 = "intent_extra_data2";
    public static final String INTENT_EXTRA_ID = "intent_extra_id";
    public static final String INTENT_EXTRA_POSITION = "intent_extra_position";
    public static final String INTENT_EXTRA_REGION = "intent_extra_region";
    public static final String INTENT_EXTRA_FROM_IM_CHAT = "intent_extra_from_im_chat";
    public static final String INTENT_EXTRA_GO_TO = "intent_extra_go_to";
}
