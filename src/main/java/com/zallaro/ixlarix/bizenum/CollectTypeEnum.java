/*
 * Lists four constants, each with an int code from 1 to 4 and a Chinese label, and resolves a
 * constant from its code.
 */
package com.zallaro.ixlarix.bizenum;

public enum CollectTypeEnum {
	
	HOUSE(1,"房源"),
	INFO(2,"资讯"),
	BAIKE(3,"百科"),
	QUESTION(4,"问答");
	
	private int code;
	private String desc;
	
	private CollectTypeEnum(int code, String desc) {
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
	 * A linear scan over values(); any code outside 1 to 4 returns null.
	 */
	public static CollectTypeEnum createWithCode(int code) {
		CollectTypeEnum[] ctes = CollectTypeEnum.values();
		for (CollectTypeEnum cte : ctes) {
			if (cte.code == code) {
				return cte;
			}
		}
		return null;
	}
}
