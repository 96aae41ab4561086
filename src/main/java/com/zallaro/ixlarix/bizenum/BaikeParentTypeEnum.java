/*
 * Four top-level article categories, each with a numeric code in the 1100 to 1400 range and a
 * Chinese label. The codes are not in declaration order, so values() yields HOT_ENCYCLOPEDIA
 * (1400) first. Lookups by code or label return null on no match.
 */
package com.zallaro.ixlarix.bizenum;

public enum BaikeParentTypeEnum {
    HOT_ENCYCLOPEDIA(1400, "热门百科"),
    CITY_PROFILE(1100, "城市概况"),
    HOUSING_PREPARATION(1200, "购房准备"),
    TRANSACTION_LINK(1300, "交易环节");

    private int code;
    private String desc;

    BaikeParentTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * This is an int overload, not an override of Object.equals; it is true only when the stored
     * code equals the argument.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Scans values() for an exact code, e.g. 1200 returns HOUSING_PREPARATION, while 1201 or 0
     * returns null.
     */
    public static BaikeParentTypeEnum createWithCode(int code){
        BaikeParentTypeEnum result = null;
        for (BaikeParentTypeEnum bpte : values()) {
            if(bpte.code == code){
                result = bpte;
                break;
            }
        }
        return result;
    }

    public static BaikeParentTypeEnum createWithDesc(String desc){
        BaikeParentTypeEnum result = null;
        for (BaikeParentTypeEnum bpte : values()) {
            // A null desc makes this test false for every constant, so the result stays null.
            if(desc != null && bpte.desc.equals(desc)){
                result = bpte;
                break;
            }
        }
        return result;
    }
}
