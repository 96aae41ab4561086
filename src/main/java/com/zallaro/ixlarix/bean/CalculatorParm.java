/*
 * Pairs a region string with a template number.
 */
package com.zallaro.ixlarix.bean;

public class CalculatorParm {
  public String region;
  public int template;

  /**
   * Leaves region null and template 0.
   */
  public CalculatorParm() {
  }

  public CalculatorParm(String region, int template) {
    this.region = region;
    this.template = template;
  }
}
