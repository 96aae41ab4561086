/*
 * Extends SchoolBase with a location, two raw maps and contact strings.
 */
package com.zallaro.ixlarix.bean.usa;

import com.zallaro.ixlarix.bean.SchoolBase;

import java.util.List;
import java.util.Map;

/**
 * 美国学校
 */

public class SchoolUsa extends SchoolBase {
    public LocationBean location;
    /**
     * Raw Map types, so keys and values are untyped Object.
     */
    public Map acdamics;
    public Map students;
    public String phone;
    public String website;
    public String ratio;


    /**
     * Holds a type string, x and y doubles and a coordinates list of Double.
     */
    public static class LocationBean {
        public String type;
        public double x;
        public double y;
        public List<Double> coordinates;
    }
}
