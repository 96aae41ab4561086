/*
 * Three spoken languages with codes 1 to 3 and Chinese labels. The static lookups map an int code
 * or an exact label back to a constant and return null when nothing matches.
 */
package com.zallaro.ixlarix.bizenum;

public enum LanguageEnum {
    AGE_RANGE_1(1, "中文"),
    AGE_RANGE_2(2, "英文"),
    AGE_RANGE_3(3, "粤语");
    private int code;
    private String desc;

    LanguageEnum(int code, String desc) {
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
     * Overload taking an int, not an override of Object.equals; it is true when the stored code is
     * equal.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Linear scan of values(), e.g. 2 gives AGE_RANGE_2, while 0 or 4 gives null.
     */
    public static LanguageEnum createWithCode(int code){
        LanguageEnum result = null;
        for (LanguageEnum le : values()) {
            if(le.code == code){
                result = le;
                break;
            }
        }
        return result;
    }

    public static LanguageEnum createWithDesc(String desc){
        LanguageEnum result = null;
        for (LanguageEnum le : values()) {
            // A null desc fails this test for every constant, so the method returns null.
            if(desc != null && le.desc.equals(desc)){
                result = le;
                break;
            }
        }
        return result;
    }
}
