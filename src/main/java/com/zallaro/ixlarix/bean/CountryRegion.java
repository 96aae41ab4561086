/*
 * Groups a country's name, code and template number with its regions.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class CountryRegion {
  public String countryName;
  public String countryCode;
  public int template;
  public List<RegionBean> regions;
}
