/*
 * Reasons for buying a house, with codes 2, 4, 8 and 16 and Chinese labels. Each code is a
 * distinct power of two, but the lookups here match only one exact code or label and return null
 * otherwise.
 */
package com.zallaro.ixlarix.bizenum;

public enum BuyHousePurposeEnum {
    BUY_HOUSE_PURPOSE2(2, "投资"),
    BUY_HOUSE_PURPOSE4(4, "留学"),
    BUY_HOUSE_PURPOSE8(8, "移民"),
    BUY_HOUSE_PURPOSE16(16, "其他");
    private int code;
    private String desc;

    BuyHousePurposeEnum(int code, String desc) {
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
     * Overload taking an int, not an override of Object.equals; it is true only on an exact code
     * match.
     */
    public boolean equals(int code){
        boolean result = false;
        if(this.code == code){
            result = true;
        }
        return result;
    }

    /**
     * Exact match only, so 8 gives BUY_HOUSE_PURPOSE8, while a summed value such as 6 (2 plus 4)
     * gives null.
     */
    public static BuyHousePurposeEnum createWithCode(int code){
        BuyHousePurposeEnum result = null;
        for (BuyHousePurposeEnum bhpe : values()) {
            if(bhpe.code == code){
                result = bhpe;
                break;
            }
        }
        return result;
    }

    public static BuyHousePurposeEnum createWithDesc(String desc){
        BuyHousePurposeEnum result = null;
        for (BuyHousePurposeEnum bhpe : values()) {
            // A null desc fails this test for every constant, so the result is null.
            if(desc != null && bhpe.desc.equals(desc)){
                result = bhpe;
                break;
            }
        }
        return result;
    }
}
