package com.zallaro.ixlarix.bean;

import java.util.List;

public class UserExtendInfoVO {
  public String userName;//用户名称
  public String industry;//所属行业
  public int ageRange;//年龄段 code
  public List<Integer> purposeList;//购房目的-code集合
  /**
   * The names list and the code list are separate; nothing here keeps them the same length or
   * order.
   */
  public List<String> buyHouseAreaList;//购房地区列表
  public List<String> buyHouseAreaCodeList;//购房地区 code
  public int buyHousePrice;//购房均价
}
