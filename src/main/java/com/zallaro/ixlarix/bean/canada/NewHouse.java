/*
 * Summary of one new-build project with English and Chinese names, city, list image, local and CNY
 * prices, building type, status and dates.
 */
package com.zallaro.ixlarix.bean.canada;

public class NewHouse {
  public String id;
  public String nameEnglish;
  public String nameChinese;
  public String marketTime;     //上市年份
  public String city;
  public String cityZH;
  public String listImage;
  /**
   * Local price is an int while the CNY price is a double.
   */
  public int price;           //当地货币价格
  public double priceCNY;   //人民币价格
  public Integer buildingType;
  public int marketDay;
  public String renoLevel; //装修水平
  public long createdAt; //创建时间
  public String startSaleDate;
  public Integer status; //售卖状态
}
