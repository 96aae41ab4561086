/*
 * Public-field record of one banner entry; timestamps are longs, and order, position and urlType
 * are plain ints.
 */
package com.zallaro.ixlarix.bean;

public class Banner {
    public long createdAt;
    public String description;
    public String id;
    public String image;
    public int order;
    public int position;
    public long updatedAt;
    public String url;
    public int urlType;
}
