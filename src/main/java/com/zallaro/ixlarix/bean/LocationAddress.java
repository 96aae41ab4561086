/*
 * Holds an address split into country, province, locality and sub-locality.
 */
package com.zallaro.ixlarix.bean;

public class LocationAddress {
  public String countryName;
  public String province;
  public String locality;
  public String subLocality;

  /**
   * Leaves all four parts null.
   */
  public LocationAddress() {
  }

  public LocationAddress(String countryName, String province, String locality, String subLocality) {
    this.countryName = countryName;
    this.province = province;
    this.locality = locality;
    this.subLocality = subLocality;
  }
}
