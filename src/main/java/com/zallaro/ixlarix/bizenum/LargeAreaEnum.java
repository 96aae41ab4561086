/*
 * Names six cities, each with a country code, Chinese and English names, a region code and an area
 * code. createWithArea resolves a constant from either name and falls back to NONE, which repeats
 * every value of Vancouver.
 */
package com.zallaro.ixlarix.bizenum;

import android.text.TextUtils;

public enum LargeAreaEnum {

	/**
	 * Vancouver and Toronto carry country code 0 and the other cities 1; for those others, region
	 * and area code are the same string.
	 */
	Vancouver(0,"温哥华","Vancouver","YVR","ca0201"),
	
	Toronto(0,"多伦多","Toronto","YTO","ca0101"),

	New_York(1,"纽约","New York","us0101","us0101"),
	
	San_Francisco(1, "旧金山", "San Francisco", "us0201", "us0201"),
	
	Los_Angeles(1, "洛杉矶", "Los Angeles", "us0202", "us0202"),
	
	Seattle(1,"西雅图","Seattle","us0301","us0301"),

	/**
	 * Declared last, so a search for "Vancouver" stops at Vancouver first; by its fields, NONE
	 * cannot be told apart from Vancouver.
	 */
	NONE(0,"温哥华","Vancouver","YVR","ca0201");

	private int countryCode;
	private String area;
	private String englishlng;
	private String region;
	private String areaCode;

	private LargeAreaEnum(int countryCode, String area,String englishlng,String region,String areaCode){
		this.countryCode = countryCode;
		this.area = area;
		this.englishlng = englishlng;
		this.region = region;
		this.areaCode = areaCode;
	}

	public int getCountryCode() {
		return countryCode;
	}

	public String getArea() {
		return area;
	}

	public String getEnglishlng() {
		return englishlng;
	}

	public String getRegion() {
		return region;
	}

	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * An exact area-code match, so both Vancouver and NONE return true for "ca0201".
	 */
	public boolean equals(String largeAreaCode) {
		return this.areaCode.equals(largeAreaCode);
	}
	
	public static LargeAreaEnum createWithArea(String area) {
		if(!TextUtils.isEmpty(area)){
			LargeAreaEnum[] laes = LargeAreaEnum.values();
			for (LargeAreaEnum lae : laes) {
				// Either name matches regardless of case, so "seattle" gives Seattle.
				if (area.equalsIgnoreCase(lae.area) || area.equalsIgnoreCase(lae.englishlng)) {
					return lae;
				}
			}
		}
		return LargeAreaEnum.NONE;
	}
	
}
