/*
 * Holds a located place as country, region and city beans, a coordinate list, an exist flag, a
 * template and a LocationAddress.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class LocationAddress2 {
  public String country;
  public RegionBean region;
  public CityBean city;
  public List<Double> location;
  public boolean exist;

  public LocationAddress locationAddress;

  public int template;

  /**
   * Same code, englishlng and chineselng fields as RegionBean, without countryCode or template.
   */
  public static class CityBean {
    public String code;
    public String englishlng;
    public String chineselng;
  }
}
