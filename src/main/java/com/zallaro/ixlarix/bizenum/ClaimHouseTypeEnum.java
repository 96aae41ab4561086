/*
 * Three claimable house kinds with int values 1 to 3, read through getValue; there is no reverse
 * lookup from a value.
 */
package com.zallaro.ixlarix.bizenum;

public enum ClaimHouseTypeEnum {
    SECOND_HOUSE(1),
    NEW_HOUSE(2),
    RENT_HOUSE(3);

    private int value;

    ClaimHouseTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
