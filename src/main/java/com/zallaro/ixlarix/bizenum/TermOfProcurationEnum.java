/*
 * Maps each term label to its month count; createWithDesc turns a chosen label back into the
 * constant.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 委托期限 of a sale entrustment: the label shown and the number of months sent
 * (commissionDeadLine).
 */
public enum TermOfProcurationEnum {

    MONTH_1(1, "1个月"),
    MONTH_3(3, "3个月"),
    MONTH_6(6, "6个月"),
    MONTH_12(12, "12个月");

    private int code;
    private String desc;

    TermOfProcurationEnum(int code, String desc) {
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
     * By label; null for null or an unknown label.
     */
    public static TermOfProcurationEnum createWithDesc(String desc) {
        // For example "3个月" gives MONTH_3, whose getCode sends 3.
        for (TermOfProcurationEnum e : values()) {
            if (e.desc.equals(desc)) {
                return e;
            }
        }
        return null;
    }
}
