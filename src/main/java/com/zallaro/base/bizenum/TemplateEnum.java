/*
 * Each template carries a display name, numeric code, currency name, currency symbol and
 * two-letter country code. Message code reads a template by numeric code.
 */
package com.zallaro.base.bizenum;

import android.text.TextUtils;

public enum TemplateEnum {

        CA("加拿大模板", 1, "加元","C$","ca"),
        US("美国模板", 2, "美元","$","us"),
        AU("澳洲模板", 3, "澳元","A$","au"),
    ;

    private String type;
    private int value;
    private String currencyUnit;
    private String currencyUnitSymbol;
    private String countryCode;

    TemplateEnum(String type, int value, String currencyUnit, String currencyUnitSymbol, String countryCode) {
        this.type = type;
        this.value = value;
        this.currencyUnit = currencyUnit;
        this.currencyUnitSymbol = currencyUnitSymbol;
        this.countryCode = countryCode;
    }


    public String getType(){
        return this.type;
    }

    public Integer getValue() {
        return value;
    }

    public String getCurrencyUnit(){
        return currencyUnit;
    }

    public String getCurrencyUnitSymbol() {
        return currencyUnitSymbol;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Linear scan over the three constants. An unknown code such as 5 returns CA, never null.
     */
    public static TemplateEnum createWithType(int type) {
        for(TemplateEnum enums : TemplateEnum.values()) {
            if(enums.value == type) {
                return enums;
            }
        }
        return CA;
    }

    /**
     * For callers that already hold a template: the same template, CA when null (as for unknown
     * codes).
     */
    public static TemplateEnum createWithType(TemplateEnum template) {
        return template == null ? CA : template;
    }

    /**
     * Unlike the int lookup, this one returns null for null, empty, one-character or unmatched
     * input, so callers must check.
     */
    public static TemplateEnum createWithType(String countryCode) {
        if (TextUtils.isEmpty(countryCode) || countryCode.length() < 2){
            return null;
        }
        // Only the first two letters count, compared ignoring case: "USA" becomes "US" and matches
        // US.
        countryCode = countryCode.substring(0, 2);
        for (TemplateEnum te : TemplateEnum.values()){
            if (te.getCountryCode().equalsIgnoreCase(countryCode)){
                return te;
            }
        }
        return null;
    }
}
