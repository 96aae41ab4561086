/*
 * Floor-area filter buckets, each with a code, a display label and a range text written as
 * lower-hyphen-upper. The first bounded bucket starts at 0 ("0-500") and the last ends with 0
 * ("5000-0"). Lookups by code or by exact label return null when nothing matches.
 */
package com.zallaro.ixlarix.bizenum;

public enum HouseAreaEnum {
    /**
     * This entry uses code -1, outside the 1 to 8 numbering of the bounded buckets, and carries no
     * range text.
     */
    HOUSE_AREA(-1, "不限", ""),
    HOUSE_AREA_1(1, "500以下", "0-500"),
    HOUSE_AREA_2(2, "500-800", "500-800"),
    HOUSE_AREA_3(3, "800-1000", "800-1000"),
    HOUSE_AREA_4(4, "1000-1500", "1000-1500"),
    HOUSE_AREA_5(5, "1500-2000", "1500-2000"),
    HOUSE_AREA_6(6, "2000-3000", "2000-3000"),
    HOUSE_AREA_7(7, "3000-5000", "3000-5000"),
    HOUSE_AREA_8(8, "5000以上", "5000-0");
    private int code;
    private String desc;
    private String value;

    HouseAreaEnum(int code, String desc, String value) {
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
     * Overload taking an int, not an override of Object.equals; it is true on an equal code.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Linear scan of values(): -1 returns HOUSE_AREA, 3 returns HOUSE_AREA_3 with range text
     * "800-1000", and 9 returns null.
     */
    public static HouseAreaEnum createWithCode(int code){
        HouseAreaEnum result = null;
        for (HouseAreaEnum hae : values()) {
            if(hae.code == code){
                result = hae;
                break;
            }
        }
        return result;
    }

    public static HouseAreaEnum createWithDesc(String desc){
        HouseAreaEnum result = null;
        for (HouseAreaEnum hae : values()) {
            // A null desc fails this test for every constant, so null is returned.
            if(desc != null && hae.desc.equals(desc)){
                result = hae;
                break;
            }
        }
        return result;
    }
}
