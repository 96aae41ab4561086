/*
 * Pairs each sort option's Chinese key with a direction and a sort field string. createWithKey
 * returns NONE for null or unknown keys, and NONE sorts ascending on field "1", the same as
 * ASC_PRICE.
 */
package com.zallaro.ixlarix.bizenum;

public enum SortFieldDirectionEnum {

	NONE("","ASC","1"),
	
	/**
	 * The price options share field "1" and the room-area options share "2"; within each pair,
	 * only the direction differs.
	 */
	ASC_PRICE("价格由低到高", "ASC", "1"),
	
	DESC_PRICE("价格由高到低", "DESC", "1"),
	
	ASC_ROOM_AREA("房屋面积由小到大","ASC","2"),
	
	DESC_ROOM_AREA("房屋面积由大到小","DESC","2");
	
	private String key;
	private String direction;
	private String sortField;
	
	private SortFieldDirectionEnum(String key,String direction,String sortField){
		this.key = key;
		this.direction = direction;
		this.sortField = sortField;
	}
	
	public String getDirection() {
		return direction;
	}
	
	public String getSortField() {
		return sortField;
	}
	
	public static SortFieldDirectionEnum createWithKey(String key) {
		SortFieldDirectionEnum[] sfdes = SortFieldDirectionEnum.values();
		for (SortFieldDirectionEnum sfde : sfdes) {
			if (key != null && sfde.key.equals(key)) {
				return sfde;
			}
		}
		return SortFieldDirectionEnum.NONE;
	}
}
