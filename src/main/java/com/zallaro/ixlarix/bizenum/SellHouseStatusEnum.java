/*
 * Maps the entrusted sale status value to its label; createWithValue turns a server value into a
 * constant.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 委托出售的房源状态 (the broker's sale list): the server's status value and its label.
 */
public enum SellHouseStatusEnum {

    TO_BE_SOLD(1, "待售"),
    PRE_SALE(2, "预售"),
    ON_SALE(3, "在售"),
    OFF_SHELF(4, "下架");

    private int value;
    private String desc;

    SellHouseStatusEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * null for an unknown value.
     */
    public static SellHouseStatusEnum createWithValue(int value) {
        // Linear scan over the four constants; for example 3 gives ON_SALE, and 0 or 5 gives null.
        for (SellHouseStatusEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
