/*
 * Claim states for a second-hand house, each holding a Chinese label and a boxed Integer value 1
 * to 3. createWithValue maps a value back to a state and yields null for null or for an unmatched
 * value.
 */
package com.zallaro.ixlarix.bizenum;

public enum ClaimSecondHouseStatusEnum {
    NORMAL("认领中", 1),
    OVERDUE("已过期", 2),
    OFF_THE_SHELF("已下架", 3);

    private String desc;
    private Integer value;

    ClaimSecondHouseStatusEnum(String desc, Integer value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Null input returns null before the loop. Otherwise the loop scans values() with the
     * comparison below and keeps result null when no constant matches.
     */
    public static ClaimSecondHouseStatusEnum createWithValue(Integer value) {
        ClaimSecondHouseStatusEnum result = null;
        if (value == null) {
            return result;
        }
        for (ClaimSecondHouseStatusEnum claimSecondHouseStatusEnum : values()) {
            if (claimSecondHouseStatusEnum.value == value) {
                result = claimSecondHouseStatusEnum;
                break;
            }
        }
        return result;
    }
}
