/*
 * Wraps one params value kept as a plain string.
 */
package com.zallaro.ixlarix.bean;

public class JPushExtraParent {
  public String params;
}
