/*
 * Fixed set of facility labels; values() lists them in declaration order.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 配套设施 of a house for sale, offered as choices; the labels are what is sent.
 */
public enum SupportingFacilitiesEnum {

    PARKING("车库"),
    POOL("游泳池"),
    GYM("健身房"),
    AIR_CONDITIONING("空调"),
    FIREPLACE("壁炉"),
    GARDEN("花园"),
    BASEMENT("地下室"),
    BALCONY("阳台");

    private String desc;

    SupportingFacilitiesEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
