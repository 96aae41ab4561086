/*
 * Price filter buckets, each with a code, a label counted in units of 万 (ten thousand) and a range
 * text in plain units written as lower-hyphen-upper. For example, "50-80万" becomes
 * "500000-800000". The last bucket ends with 0 ("5000000-0"), and code -1 is a separate entry with
 * no range text.
 */
package com.zallaro.ixlarix.bizenum;

public enum HousePriceEnum {
    HOUSE_PRICE(-1, "不限", ""),
    HOUSE_PRICE_1(1, "50万以下", "0-500000"),
    HOUSE_PRICE_2(2, "50-80万", "500000-800000"),
    HOUSE_PRICE_3(3, "80-100万", "800000-1000000"),
    HOUSE_PRICE_4(4, "100-150万", "1000000-1500000"),
    HOUSE_PRICE_5(5, "150-200万", "1500000-2000000"),
    HOUSE_PRICE_6(6, "200-300万", "2000000-3000000"),
    HOUSE_PRICE_7(7, "300-500万", "3000000-5000000"),
    HOUSE_PRICE_8(8, "500万以上", "5000000-0");
    private int code;
    private String desc;
    private String value;

    HousePriceEnum(int code, String desc, String value) {
        this.code = code;
        this.desc = desc;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    /**
     * Overload taking an int rather than an override of Object.equals; it is true when the stored
     * code is equal.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Scans values() for the first equal code: -1 gives HOUSE_PRICE, 4 gives HOUSE_PRICE_4
     * ("1000000-1500000"), and 10 gives null.
     */
    public static HousePriceEnum createWithCode(int code){
        HousePriceEnum result = null;
        for (HousePriceEnum hpe : values()) {
            if(hpe.code == code){
                result = hpe;
                break;
            }
        }
        return result;
    }

    public static HousePriceEnum createWithDesc(String desc){
        HousePriceEnum result = null;
        for (HousePriceEnum hpe : values()) {
            // A null desc fails this test for every constant, leaving the result null.
            if(desc != null && hpe.desc.equals(desc)){
                result = hpe;
                break;
            }
        }
        return result;
    }
}
