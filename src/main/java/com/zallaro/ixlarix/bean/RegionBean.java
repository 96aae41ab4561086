/*
 * One region with code, englishlng and chineselng strings, its country code, a template number and
 * a flag.
 */
package com.zallaro.ixlarix.bean;

public class RegionBean {
  public String code;
  public String englishlng;
  public String chineselng;
  public String countryCode;
  public int template;
  public boolean flag;
}
