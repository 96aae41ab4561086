/*
 * Carries one analysis entry for the current date plus a list of further entries.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class AnalysisTrend {
  public PropertyAnalysisBean currDate;
  public List<PropertyAnalysisBean> list;
}
