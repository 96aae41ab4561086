/*
 * Shared base of School and SchoolUsa, holding the common school fields as public members with no
 * logic.
 */
package com.zallaro.ixlarix.bean;

/**
 * 加拿大和美国公用的
 */

public class SchoolBase {
    public String address;
    public String city;
    public String cityZH;
    public long createdAt;
    public double distance;
    public String frank;
    public int frating;
    public String fyrank;
    public String grade;
    public String gradeLevel;
    public int houseCount;
    public String id;
    /**
     * Coordinates are doubles; rating and ranking are ints, while frank, fyrank and rankingofall
     * are strings.
     */
    public double latitude;
    public double longitude;
    public String name;
    public String photo;
    public int ranking;
    public String rankingofall;
    public int rating;
    public String region; 
    public String type;
    public long updatedAt;
}
