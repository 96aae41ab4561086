/*
 * Result of a semantic search: a code, parsed criteria as string pairs, unparsed text, the
 * submitted text, paging counts and matched housing resources.
 */
package com.zallaro.ixlarix.bean;

import com.zallaro.ixlarix.bean.canada.HousingResources;

import java.util.List;
import java.util.Map;

public class SmartSearchVo {
  public int semanticCode;
  public Map<String, String> smartSecondHouseVO;
  public String voiceInfo;   //解析不出的内容
  public String text;    //语义化解析上送的内容
  public int totalResults;
  public int currentPage;
  public int totalPage;
  public List<HousingResources> secondHouseListVOList;
}
