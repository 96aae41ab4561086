/*
 * Maps school grades between a Chinese label, an English name and a type digit. Three lookups
 * return null for null or unmatched input. Two constants share the label and type "1", so
 * declaration order decides which one the label and type lookups return.
 */
package com.zallaro.ixlarix.bizenum;

public enum SchoolGradeEnum {

	Elementary_school("", "小学", "Elementary school", "0"),
	
	Secondary_school("", "中学", "Secondary school", "1"),
	
	/**
	 * Has the same label and type as Secondary_school, so only createWithValueEn, given "Middle"
	 * or another part of its English name, returns it.
	 */
	Secondary_school_Usa("", "中学", "Middle school", "1"),
	
	High_school("", "高中", "High school", "2");
	
	private String code;
	private String value;
	private String valueEn;
	private String type;
	
	private SchoolGradeEnum(String code, String value, String valueEn, String type) {
		this.code = code;
		this.value = value;
		this.valueEn = valueEn;
		this.type = type;
	}
	
	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	public String getValueEn() {
		return valueEn;
	}

	public String getType() {
		return type;
	}

	public static SchoolGradeEnum createWithValue(String value) {
		if (value != null) {
			SchoolGradeEnum[] sges = SchoolGradeEnum.values();
			for (SchoolGradeEnum sge : sges) {
				if (sge.value.equals(value)) {
					return sge;
				}
			}
		}
		return null;
	}
	
	public static SchoolGradeEnum createWithType(String type) {
		if (type != null) {
			SchoolGradeEnum[] sges = SchoolGradeEnum.values();
			for (SchoolGradeEnum sge : sges) {
				if (sge.type.equals(type)) {
					return sge;
				}
			}
		}
		return null;
	}
	
	public static SchoolGradeEnum createWithValueEn(String valueEn) {
		if (valueEn != null) {
			SchoolGradeEnum[] sges = SchoolGradeEnum.values();
			for (SchoolGradeEnum sge : sges) {
				// The argument is tested as a substring of each English name: "High" gives
				// High_school, while "school" gives Elementary_school, the first declared match.
				if (sge.valueEn.contains(valueEn)) {
					return sge;
				}
			}
		}
		return null;
	}
	
}
