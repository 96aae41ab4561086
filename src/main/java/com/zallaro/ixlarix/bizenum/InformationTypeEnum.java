/*
 * Lists six constants with int codes 1 to 6 and Chinese labels, plus an int equality helper and a
 * lookup by code.
 */
package com.zallaro.ixlarix.bizenum;

public enum InformationTypeEnum {

	ONLINE(1,"房产在线"),
	ANALYZE(2,"楼市分析"),
	HOT(3,"热推房源"),
	IMMIGRANT(4,"移民留学"),
	LIFE(5,"海外生活"),
	EXPERT(6,"名家专栏");	
	
	private int code;
	private String desc;
	
	private InformationTypeEnum(int code,String desc){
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
	 * An overload of equals, not an override, that ignores the label: LIFE.equals(5) is true.
	 */
	public boolean equals(int code) {
		return this.code == code;
	}

	public static InformationTypeEnum createWithCode(int code) {
		InformationTypeEnum[] ites = InformationTypeEnum.values();
		for (InformationTypeEnum ite : ites) {
			if (ite.code == code) {
				return ite;
			}
		}
		// Any code outside 1 to 6 returns null.
		return null;
	}
	
}
