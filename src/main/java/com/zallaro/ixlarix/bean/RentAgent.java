/*
 * Describes one agent contact with phone, company, rating and flags, plus a second image string,
 * imageLocal.
 */
package com.zallaro.ixlarix.bean;

public class RentAgent {
  public String name;
  public String phone;
  public String phoneWithCountry;
  public String image;
  public String link;
  public String company;
  public String country;
  public int rating;
  public boolean undisclosed;
  public boolean isAgent;

  public String imageLocal;
}
