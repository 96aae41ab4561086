/*
 * Holds a broker's name and avatar, languages as integer codes and regions as string codes.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class BrokerExtendInfoVo {
  public String userName;
  public String avatar;
  public List<Integer> languageList;
  public List<String> regionCodeList;
}
