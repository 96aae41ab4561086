/*
 * Carries a broker's profile with audit status, languages, regions, company, grade, a list of
 * housing resources, user id and a boolean flag.
 */
package com.zallaro.ixlarix.bean;

import com.zallaro.ixlarix.bean.canada.HousingResources;

import java.util.List;

public class BrokerInfo {//经纪人详情

  public String userName;
  public String avatar;
  public String mobile;
  public int auditStatus;   //身份状态
  public List<String> languages;
  public List<String> regionCHList;
  public String brokerCompanyName;   //经纪公司
  public double grade;
  public List<HousingResources> houseList;
  /**
   * Kept as an int id, not a string.
   */
  public int brokerUserId;
  public boolean attent;
}
