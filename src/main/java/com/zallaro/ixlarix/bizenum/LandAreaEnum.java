/*
 * Land-area filter buckets with codes 1 to 8, labels that switch to 万 (ten thousand) units above
 * 5000, and range text in plain numbers. For example, "1万-2万" becomes "10000-20000". Unlike the
 * floor-area and price sets, there is no -1 entry.
 */
package com.zallaro.ixlarix.bizenum;

public enum LandAreaEnum {
    LAND_AREA_1(1, "1000以下", "0-1000"),
    LAND_AREA_2(2, "1000-2000", "1000-2000"),
    LAND_AREA_3(3, "2000-3000", "2000-3000"),
    LAND_AREA_4(4, "3000-5000", "3000-5000"),
    LAND_AREA_5(5, "5000-1万", "5000-10000"),
    LAND_AREA_6(6, "1万-2万", "10000-20000"),
    LAND_AREA_7(7, "2万-3万", "20000-30000"),
    LAND_AREA_8(8, "3万以上", "30000-0");
    private int code;
    private String desc;
    private String value;

    LandAreaEnum(int code, String desc, String value) {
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
     * First constant with an equal code, e.g. 5 gives LAND_AREA_5 with range text "5000-10000"; -1
     * and 9 give null.
     */
    public static LandAreaEnum createWithCode(int code){
        LandAreaEnum result = null;
        for (LandAreaEnum lae : values()) {
            if(lae.code == code){
                result = lae;
                break;
            }
        }
        return result;
    }

    public static LandAreaEnum createWithDesc(String desc){
        LandAreaEnum result = null;
        for (LandAreaEnum lae : values()) {
            // A null desc fails this test for every constant, so null is returned.
            if(desc != null && lae.desc.equals(desc)){
                result = lae;
                break;
            }
        }
        return result;
    }
}
