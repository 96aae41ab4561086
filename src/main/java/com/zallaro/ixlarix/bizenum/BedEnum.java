/*
 * Bedroom counts 1 to 5, where code 5 is the top bucket labelled as five and above. The constants
 * can be looked up from an int code, its decimal string or the exact label, and null is returned
 * when nothing matches.
 */
package com.zallaro.ixlarix.bizenum;

public enum BedEnum {
    BedEnum1(1, "1室"),
    BedEnum2(2, "2室"),
    BedEnum3(3, "3室"),
    BedEnum4(4, "4室"),
    BedEnum5(5, "5室及以上");

    private int code;
    private String desc;

    BedEnum(int code, String desc) {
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
     * Returns the first constant with this code, e.g. 5 gives BedEnum5; 7 is not mapped to the top
     * bucket and yields null.
     */
    public static BedEnum createWithCode(int code){
        BedEnum result = null;
        for (BedEnum bedEnum : values()) {
            if(bedEnum.code == code){
                result = bedEnum;
                break;
            }
        }
        return result;
    }

    /**
     * Compares the argument with each code rendered as decimal text, so only the exact form "3"
     * matches BedEnum3, not "03"; a null argument returns null at once.
     */
    public static BedEnum createWithCode(String code){
        BedEnum result = null;
        if(code == null){
            return null;
        }
        for (BedEnum bedEnum : values()) {
            if((bedEnum.code+"").equals(code)){
                result = bedEnum;
                break;
            }
        }
        return result;
    }
    public static BedEnum createWithDesc(String desc){
        BedEnum result = null;
        for (BedEnum bedEnum : values()) {
            // A null desc fails this test for every constant, so the loop finds nothing and null
            // is returned.
            if(desc != null && bedEnum.desc.equals(desc)){
                result = bedEnum;
                break;
            }
        }
        return result;
    }
}
