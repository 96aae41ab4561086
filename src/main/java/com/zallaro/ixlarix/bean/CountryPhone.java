/*
 * Holds a country's name and code together with a regex string.
 */
package com.zallaro.ixlarix.bean;

public class CountryPhone {
  public String countryName;
  public String countryCode;
  public String regex;
}
