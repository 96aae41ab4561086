/*
 * Maps sale status labels to server codes in both directions; NONE stands for no filter.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 楼盘(新房)售卖状态: the label shown (type) and the code the server sends and takes. NONE is the
 * "不限" row of the filter and has no code.
 */
public enum RealEstateSaleStatusEnum {

    NONE("不限", ""),
    STATUS1("即将开盘", "1"),
    STATUS2("在售", "2"),
    STATUS3("预售", "3"),
    STATUS4("售罄", "4");

    private String type;
    private String code;

    RealEstateSaleStatusEnum(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    /**
     * By label; null for null or an unknown label.
     */
    public static RealEstateSaleStatusEnum createWithType(String type) {
        for (RealEstateSaleStatusEnum e : values()) {
            if (e.type.equals(type)) {
                return e;
            }
        }
        return null;
    }

    /**
     * By the server's status code; null for null or an unknown code.
     */
    public static RealEstateSaleStatusEnum createWithCode(Integer code) {
        // An unboxed null would throw, so null is answered first.
        if (code == null) {
            return null;
        }
        for (RealEstateSaleStatusEnum e : values()) {
            // Matches on the string form of the code; for example 2 becomes "2" and gives STATUS2.
            // NONE's empty code matches no integer, so this method never returns NONE.
            if (e.code.equals(String.valueOf(code))) {
                return e;
            }
        }
        return null;
    }
}
