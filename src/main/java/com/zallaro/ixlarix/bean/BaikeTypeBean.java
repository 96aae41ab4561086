/*
 * Holds a code and a name for one type entry.
 */
package com.zallaro.ixlarix.bean;

public class BaikeTypeBean {
  public String code;
  public String name;
}
