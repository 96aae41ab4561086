/*
 * One analysis entry with city, average price, mom, yoy, a count and a date string.
 */
package com.zallaro.ixlarix.bean;

public class PropertyAnalysisBean {
  public String city;
  public double avg_price;
  public double mom;
  public double yoy;
  public int count;
  public String date;
}
