/*
 * Pairs each building type with an English code, a Chinese label and a digit string used for
 * search. It can resolve a constant from any one of these three values, and returns null when
 * nothing matches.
 */
package com.zallaro.ixlarix.bizenum;

public enum BuildingTypeEnum {
	
	HOUSE("House","独立屋","0"),
	ROW("Row / Townhouse","排屋","1"),
    APARTMENT("Apartment","公寓","2");
	
	private String code;
	private String value;
	private String searchBuildingType;
	
	private BuildingTypeEnum(String code, String value, String searchBuildingType) {
		this.code = code;
		this.value = value;
		this.searchBuildingType = searchBuildingType;
	}

	public String getCode() {
		return this.code;
	}

	public String getValue() {
		return this.value;
	}

	public String getSearchBuildingType() {
		return searchBuildingType;
	}

	/**
	 * This is a suffix test, not an equality test: ROW.equals("Townhouse") is true because "Row /
	 * Townhouse" ends with it. A null argument throws NullPointerException.
	 */
	public boolean equals(String buildingTypeCode) {
		return this.code.endsWith(buildingTypeCode);
	}
	
	public static BuildingTypeEnum createWithCode(String code) {
		BuildingTypeEnum[] btes = BuildingTypeEnum.values();
		for (BuildingTypeEnum bte : btes) {
			// The match ignores case, so "apartment" gives APARTMENT; equalsIgnoreCase returns
			// false for null, so a null code yields null.
			if (bte.code.equalsIgnoreCase(code)) {
				return bte;
			}
		}
		return null;
	}
	
	public static BuildingTypeEnum createWithValue(String value) {
		BuildingTypeEnum[] btes = BuildingTypeEnum.values();
		for (BuildingTypeEnum bte : btes) {
			if (bte.value.equals(value)) {
				return bte;
			}
		}
		return null;
	}

	public static BuildingTypeEnum createWithBuildingType(String buildingType) {
		BuildingTypeEnum[] btes = BuildingTypeEnum.values();
		for (BuildingTypeEnum bte : btes) {
			// Only an exact "0", "1" or "2" matches; "3" or null gives null.
			if (bte.searchBuildingType.equals(buildingType)) {
				return bte;
			}
		}
		return null;
	}

	/**
	 * The same for a numeric search type, e.g. 2 gives APARTMENT.
	 */
	public static BuildingTypeEnum createWithBuildingType(int buildingType) {
		return createWithBuildingType(String.valueOf(buildingType));
	}
}
