/*
 * Holds one 百科 entry as parsed from JSON; public fields with no logic, read directly by the
 * screens.
 */
package com.zallaro.ixlarix.bean;

/**
 * 百科 (encyclopedia) entry, as the baike list, detail and favourite endpoints return it. Field
 * names are the JSON keys (note the lower-case {@code viewcount}, as in {@link Hot}).
 */
public class Baike {
    public String id;
    public String title;
    /**
     * Short text, also used as the share description.
     */
    public String summary;
    /**
     * Image path relative to Urls.zxBKImageURL.
     */
    public String imgUrl;
    /**
     * Comma-separated tags, e.g. "贷款,首付".
     */
    public String keywords;
    public String source;
    public String content;
    /**
     * 1 房产术语, 2 购房须知, 3 买房攻略 (BaikeTypeEnum).
     */
    public int type;
    /**
     * How many times the entry has been viewed, as the server counts it.
     */
    public int viewcount;
    /**
     * Epoch milliseconds.
     */
    public long createdAt;
    /**
     * Whether the logged-in user has it in the favourites.
     */
    public boolean favor;
}
