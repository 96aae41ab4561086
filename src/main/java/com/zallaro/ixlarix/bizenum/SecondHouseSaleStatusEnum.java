/*
 * Pairs each numeric second-hand status code with its label; it has no lookup method.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 二手房状态 as the server sends it: 1 在售, 0 已售 (as the for-sale / sold comparison reads it).
 */
public enum SecondHouseSaleStatusEnum {

    SOLD(0, "已售"),
    ON_SALE(1, "在售");

    private int code;
    private String desc;

    SecondHouseSaleStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
