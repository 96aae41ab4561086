/*
 * Fixed age brackets numbered 1 to 7, each paired with a Chinese label. The static lookups turn
 * either a code or an exact label back into a constant and return null when nothing matches, so
 * callers must check for null.
 */
package com.zallaro.ixlarix.bizenum;

public enum AgeRangeEnum {
    AGE_RANGE_1(1, "25岁以下"),
    AGE_RANGE_2(2, "25-30岁"),
    AGE_RANGE_3(3, "30至35岁"),
    AGE_RANGE_4(4, "35-40岁"),
    AGE_RANGE_5(5, "40-45岁"),
    AGE_RANGE_6(6, "45-50岁"),
    AGE_RANGE_7(7, "50岁以上");
    private int code;
    private String desc;

    AgeRangeEnum(int code, String desc) {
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
     * This overloads Object.equals rather than overriding it, so only a direct call with an int
     * argument reaches it; it returns true exactly when the stored code is equal.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Linear scan of values(); codes are unique, so the first hit is the only one, e.g. 3 gives
     * AGE_RANGE_3 and 0 or 8 gives null.
     */
    public static AgeRangeEnum createWithCode(int code){
        AgeRangeEnum result = null;
        for (AgeRangeEnum are : values()) {
            if(are.code == code){
                result = are;
                break;
            }
        }
        return result;
    }

    public static AgeRangeEnum createWithDesc(String desc){
        AgeRangeEnum result = null;
        for (AgeRangeEnum are : values()) {
            // A null desc fails this test for every constant, so the method returns null instead
            // of throwing.
            if(desc != null && are.desc.equals(desc)){
                result = are;
                break;
            }
        }
        return result;
    }
}
