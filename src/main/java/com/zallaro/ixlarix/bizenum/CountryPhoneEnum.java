/*
 * Maps a dialling prefix string to a phone number length: +86 to 11, +1 to 15 and +61 to 9.
 */
package com.zallaro.ixlarix.bizenum;

public enum CountryPhoneEnum {

    CHINA("+86", 11),
    Foreign("+1", 15),
    Foreign_au("+61", 9);
    private String countryCode;
    private int length;

    CountryPhoneEnum(String countryCode, int length) {
        this.countryCode = countryCode;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Needs the exact prefix text, including the plus sign, so "86" or "+86 " returns null; null
     * input returns before the loop.
     */
    public static CountryPhoneEnum createWithCountryCode(String countryCode) {
        CountryPhoneEnum result = null;
        if (countryCode == null) {
            return result;
        }
        for (CountryPhoneEnum cpe : values()) {
            if (cpe.countryCode.equals(countryCode)) {
                result = cpe;
                break;
            }
        }
        return result;
    }
}
