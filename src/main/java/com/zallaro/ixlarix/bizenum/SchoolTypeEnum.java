/*
 * Holds two constants, each with a code, a Chinese label and a type digit, with a case-sensitive
 * lookup by each field.
 */
package com.zallaro.ixlarix.bizenum;

public enum SchoolTypeEnum {

	Public("Public", "公立", "1"),
	
	ROW("", "私立", "0");
	
	private String code;
	private String value;
	private String type;
	
	private SchoolTypeEnum(String code, String value, String type) {
		this.code = code;
		this.value = value;
		this.type = type;
	}
	
	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}
	
	/**
	 * Returns null only for a null code. A non-null code that matches nothing falls back to ROW:
	 * "Private" or "public" gives ROW, and only an exact "Public" gives Public.
	 */
	public static SchoolTypeEnum createWithCode(String code) {
		if (code != null) {
			SchoolTypeEnum[] stes = SchoolTypeEnum.values();
			for (SchoolTypeEnum ste : stes) {
				if (ste.code.equals(code)) {
					return ste;
				}
			}
			return SchoolTypeEnum.ROW;
		}
		return null;
	}
	
	public static SchoolTypeEnum createWithValue(String value) {
		if (value != null) {
			SchoolTypeEnum[] stes = SchoolTypeEnum.values();
			for (SchoolTypeEnum ste : stes) {
				if (ste.value.equals(value)) {
					return ste;
				}
			}
		}
		// An unmatched or null label gives null here, with no fallback.
		return null;
	}
	
	public static SchoolTypeEnum createWithType(String type) {
		if (type != null) {
			SchoolTypeEnum[] stes = SchoolTypeEnum.values();
			for (SchoolTypeEnum ste : stes) {
				// Only "1" or "0" matches; anything else gives null.
				if (ste.type.equals(type)) {
					return ste;
				}
			}
		}
		return null;
	}
}
