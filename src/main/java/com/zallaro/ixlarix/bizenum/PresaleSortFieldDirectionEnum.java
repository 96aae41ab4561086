/*
 * Maps each sort option's label to the direction and field code the list request sends.
 */
package com.zallaro.ixlarix.bizenum;

/**
 * 楼盘(新房)列表排序: the label shown (key), the direction and the sort field sent. NONE is the
 * default order and sends neither.
 */
public enum PresaleSortFieldDirectionEnum {

    /**
     * Empty direction and field mean no sort parameters are sent.
     */
    NONE("默认排序", "", ""),

    /**
     * Field "1" is price and "2" is area. Each field has an ascending and a descending entry.
     */
    ASC_PRICE("价格由低到高", "ASC", "1"),

    DESC_PRICE("价格由高到低", "DESC", "1"),

    ASC_ROOM_AREA("面积由小到大", "ASC", "2"),

    DESC_ROOM_AREA("面积由大到小", "DESC", "2");

    private String key;
    private String direction;
    private String sortField;

    PresaleSortFieldDirectionEnum(String key, String direction, String sortField) {
        this.key = key;
        this.direction = direction;
        this.sortField = sortField;
    }

    public String getKey() {
        return key;
    }

    public String getDirection() {
        return direction;
    }

    public String getSortField() {
        return sortField;
    }

    /**
     * By label; a null or unknown label gives NONE, never null.
     */
    public static PresaleSortFieldDirectionEnum createWithKey(String key) {
        for (PresaleSortFieldDirectionEnum e : values()) {
            // The equals is called on the constant's own non-null key, so a null argument falls
            // through to NONE without an exception.
            if (e.key.equals(key)) {
                return e;
            }
        }
        return NONE;
    }
}
