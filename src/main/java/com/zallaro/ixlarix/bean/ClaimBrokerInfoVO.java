/*
 * Broker details like BrokerInfo's, with a countryCode beside the mobile but no company, audit
 * status or house list.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class ClaimBrokerInfoVO {
  public String userName;
  public String avatar;
  public String countryCode;
  public String mobile;
  public List<String> languages;
  public List<String> regionCHList;
  public double grade;
  public int brokerUserId;
}
