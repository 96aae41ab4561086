/*
 * Bathroom counts 1 to 5, where code 5 is the top bucket labelled as five and above. The constants
 * can be looked up from an int code, from its decimal string, or from the exact label, and every
 * lookup returns null on no match.
 */
package com.zallaro.ixlarix.bizenum;

public enum BathRoomEnum {
    BathRoomEnum1(1, "1卫"),
    BathRoomEnum2(2, "2卫"),
    BathRoomEnum3(3, "3卫"),
    BathRoomEnum4(4, "4卫"),
    BathRoomEnum5(5, "5卫及以上");

    private int code;
    private String desc;

    BathRoomEnum(int code, String desc) {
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
     * Linear scan for the first constant with this code, e.g. 4 gives BathRoomEnum4, and 6 gives
     * null rather than being folded into the top bucket.
     */
    public static BathRoomEnum createWithCode(int code){
        BathRoomEnum result = null;
        for (BathRoomEnum bre : values()) {
            if(bre.code == code){
                result = bre;
                break;
            }
        }
        return result;
    }

    /**
     * Matches against the decimal text of each code, so "2" gives BathRoomEnum2, but "02", " 2" or
     * "2.0" give null; a null argument returns before the loop.
     */
    public static BathRoomEnum createWithCode(String code){
        BathRoomEnum result = null;
        if(code == null){
            return null;
        }
        for (BathRoomEnum bre : values()) {
            if((bre.code+"").equals(code)){
                result = bre;
                break;
            }
        }
        return result;
    }

    public static BathRoomEnum createWithDesc(String desc){
        BathRoomEnum result = null;
        for (BathRoomEnum bre : values()) {
            // A null desc fails here for every constant, so null is returned.
            if(desc != null && bre.desc.equals(desc)){
                result = bre;
                break;
            }
        }
        return result;
    }
}
