/*
 * Holds property analysis figures for three numbered periods plus an overall entry.
 */
package com.zallaro.ixlarix.bean;

import com.google.gson.annotations.SerializedName;

public class AnalysisSummary {

  /**
   * Gson reads this field from JSON key "0", since a Java field name cannot start with a digit.
   */
  @SerializedName("0")
  public PropertyAnalysisBean period0;
  @SerializedName("1")
  public PropertyAnalysisBean period1;

  @SerializedName("2")
  public PropertyAnalysisBean period2;

  public PropertyAnalysisBean all;

}
