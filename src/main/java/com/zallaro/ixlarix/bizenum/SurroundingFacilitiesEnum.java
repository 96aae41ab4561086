/*
 * Fixed set of surrounding facility labels; values() lists them in declaration order.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 周边设施 of a house for sale, offered as choices; the labels are what is sent.
 */
public enum SurroundingFacilitiesEnum {

    SCHOOL("学校"),
    SUPERMARKET("超市"),
    SHOPPING_MALL("商场"),
    HOSPITAL("医院"),
    PARK("公园"),
    SUBWAY("地铁"),
    BUS_STATION("公交站"),
    RESTAURANT("餐厅");

    private String desc;

    SurroundingFacilitiesEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
