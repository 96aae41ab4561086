/*
 * Maps each of three constants between an int code and a Chinese label, with lookups by either one
 * that return null when nothing matches.
 */
package com.zallaro.ixlarix.bizenum;

public enum BaikeTypeEnum {

	TERM(1,"房产术语"),
	NOTICE(2,"购房须知"),
	STRATEGY(3,"买房攻略");

	private int code;
	private String desc;
	
	private BaikeTypeEnum(int code,String desc){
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
	 * Overloads Object.equals rather than overriding it, so only the numeric code is compared:
	 * STRATEGY.equals(3) is true.
	 */
	public boolean equals(int code) {
		return this.code == code;
	}

	public static BaikeTypeEnum createWithCode(int code) {
		BaikeTypeEnum[] btes = BaikeTypeEnum.values();
		for (BaikeTypeEnum bte : btes) {
			if (bte.code == code) {
				return bte;
			}
		}
		return null;
	}
	
	public static BaikeTypeEnum createWithDesc(String desc) {
		BaikeTypeEnum[] btes = BaikeTypeEnum.values();
		for (BaikeTypeEnum bte : btes) {
			// The null check comes first, so a null desc falls through to null.
			if (desc != null && bte.desc.equals(desc)) {
				return bte;
			}
		}
		return null;
	}
	
}
